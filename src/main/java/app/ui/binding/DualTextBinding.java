package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;

/**
 * Holds two text views and declares no variable field.
 */
public abstract class DualTextBinding extends ViewDataBinding {
    public final AppCompatTextView firstText;
    public final AppCompatTextView secondText;

    /**
     * firstText is the first view argument and secondText the second.
     */
    public DualTextBinding(Object obj, View view, int i, AppCompatTextView appCompatTextView,
            AppCompatTextView appCompatTextView2) {
        super(obj, view, i);
        this.firstText = appCompatTextView;
        this.secondText = appCompatTextView2;
    }

    /**
     * Calls DataBindingUtil.getDefaultComponent(), then delegates with a null final argument.
     */
    public static DualTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z) {
        DataBindingUtil.getDefaultComponent();
        return inflate(layoutInflater, viewGroup, z, null);
    }

    public static DualTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean z,
            Object obj) {
        // The cast holds only if StringIds.layout_pairedview_2texts inflates to this binding type.
        return (DualTextBinding) ViewDataBinding
                .inflateInternal(layoutInflater, StringIds.layout_pairedview_2texts, viewGroup, z, obj);
    }
}
