package m2;

import android.widget.RadioGroup;

import androidx.databinding.InverseBindingListener;
import androidx.databinding.adapters.RadioGroupBindingAdapter;

/** The data-binding {@link RadioGroupBindingAdapter} under the name the bindings use. */
public final class c_2 {
    private c_2() {
    }

    public static void a(RadioGroup view, RadioGroup.OnCheckedChangeListener listener, InverseBindingListener attrChange) {
        RadioGroupBindingAdapter.setListeners(view, listener, attrChange);
    }
}
