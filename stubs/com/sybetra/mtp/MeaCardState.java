// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): state of a digitized card.
package com.sybetra.mtp;

public enum MeaCardState {
    DIGITIZED("DIGITIZED"),
    ACTIVE("ACTIVE"),
    SUSPENDED("SUSPENDED"),
    MARKED_FOR_DELETION("MARKED_FOR_DELETION"),
    PROVISION_FAILED("PROVISION_FAILED");

    private final String value;

    MeaCardState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
