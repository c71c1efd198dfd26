// Stand-in for the document-reader SDK's process-wide log holder used by the reader's own code outside an
// instance (errors go to the holder set for the running session, else to android.util.Log).
package device;

import android.util.Log;

public final class AppState {
    private static ResourceHolder logHolder;

    private AppState() {
    }

    public static void setLogHolder(ResourceHolder holder) {
        logHolder = holder;
    }

    public static void logError(Throwable e) {
        if (logHolder != null) {
            logHolder.logError(e);
        } else {
            Log.e("DocumentReader", Log.getStackTraceString(e));
        }
    }

    public static void logException(Throwable e) {
        logError(e);
    }
}
