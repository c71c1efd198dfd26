// Stand-in for the wallet SDK's missing internals: a transaction limit of the wallet: the most a payment in a currency may be.
package com.sybetra.mtp;

public class MeaTransactionLimit {
    private final java.util.Currency currency;
    private final int maxAmount;

    public MeaTransactionLimit(java.util.Currency currency, int maxAmount) {
        this.currency = currency;
        this.maxAmount = maxAmount;
    }

    public java.util.Currency getCurrency() {
        return currency;
    }

    public int getMaxAmount() {
        return maxAmount;
    }
}
