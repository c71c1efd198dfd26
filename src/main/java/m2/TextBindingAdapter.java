package m2;

import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

/** Sets a bound text through the data-binding text adapter, which leaves an unchanged text alone. */
public final class TextBindingAdapter {
    private TextBindingAdapter() {
    }

    public static void setText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }

    public static void bindText(TextView view, CharSequence text) {
        TextViewBindingAdapter.setText(view, text);
    }
}
