// Stand-in for the wallet SDK's missing internals: the wallet's token key store over the local data store (none of its members is called by the compiled code).
package com.sybetra.mtp;

class KeyStore2 {
    private final LocalDataStore store;

    KeyStore2(LocalDataStore store) {
        this.store = store;
    }

    /** Records the card's new token status; a card no longer active ends the payment in progress. */
    void updateTokenStatus(String cardId, PushNotifyTokenUpdated.TokenStatus status, WalletService cardProcessor)
            throws InvalidInputException, StorageException {
        if (status == null) {
            return;
        }
        switch (status) {
            case ACTIVE:
                store.setCardState(cardId, MeaCardState.ACTIVE);
                return;
            case SUSPENDED:
                store.setCardState(cardId, MeaCardState.SUSPENDED);
                break;
            default:
                store.setCardState(cardId, MeaCardState.MARKED_FOR_DELETION);
                break;
        }
        if (cardProcessor.getPaymentSession() != null) {
            cardProcessor.getPaymentSession().finish();
        }
    }

    /** The device key bundle stored at registration, or null; a storage failure keeps its code. */
    WalletSession getDeviceKeys() throws MeaException {
        try {
            MobileKeyset keys = store.getMobileKeys();
            return keys == null ? null : keys.getWalletSession();
        } catch (StorageException e) {
            throw new MeaException(e.getMessage(), e.getCode());
        }
    }

    /** The settings payments are signed with. */
    SigningOptions getSigningOptions() {
        return new SigningOptions(PreferenceStore.getInstance().getBoolean("ALLOW_PAYMENTS_WHEN_LOCKED"));
    }
}
