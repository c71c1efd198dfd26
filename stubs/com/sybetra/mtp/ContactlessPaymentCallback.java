// Stand-in for the wallet SDK's missing internals: is told how a contactless payment goes (started, completed, aborted, incident).
package com.sybetra.mtp;

interface ContactlessPaymentCallback {
    void onPaymentStarted(String cardId);

    void onPaymentCompleted(CvmModelProvider card, TransactionResult transaction);

    void onPaymentIncident(CvmModelProvider card, Exception incident);

    void onPaymentAborted(CvmModelProvider card, int errorCode, Exception cause, String reason);

    void onReset();

    void setWalletAdviceManager(CvmAssessor walletAdviceManager);
}
