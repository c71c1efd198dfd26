/*
 * Abstract binding for the item_prelogin_non_activated_expanded layout that holds its container
 * and four text views. Its static inflate helpers create the binding through the data-binding
 * library.
 */
package app.ui.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class NonActivatedItemBinding extends androidx.databinding.ViewDataBinding {
    public final LinearLayout container;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView statusText;

    public NonActivatedItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout container, AppCompatTextView titleText, AppCompatTextView subtitleText, AppCompatTextView detailText, AppCompatTextView statusText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.detailText = detailText;
        this.statusText = statusText;
    }
    /**
     * Delegates to the four-argument overload with a null binding component.
     */
    public static NonActivatedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }
    public static NonActivatedItemBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object bindingComponent) {
        // inflateInternal inflates the layout and returns the binding the library maps to it. The
        // cast throws ClassCastException if that binding is not a NonActivatedItemBinding. root
        // and attachToRoot follow the LayoutInflater.inflate rules.
        return (NonActivatedItemBinding)androidx.databinding.ViewDataBinding.inflateInternal(inflater, hr.telleza.android.jimba.mUCI.bg.R.layout.item_prelogin_non_activated_expanded, root, attachToRoot, bindingComponent);
    }

}
