// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): receipt of an eligible digitization.
package com.sybetra.mtp;

public class MeaEligibilityReceipt {
    private final String value;

    public MeaEligibilityReceipt(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
