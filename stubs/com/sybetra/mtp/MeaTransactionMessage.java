// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): a transaction push message, parsed.
package com.sybetra.mtp;

public class MeaTransactionMessage {
    private final MeaTransactionAuthorizationStatus authorizationStatus;
    private final double amount;
    private final String currency;
    private final String merchantName;

    public MeaTransactionMessage(MeaTransactionAuthorizationStatus authorizationStatus, double amount, String currency, String merchantName) {
        this.authorizationStatus = authorizationStatus;
        this.amount = amount;
        this.currency = currency;
        this.merchantName = merchantName;
    }

    public MeaTransactionAuthorizationStatus getAuthorizationStatus() {
        return authorizationStatus;
    }

    public double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMerchantName() {
        return merchantName;
    }
}
