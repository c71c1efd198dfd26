/*
 * Base binding for a label badge item built on a constraint layout with an icon and an ellipsizing
 * title. Its view model field holds a label badge view. The static inflate methods create the
 * concrete binding from the labelBadgeItem layout, and the short form passes a null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.LabelBadgeView;
import app.flags.StringIds;
import hr.telleza.android.muci.ui.widget.EllipsizeTextView;

public abstract class ConstraintItemBindingBase extends ViewDataBinding {

    public LabelBadgeView mViewModel;
    public final ConstraintLayout mLayout;
    public final AppCompatImageView mIcon;
    public final EllipsizeTextView mTitle;

    public ConstraintItemBindingBase(Object bindingComponent, View root, int localFieldCount, ConstraintLayout layout, AppCompatImageView icon, EllipsizeTextView title
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mLayout = layout;
        this.mIcon = icon;
        this.mTitle = title;
    }

    @NonNull
    public static ConstraintItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is looked up, but null is passed on
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ConstraintItemBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for the layout is not a
        // subclass of this one.
        return (ConstraintItemBindingBase) ViewDataBinding.inflateInternal(inflater, StringIds.labelBadgeItem, root, attachToRoot, bindingComponent);
    }

}
