// Stand-in for the wallet SDK's missing internals: the amount and currency of a remote payment.
package com.sybetra.mtp;

class RemotePaymentData {
    private final String currencyCode;
    private final long transactionAmount;

    RemotePaymentData(String currencyCode, long transactionAmount) {
        this.currencyCode = currencyCode;
        this.transactionAmount = transactionAmount;
    }

    /** ISO 4217 code, letters or digits. */
    String getCurrencyCode() {
        return currencyCode;
    }

    long getTransactionAmount() {
        return transactionAmount;
    }
}
