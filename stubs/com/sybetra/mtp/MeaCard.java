// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): a card held in the wallet.
package com.sybetra.mtp;

public interface MeaCard {
    String getId();

    MeaCardState getState();

    MeaTokenInfo getTokenInfo();

    boolean isDefaultForContactlessPayments();

    void setAsDefaultForContactlessPayments() throws MeaCheckedException;

    void selectForContactlessPayment(MeaCardListener listener);

    void deselectForContactlessPayment();

    void setContactlessTransactionListener(MeaContactlessTransactionListener listener);

    void stopContactlessTransaction();

    void replenishPaymentTokens();

    void delete(MeaCardListener listener);

    boolean isPinSet() throws MeaCheckedException;
}
