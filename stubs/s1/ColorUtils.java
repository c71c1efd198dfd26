// Holder under the shrunk package of androidx.core's ContextCompat (s1): getColor() forwards to it.
package s1;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }
}
