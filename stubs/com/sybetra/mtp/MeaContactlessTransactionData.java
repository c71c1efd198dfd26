// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): data of one contactless transaction.
package com.sybetra.mtp;

import java.io.Serializable;

public class MeaContactlessTransactionData implements Serializable {
    private final double amount;
    private final String currency;

    public MeaContactlessTransactionData(double amount, String currency) {
        this.amount = amount;
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }
}
