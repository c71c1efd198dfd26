// Holder under the shrunk name of androidx.core's TypefaceCompat (u1.e): d() forwards to
// createFromResourcesFontFile.
package u1;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;

public final class e_2 {
    private e_2() {
    }

    public static Typeface d(Context context, Resources resources, int id, String path, int style) {
        return TypefaceCompat.createFromResourcesFontFile(context, resources, id, path, style);
    }
}
