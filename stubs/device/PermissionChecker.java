// Stand-in for the document-reader SDK's permission check: whether the app holds a permission.
package device;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public final class PermissionChecker {
    private PermissionChecker() {
    }

    public static boolean isGranted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionGranted(Context context, String permission) {
        return isGranted(context, permission);
    }

    public static boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }
}
