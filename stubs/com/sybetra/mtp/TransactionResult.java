// Stand-in for the wallet SDK's missing internals: how a contactless transaction ended, with what the terminal told and its amount.
package com.sybetra.mtp;

class TransactionResult {
    private final MeaTransactionOutcome outcome;
    private final TransactionInfo transactionInfo;
    private final double amount;
    private final String currency;

    TransactionResult(MeaTransactionOutcome outcome, TransactionInfo transactionInfo, double amount, String currency) {
        this.outcome = outcome;
        this.transactionInfo = transactionInfo;
        this.amount = amount;
        this.currency = currency;
    }

    MeaTransactionOutcome getOutcome() {
        return outcome;
    }

    TransactionInfo getTransactionInfo() {
        return transactionInfo;
    }

    double getAmount() {
        return amount;
    }

    String getCurrency() {
        return currency;
    }
}
