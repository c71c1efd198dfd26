// Stand-in for the wallet SDK's missing internals: what the terminal told about a transaction: its value range and kind.
package com.sybetra.mtp;

class TransactionInfo {
    private final MeaTransactionRange transactionRange;
    private final MeaRichTransactionType richTransactionType;

    TransactionInfo(MeaTransactionRange transactionRange, MeaRichTransactionType richTransactionType) {
        this.transactionRange = transactionRange;
        this.richTransactionType = richTransactionType;
    }

    MeaTransactionRange getTransactionRange() {
        return transactionRange;
    }

    MeaRichTransactionType getRichTransactionType() {
        return richTransactionType;
    }
}
