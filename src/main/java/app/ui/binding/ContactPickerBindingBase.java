/*
 * Base binding for one row of a contact picker, with name and subtitle text, an avatar, an action
 * icon, the row layout and a divider. A contact item presenter and a contact action listener view
 * model are held in fields that subclasses fill through the abstract setters. The static inflate
 * methods inflate the contactPickerItem layout through the data-binding library and cast the
 * result, and the short form passes a null component.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.flags.StringIds;
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerAdapter;
import hr.telleza.android.muci.ui.actions.contactpicker.ContactPickerItem;
import hr.telleza.android.muci.ui.widget.CircularImageView;

public abstract class ContactPickerBindingBase extends ViewDataBinding {

    /**
     * mPresenter holds the contact item and mViewModel holds the action listener; setPresenter and
     * setViewModel follow the same pairing.
     */
    public ContactPickerItem.ContactItem mPresenter;
    public ContactPickerAdapter.ContactActionListener mViewModel;
    public final AppCompatTextView mName;
    public final AppCompatTextView mSubtitle;
    public final CircularImageView mAvatar;
    public final AppCompatImageView mAction;
    public final ConstraintLayout mLayout;
    public final AppCompatImageView mDivider;

    /**
     * The views are stored in the order they are passed, so subclasses must pass them in this
     * exact order.
     */
    public ContactPickerBindingBase(Object bindingComponent, View root, int localFieldCount, AppCompatTextView name, AppCompatTextView subtitle, CircularImageView avatar, AppCompatImageView action, ConstraintLayout layout, AppCompatImageView divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.mName = name;
        this.mSubtitle = subtitle;
        this.mAvatar = avatar;
        this.mAction = action;
        this.mLayout = layout;
        this.mDivider = divider;
    }

    public abstract void setPresenter(@Nullable ContactPickerItem.ContactItem Presenter);

    public abstract void setViewModel(@Nullable ContactPickerAdapter.ContactActionListener ViewModel);

    @NonNull
    public static ContactPickerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // the default component is looked up, but null is passed on
        DataBindingUtil.getDefaultComponent();
        return inflate(inflater, root, attachToRoot, null);
    }

    public static ContactPickerBindingBase inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable Object bindingComponent) {
        // The cast throws ClassCastException if the binding created for that layout does not
        // extend this class.
        return (ContactPickerBindingBase) ViewDataBinding.inflateInternal(inflater, StringIds.contactPickerItem, root, attachToRoot, bindingComponent);
    }

}
