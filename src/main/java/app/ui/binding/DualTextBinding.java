/*
 * Holds the two text views of a paired-text layout and inflates that layout through the data
 * binding library. The three-argument inflate forwards to the four-argument one, which asks
 * ViewDataBinding.inflateInternal for the layout and casts the result.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;

public abstract class DualTextBinding extends ViewDataBinding {
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    public DualTextBinding(Object bindingComponent, View root, int localFieldCount, AppCompatTextView firstTextView,
            AppCompatTextView secondTextView) {
        super(bindingComponent, root, localFieldCount);
        this.firstText = firstTextView;
        this.secondText = secondTextView;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent(), then delegates with a null final argument.
     */
    public static DualTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    /**
     * With attachToParent true, the inflated root is added to viewGroup. Otherwise viewGroup only
     * supplies layout parameters.
     */
    public static DualTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent,
            Object bindingComponent) {
        // The cast throws ClassCastException if the binding for this layout is of another type.
        return (DualTextBinding) ViewDataBinding
                .inflateInternal(layoutInflater, StringIds.layout_pairedview_2texts, viewGroup, attachToParent, bindingComponent);
    }
}
