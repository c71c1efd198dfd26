// Stand-in for the wallet SDK's missing internals: a card named by its id; each call goes to the card the platform holds under that id.
package com.sybetra.mtp;

class CardIdentifier2 implements MeaCard {
    private final String cardId;

    CardIdentifier2(String cardId) {
        this.cardId = cardId;
    }

    private MeaCard card() throws MeaCheckedException {
        MeaCard card = MeaTokenPlatform.findCard(cardId);
        if (card == null) {
            throw new MeaCardException(new ApiError(1001, "Card not found: " + cardId).withCardId(cardId));
        }
        return card;
    }

    @Override
    public String getId() {
        return cardId;
    }

    @Override
    public MeaCardState getState() {
        MeaCard card = MeaTokenPlatform.findCard(cardId);
        return card == null ? MeaCardState.MARKED_FOR_DELETION : card.getState();
    }

    @Override
    public MeaTokenInfo getTokenInfo() {
        MeaCard card = MeaTokenPlatform.findCard(cardId);
        return card == null ? null : card.getTokenInfo();
    }

    @Override
    public boolean isDefaultForContactlessPayments() {
        MeaCard card = MeaTokenPlatform.findCard(cardId);
        return card != null && card.isDefaultForContactlessPayments();
    }

    @Override
    public void setAsDefaultForContactlessPayments() throws MeaCheckedException {
        card().setAsDefaultForContactlessPayments();
    }

    @Override
    public void selectForContactlessPayment(MeaCardListener listener) {
        try {
            card().selectForContactlessPayment(listener);
        } catch (MeaCheckedException e) {
            listener.onFailure(e.getMeaError());
        }
    }

    @Override
    public void deselectForContactlessPayment() {
        MeaCard card = MeaTokenPlatform.findCard(cardId);
        if (card != null) {
            card.deselectForContactlessPayment();
        }
    }

    @Override
    public void setContactlessTransactionListener(MeaContactlessTransactionListener listener) {
        ListenerRegistry.getInstance().setTransactionListener(cardId, listener);
    }

    @Override
    public void stopContactlessTransaction() {
        deselectForContactlessPayment();
    }

    @Override
    public void replenishPaymentTokens() {
        MeaCard card = MeaTokenPlatform.findCard(cardId);
        if (card != null) {
            card.replenishPaymentTokens();
        }
    }

    @Override
    public void delete(MeaCardListener listener) {
        MeaCard card = MeaTokenPlatform.findCard(cardId);
        if (card != null) {
            card.delete(listener);
        } else if (listener != null) {
            listener.onFailure(new ApiError(1001, "Card not found: " + cardId).withCardId(cardId));
        }
    }

    @Override
    public boolean isPinSet() throws MeaCheckedException {
        return card().isPinSet();
    }
}
