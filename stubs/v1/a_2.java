// Holder under the shrunk name of androidx.core's DrawableCompat (v1.a_2): r() is wrap, n() setTint.
package v1;

import android.graphics.drawable.Drawable;

import androidx.core.graphics.drawable.DrawableCompat;

public final class a_2 {
    private a_2() {
    }

    public static Drawable r(Drawable drawable) {
        return DrawableCompat.wrap(drawable);
    }

    public static void n(Drawable drawable, int color) {
        DrawableCompat.setTint(drawable, color);
    }
}
