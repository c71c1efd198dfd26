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

    /** The error to the listener; a null listener gets nothing. */
    void dispatchError(MeaError error, MeaCoreListener listener) {
        notifyFailure(listener, error);
    }

    /** The platform error with the code. */
    static void onError(MeaCoreListener listener, int code) {
        notifyFailure(listener, new ApiError(code, MeaErrorCode.getName(code)));
    }

    /** The platform error with the code, about the card. */
    static void onError(MeaCoreListener listener, int code, String cardId) {
        notifyFailure(listener, new ApiError(code, MeaErrorCode.getName(code)).withCardId(cardId));
    }
}
