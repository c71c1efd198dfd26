// Holder under the shrunk name of androidx.core's ContextCompat (s1.a_2): forwards to it.
package s1;

import android.content.Context;

import androidx.core.content.ContextCompat;

public final class a_2 {
    private a_2() {
    }

    public static int a(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
