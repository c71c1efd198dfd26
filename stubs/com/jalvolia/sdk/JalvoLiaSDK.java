// Stand-in for the liveness SDK's entry (its liveness engine and licence server are not served):
// settings are kept; initializing asks the licence server, whose stand-in always refuses, so the
// SDK never becomes INITIALIZED and no session runs.
package com.jalvolia.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class JalvoLiaSDK {
    private static JalvoLiaSDKStatus status = JalvoLiaSDKStatus.NEVER_INITIALIZED;
    private static JalvoLiaCustomization customization = new JalvoLiaCustomization();
    private static JalvoLiaAuditTrailType auditTrailType = JalvoLiaAuditTrailType.HEIGHT_640;
    private static JalvoLiaAuditTrailImagesToReturn maxAuditTrailImages = JalvoLiaAuditTrailImagesToReturn.ONE;

    private JalvoLiaSDK() {
    }

    /** Hears whether initializing succeeded. */
    public interface InitializeCallback {
        void onCompletion(boolean successful);
    }

    public static void setCustomization(JalvoLiaCustomization value) { customization = value; }
    public static JalvoLiaCustomization getCustomization() { return customization; }
    public static void setAuditTrailType(JalvoLiaAuditTrailType type) { auditTrailType = type; }
    public static void setMaxAuditTrailImages(JalvoLiaAuditTrailImagesToReturn max) { maxAuditTrailImages = max; }

    public static JalvoLiaSDKStatus getStatus(Context context) {
        return status;
    }

    public static void initializeInDevelopmentMode(Context context, String deviceKeyIdentifier, String publicEncryptionKey, InitializeCallback callback) {
        refuse(callback);
    }

    public static void initializeInProductionMode(Context context, String productionKeyText, String deviceKeyIdentifier, String publicEncryptionKey, InitializeCallback callback) {
        refuse(callback);
    }

    /** The licence server's answer: no key passes. */
    private static void refuse(InitializeCallback callback) {
        status = JalvoLiaSDKStatus.LICENCE_REFUSED;
        new Handler(Looper.getMainLooper()).post(() -> callback.onCompletion(false));
    }

    static boolean isInitialized() {
        return status == JalvoLiaSDKStatus.INITIALIZED;
    }
}
