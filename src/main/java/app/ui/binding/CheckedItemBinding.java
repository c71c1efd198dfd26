/*
 * Abstract binding for a checked list item that pairs a CheckedImageView with a text label.
 * inflate passes a null component to inflateWithComponent, which inflates the layout named by
 * StringIds.checkedItemLayout and casts it to this type.
 */
package app.ui.binding;


import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import hr.telleza.android.muci.ui.widget.CheckedImageView;

public abstract class CheckedItemBinding extends ViewDataBinding {
    @NonNull
    public final CheckedImageView mCheckIcon;
    @NonNull
    public final AppCompatTextView mLabel;

    /**
     * The subclass passes the check icon first and then the label; the two are stored unchanged.
     */
    public CheckedItemBinding(Object bindingComponent, View root, int localFieldCount, CheckedImageView checkedImageView, AppCompatTextView appCompatTextView) {
        super(bindingComponent, root, localFieldCount);
        this.mCheckIcon = checkedImageView;
        this.mLabel = appCompatTextView;
    }

    @NonNull
    public static CheckedItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent) {
        // The default component fetched here is not used, and null is passed on instead.
        DataBindingUtil.getDefaultComponent();
        return inflateWithComponent(inflater, root, attachToParent, (Object) null);
    }

    @NonNull
    public static CheckedItemBinding inflateWithComponent(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToParent, @Nullable Object bindingComponent) {
        // The cast fails if StringIds.checkedItemLayout yields another binding type.
        return (CheckedItemBinding) ViewDataBinding.inflateInternal(inflater, StringIds.checkedItemLayout, root, attachToParent, bindingComponent);
    }
}
