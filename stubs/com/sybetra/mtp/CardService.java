// Stand-in for the wallet SDK's missing internals: the wallet's cards as the local data store records them: listing, lookup, token status and upkeep.
package com.sybetra.mtp;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

class CardService {
    private final LocalDataStore lde;
    private final WalletService cardProcessor;
    private final KeyStore2 tokenStore;
    private final Context context;

    /**
     * The transaction service (the SDK's DigitizationFacade) is taken as the callers hand it but not
     * kept: this stand-in syncs the cards locally.
     */
    CardService(LocalDataStore lde, WalletService cardProcessor, KeyStore2 tokenStore, Object transactionService,
                Context context) {
        this.lde = lde;
        this.cardProcessor = cardProcessor;
        this.tokenStore = tokenStore;
        this.context = context.getApplicationContext();
    }

    KeyStore2 getSettingsProvider() {
        return tokenStore;
    }

    /** Cards of the store as handles; deleted cards only when asked for. */
    List<MeaCard> listCards(boolean includeDeleted) throws StorageException {
        List<MeaCard> cards = new ArrayList<>();
        for (CardRecord record : lde.getCardRecords(includeDeleted)) {
            cards.add(new CardIdentifier2(record.getCardId()));
        }
        return cards;
    }

    /** The card with the id, or null. */
    MeaCard getCard(String cardId) {
        try {
            for (CardRecord record : lde.getCardRecords(false)) {
                if (cardId.equals(record.getCardId())) {
                    return new CardIdentifier2(cardId);
                }
            }
        } catch (StorageException e) {
            LogWriter.logException("CardService", e);
        }
        return null;
    }

    /** The card digitized with the eligibility receipt, or null. */
    MeaCard getCardByEligibilityReceipt(String eligibilityReceipt) {
        try {
            for (CardRecord record : lde.getCardRecords(false)) {
                if (eligibilityReceipt.equals(record.getEligibilityReceipt())) {
                    return new CardIdentifier2(record.getCardId());
                }
            }
        } catch (StorageException e) {
            LogWriter.logException("CardService", e);
        }
        return null;
    }

    /** A card still in DIGITIZED state waits for its activation. */
    boolean needsSync() throws StorageException {
        for (CardRecord record : lde.getCardRecords(false)) {
            if (record.getState() == MeaCardState.DIGITIZED) {
                return true;
            }
        }
        return false;
    }

    /** Refills the payment tokens of the cards waiting for it. */
    void refreshTokens() throws StorageException, MeaCardException {
        CardStore.refresh(context);
    }

    /** Refreshes the cards' tokens; the listener, if any, is told when done. */
    void sync(MeaListener listener) {
        CardStore.refresh(context);
        if (listener != null) {
            listener.onSuccess();
        }
    }

    /** A status detail naming an additional-authentication state is recorded on the card; any other is logged. */
    void updateTokenStatus(String cardId, String statusDetail, String statusExtra)
            throws InvalidInputException, StorageException {
        for (MeaCardYellowPathState state : MeaCardYellowPathState.values()) {
            if (state.name().equals(statusDetail)) {
                lde.setYellowPathState(cardId, state);
                return;
            }
        }
        LogWriter.write("CardService", "token status", cardId + ": " + statusDetail + " " + statusExtra);
    }
}
