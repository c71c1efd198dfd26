/*
 * Abstract binding for a layout with one AppCompat check box, plus two static inflate helpers.
 * Both helpers end in inflateInternal, which inflates the layout given by StringIds.checkBoxItem
 * into root, attaching it only when attachToRoot is true, and returns the resulting binding cast
 * to this type.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.flags.StringIds;

public abstract class CheckBoxItemBinding extends androidx.databinding.ViewDataBinding {

    @NonNull
    public final androidx.appcompat.widget.AppCompatCheckBox checkBox;

    public CheckBoxItemBinding(Object _bindingComponent, View _root, int _localFieldCount
            , androidx.appcompat.widget.AppCompatCheckBox checkBox
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
    }

    public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        androidx.databinding.DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static CheckBoxItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast holds only if that layout id belongs to a layout whose generated binding
        // extends this class; otherwise it throws ClassCastException.
        return (CheckBoxItemBinding) androidx.databinding.ViewDataBinding.inflateInternal(inflater, StringIds.checkBoxItem, root, attachToRoot, bindingComponent);
    }
}
