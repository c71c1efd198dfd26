// Stand-in for the phone-as-card wallet SDK (com.sybetra.mtp public Mea* API): thrown when the platform is used before initialize.
package com.sybetra.mtp;

public class NotInitializedException extends MeaCheckedException {
    public NotInitializedException() {
        super(new ApiError(101, "Token platform is not initialized"));
    }
}
