// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): token details of a card.
package com.sybetra.mtp;

public class MeaTokenInfo {
    private final String accountPanSuffix;

    public MeaTokenInfo(String accountPanSuffix) {
        this.accountPanSuffix = accountPanSuffix;
    }

    public String getAccountPanSuffix() {
        return accountPanSuffix;
    }
}
