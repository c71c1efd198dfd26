// Stand-in for the wallet SDK's missing internals: a card record of the local data store: the card's ids, its digitization decision and its additional-authentication state.
package com.sybetra.mtp;

class CardRecord {
    private String cardId;
    private String digitizationId;
    private MeaDigitizationDecision digitizationDecision;
    private MeaCardYellowPathState yellowPathState;
    private MeaCardState state;
    private String eligibilityReceipt;

    String getCardId() {
        return cardId;
    }

    String getDigitizationId() {
        return digitizationId;
    }

    MeaDigitizationDecision getDigitizationDecision() {
        return digitizationDecision;
    }

    MeaCardYellowPathState getYellowPathState() {
        return yellowPathState;
    }

    MeaCardState getState() {
        return state;
    }

    /** The receipt the card was digitized with. */
    String getEligibilityReceipt() {
        return eligibilityReceipt;
    }
}
