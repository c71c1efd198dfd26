// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): events of a contactless payment on a card.
package com.sybetra.mtp;

public interface MeaContactlessTransactionListener {
    void onContactlessPaymentStarted(MeaCard card);

    void onContactlessPaymentSubmitted(MeaCard card, MeaContactlessTransactionData transactionData);

    void onContactlessPaymentFailure(MeaCard card, MeaError error, MeaContactlessTransactionData transactionData);

    void onAuthenticationRequired(MeaCard card, MeaContactlessTransactionData transactionData);
}
