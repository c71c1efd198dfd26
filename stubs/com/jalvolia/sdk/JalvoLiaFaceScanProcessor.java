// Stand-in for the liveness SDK's face-scan handler: the app receives each session result while the
// SDK waits for its answer.
package com.jalvolia.sdk;

public interface JalvoLiaFaceScanProcessor {
    void processSessionWhileJalvoLiaSDKWaits(JalvoLiaSessionResult sessionResult, JalvoLiaFaceScanResultCallback callback) throws Exception;
}
