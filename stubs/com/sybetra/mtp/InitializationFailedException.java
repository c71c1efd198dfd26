// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): the wallet could not be initialized.
package com.sybetra.mtp;

public class InitializationFailedException extends MeaCheckedException {
    public InitializationFailedException(int code, String message) {
        super(new ApiError(code, message));
    }
}
