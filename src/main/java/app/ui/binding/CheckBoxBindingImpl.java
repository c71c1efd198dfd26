/*
 * Binds a checkbox input view model to a row made of a checkbox and an action image inside a
 * linear layout. Setting the model marks dirty bit 0x1 and invalidateAll marks bit 0x2, and each
 * requests a rebind. executeBindings then reads the model's enabled state, title, checked value
 * and primary action image and pushes them to the views. Listeners are attached only on a full
 * invalidation. Checkbox changes and image clicks come back through onChecked and onViewClicked,
 * which forward to whichever model is set at that moment.
 */
package app.ui.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import ae.tormerix.CheckboxInputView;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.DrawableIds;
import app.model.BaseElementView;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputCheckbox;
import listeners.CheckedChangeListener;
import listeners.ClickListener;
import androidx.appcompat.content.res.AppCompatResources;

public class CheckBoxBindingImpl extends CheckBoxBinding implements CheckedChangeListener.CheckedChangeCallback, ClickListener.ClickCallback {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = null;
    }

    public final LinearLayout container;
    public final CompoundButton.OnCheckedChangeListener checkedListener;
    public final View.OnClickListener clickListener;
    public long mDirtyFlags = -1;

    public CheckBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: container at 0, checkbox at 1 and image at 2.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public CheckBoxBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.appcompat.widget.AppCompatCheckBox) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );
        this.checkBox.setTag(null);
        this.imageView.setTag(null);
        container = (LinearLayout) bindings[0];
        container.setTag(null);
        setRootTag(root);
        // The numbers 1 and 2 are source ids passed back to the callbacks; onChecked and
        // onViewClicked ignore them because each listener type has a single target here.
        checkedListener = new CheckedChangeListener(this, 1);
        clickListener = new ClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            setViewModel((CheckboxInputView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(CheckboxInputView viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x1 means the model changed; it is ORed in so a pending full invalidation (0x2)
            // is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Flags are copied and cleared under the lock, so a setter running meanwhile marks a
            // new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        BaseElementView view = viewModel;
        // Non-zero on a model change (0x1), a full invalidation (0x2) or both.
        long modelDirty = dirtyFlags & 0x3L;
        boolean viewIsEnabled = false;
        StyledString modelGetDefaultStyle;
        ImageInfo actionImageInfo;
        Drawable drawable;

        if (modelDirty != 0) {
            boolean enabled;
            AEInputCheckbox model2;
            // With no model, the values fall back to disabled, no title, unchecked and no action
            // image.
            if (view != null) {
                enabled = view.isEnabled2();
                model2 = (AEInputCheckbox) view.getModel();
            } else {
                enabled = false;
                model2 = null;
            }
            int modelGetValue2;
            ActionAbstract actionAbstract;
            if (model2 != null) {
                modelGetDefaultStyle = model2.getTitle();
                // parseBoolean is true only for "true" in any letter case, so "TRUE" gives 1,
                // while "yes", "1" or null give 0.
                modelGetValue2 = Boolean.parseBoolean(model2.getValue()) ? 1 : 0;
                actionAbstract = model2.getPrimaryAction();
            } else {
                modelGetValue2 = 0;
                actionAbstract = null;
                modelGetDefaultStyle = null;
            }

            // A value of 1 means the checkbox is checked.
            if (modelGetValue2 == 1) {
                viewIsEnabled = true;
            }

            if (modelDirty != 0) {
                if (viewIsEnabled) {
                    dirtyFlags |= 8;
                } else {
                    dirtyFlags |= 4;
                }
            }
            actionImageInfo = actionAbstract != null ? actionAbstract.getImage() : null;
            // The drawable is picked while viewIsEnabled still holds the checked value: a value of
            // "true" picks the checked drawable and anything else picks the unchecked one.
            drawable = AppCompatResources.getDrawable(checkBox.getContext(),
                    viewIsEnabled ? DrawableIds.checkboxChecked : DrawableIds.checkboxUnchecked);
            // From here on viewIsEnabled holds the model's enabled state, which setEnabled uses
            // below.
            viewIsEnabled = enabled;
        } else {
            actionImageInfo = null;
            drawable = null;
            modelGetDefaultStyle = null;
        }

        // All four view updates run together whenever the model or everything is dirty; with no
        // model they receive null values and a false enabled flag.
        if ((0x3L & dirtyFlags) != 0) {
            ViewExtensionsKt.setCheckButtonDrawable(checkBox, drawable);
            ViewBindings.bindStyledText(this.checkBox, modelGetDefaultStyle);
            this.checkBox.setEnabled(viewIsEnabled);
            ViewBindings.bindImage(this.imageView, actionImageInfo, null, null, null);
        }
        if ((dirtyFlags & 0x2L) != 0) {
            // The third argument is null, so no inverse-binding listener is registered next to
            // checkedListener.
            CompoundButtonBindingAdapter.setListeners(this.checkBox, checkedListener, null);
            this.imageView.setOnClickListener(clickListener);
        }
    }

    @Override
    public final void onViewClicked(int sourceViewId, View callbackView) {
        // The field is read once into a local, so the null check and the call act on the same
        // model.
        CheckboxInputView view = viewModel;
        if (view != null) {
            view.handleClickAction();
        }
    }

    @Override
    public final void onChecked(int sourceViewId, CompoundButton callbackView, boolean checked) {

        CheckboxInputView viewModel1 = viewModel;

        if (viewModel1 != null) {

            // The new checked state goes to the model; the checkbox drawable is updated only after
            // a later rebind.
            viewModel1.onCheckedChanged(checked);
        }
    }
}
