package m2;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.databinding.adapters.ViewBindingAdapter;

/** The data-binding {@link ViewBindingAdapter} under the name the bindings use. */
public final class e_2 {
    private e_2() {
    }

    public static void b(View view, Drawable background) {
        ViewBindingAdapter.setBackground(view, background);
    }
}
