// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): checked exception carrying a MeaError.
package com.sybetra.mtp;

public class MeaCheckedException extends Exception {
    private final MeaError meaError;

    public MeaCheckedException(MeaError meaError) {
        super(meaError.getMessage());
        this.meaError = meaError;
    }

    public MeaError getMeaError() {
        return meaError;
    }
}
