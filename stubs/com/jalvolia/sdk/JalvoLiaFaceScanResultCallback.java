// Stand-in for the liveness SDK's answer to a face scan handed to the app: the app accepts it or
// cancels the session.
package com.jalvolia.sdk;

public class JalvoLiaFaceScanResultCallback {
    private boolean cancelled;
    private boolean succeeded;

    public void cancel() {
        cancelled = true;
    }

    public void succeed() {
        succeeded = true;
    }

    public boolean isCancelled() { return cancelled; }
    public boolean isSucceeded() { return succeeded; }
}
