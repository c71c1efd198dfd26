// Stand-in for the wallet SDK's missing internals: the transaction data handed to the app's listener and broadcasts: amount and currency, or the reason of an abort.
package com.sybetra.mtp;

class TransactionDetails extends MeaContactlessTransactionData {
    private final String reason;

    TransactionDetails(CvmModelProvider card, TransactionResult transaction) {
        super(transaction.getAmount(), transaction.getCurrency());
        this.reason = null;
    }

    TransactionDetails(String reason) {
        super(0, null);
        this.reason = reason;
    }

    String getReason() {
        return reason;
    }
}
