/*
 * Listener for status changes, completion, progress and errors. NO_OP implements all four methods
 * with empty bodies, giving callers a non-null default that ignores every event.
 */
package com.microblink.secured;

public interface StatusCallback {
    void onChanged(boolean val);

    void onFinished(boolean expected);

    void onProgress(Integer pProgress);

    void onError(Exception e);

    StatusCallback NO_OP = new StatusCallback() {
        @Override
        public void onChanged(boolean val) {
        }

        @Override
        public void onFinished(boolean expected) {
        }

        @Override
        public void onProgress(Integer pProgress) {
        }

        @Override
        public void onError(Exception e) {
        }
    };
}
