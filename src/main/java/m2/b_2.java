package m2;

import android.graphics.drawable.ColorDrawable;

import androidx.databinding.adapters.Converters;

/** The data-binding {@link Converters} under the name the bindings use. */
public final class b_2 {
    private b_2() {
    }

    public static ColorDrawable a(int color) {
        return Converters.convertColorToDrawable(color);
    }
}
