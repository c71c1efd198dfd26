// Stand-in for the liveness SDK's face-scan screen (its liveness engine is not served): a session
// can only run on an initialized SDK; otherwise the processor gets a NOT_INITIALIZED result at once.
package com.jalvolia.sdk;

import android.app.Activity;

public final class JalvoLiaSessionActivity {
    private JalvoLiaSessionActivity() {
    }

    public static void createAndLaunchSession(Activity activity, JalvoLiaFaceScanProcessor processor, String sessionToken) {
        JalvoLiaSessionResult result = new JalvoLiaSessionResult(JalvoLiaSessionStatus.NOT_INITIALIZED, null, new String[0], new String[0]);
        try {
            processor.processSessionWhileJalvoLiaSDKWaits(result, new JalvoLiaFaceScanResultCallback());
        } catch (Exception e) {
            android.util.Log.e("JalvoLia", "Session processor failed", e);
        }
    }
}
