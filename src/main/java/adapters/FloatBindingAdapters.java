package adapters;

import android.view.View;
import android.view.ViewGroup;

/** Binding adapters that take a dimension in pixels. */
public final class FloatBindingAdapters {
    private FloatBindingAdapters() {
    }

    /** Sets the view's height to the given pixel size. */
    public static void setDimension(View view, float px) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.height = (int) px;
            view.setLayoutParams(params);
        }
    }
}
