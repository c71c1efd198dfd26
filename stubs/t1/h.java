// Holder under the shrunk name of androidx.core's ResourcesCompat (t1.h): forwards to it.
package t1;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.res.ResourcesCompat;

public final class h {
    private h() {
    }

    public static Drawable e(Resources res, int id, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(res, id, theme);
    }

    public static android.graphics.Typeface g(android.content.Context context, Integer fontRes) {
        return fontRes == null ? null : ResourcesCompat.getFont(context, fontRes);
    }
}
