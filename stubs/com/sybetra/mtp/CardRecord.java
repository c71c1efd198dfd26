// Stand-in for the wallet SDK's missing internals: a record of the local data store (its fields are read by no code here).
package com.sybetra.mtp;

class CardRecord {

    private String cardId;
    private MeaCardState state;
    private String eligibilityReceipt;

    String getCardId() {
        return cardId;
    }

    MeaCardState getState() {
        return state;
    }

    /** The receipt the card was digitized with. */
    String getEligibilityReceipt() {
        return eligibilityReceipt;
    }
}
