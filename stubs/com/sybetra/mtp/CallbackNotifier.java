// Stand-in for the wallet SDK's missing internals: hands an outcome to the app's listener.
package com.sybetra.mtp;

class CallbackNotifier {
    /** Success or the error; a null listener gets nothing. */
    void notifyResult(Result<?> result, MeaListener listener) {
        if (listener == null) {
            return;
        }
        if (result.hasError()) {
            listener.onFailure(result.getError());
        } else {
            listener.onSuccess();
        }
    }

    static void notifyFailure(MeaCoreListener listener, MeaError error) {
        if (listener != null) {
            listener.onFailure(error);
        }
    }
}
