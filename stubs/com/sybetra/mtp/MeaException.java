// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): a failure with a message and an error code.
package com.sybetra.mtp;

public class MeaException extends MeaCheckedException {
    public MeaException(String message, int code) {
        super(new ApiError(code, message));
    }
}
