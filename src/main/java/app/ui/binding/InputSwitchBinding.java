/*
 * Binds a switch row layout to a SwitchInputView whose model is an AEInputSwitch. The icon is
 * shown only when the switch's change action carries an image, and the value view only when the
 * switch has a hint. Three listeners send user input back: a tap on the row toggles the view
 * model, a tap on the icon runs the change action through the screen's ActionHandler, and a
 * checked-state change is copied into the view model. Dirty bit 1 marks a new view model and bit 2
 * a full rebind; executeBindings reads and clears both under the lock.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import app.action.ActionHandler;
import app.binding.ViewBindings;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.model.BaseElementView;
import ae.tormerix.SwitchInputView;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputSwitch;
import listeners.CheckedChangeListener;
import listeners.ClickListener;

public class InputSwitchBinding extends SwitchRowBinding implements CheckedChangeListener.CheckedChangeCallback, ClickListener.ClickCallback {
    /**
     * Only the title and the description are looked up by id, into slots 4 and 5; the four tagged
     * views fill slots 0 to 3.
     */
    public static final SparseIntArray sViewsWithIds;
    public final View.OnClickListener clickListener;
    public final CompoundButton.OnCheckedChangeListener checkedListener;
    public final View.OnClickListener switchClickListener;
    /**
     * Bit 1 means the view model was replaced; bit 2 means a full rebind that also wires the
     * listeners.
     */
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.switchTitle, 4);
        sViewsWithIds.put(ViewIds2.switchDescription, 5);
    }
    public InputSwitchBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (AppCompatImageView) bindings[2], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[1], (SwitchCompat) bindings[3]);
        mIcon.setTag(null);
        mLayout.setTag(null);
        mValue.setTag(null);
        mSwitch.setTag(null);
        setRootTag(view);
        // These ids reach onViewClicked as the source: 2 for the icon tap and 1 for the row tap.
        // The switch listener's 3 is not consulted by onChecked.
        clickListener = new ClickListener(this, 2);
        checkedListener = new CheckedChangeListener(this, 3);
        switchClickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override 
    public final void onViewClicked(int sourceId, View view) {
        // Source 1 is the row tap and source 2 the icon tap; any other id does nothing. Each
        // branch stops without acting on a null model, screen or switch model.
        if (sourceId != 1) {
            if (sourceId == 2) {
                BaseElementView baseElementView = mModel;
                if (baseElementView != null) {
                    ActionHandler actionHandler = baseElementView.getScreen();
                    if (actionHandler != null) {
                        AEInputSwitch inputSwitch = (AEInputSwitch) baseElementView.getModel();
                        if (inputSwitch != null) {
                            actionHandler.handleAction(inputSwitch.getChangeAction());
                        }
                    }
                }
            }
        }
        else {
            // The toggle is handed to the view model instead of changing the switch widget
            // directly.
            SwitchInputView switchInputView = mModel;
            if (switchInputView != null) {
                switchInputView.onToggle();
            }
        }
    }

    @Override 
    public final void onChecked(int sourceId, CompoundButton compoundButton, boolean checked) {
        // Every checked change, including one made through setChecked in code, is copied into the
        // view model; nothing happens while no view model is set.
        SwitchInputView switchInputView = mModel;
        if (switchInputView != null) {
            switchInputView.setChecked(checked);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only the viewModel variable is accepted; any other id returns false, which tells the
        // caller the layout does not declare it.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((SwitchInputView) variable);
            return handled;
        }
        else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // This overwrites the flags instead of ORing them, so a pending bit 1 is dropped. Bit
            // 2 alone still rebinds the model, because executeBindings tests 3 & flags.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setViewModel(SwitchInputView switchInputView) {
        mModel = switchInputView;
        synchronized (this) {
            // The OR keeps a pending bit 2, so the listeners are still wired if both requests
            // arrive before a rebind.
            mDirtyFlags = mDirtyFlags | 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        BaseElementView baseElementView = this.mModel;
        // Non-zero when the model changed or everything was invalidated; a model-only change (bit
        // 1) skips the listener wiring below.
        long modelFlags = 3L & dirtyFlags;
        boolean hasImage = false;
        ImageInfo image;
        boolean hasHint;
        if (modelFlags != 0L) {
            AEInputSwitch inputSwitch;
            if (baseElementView != null) {
                inputSwitch = (AEInputSwitch) baseElementView.getModel();
            } else {
                inputSwitch = null;
            }
            ActionAbstract changeAction;
            StyledString hint;
            if (inputSwitch != null) {
                changeAction = inputSwitch.getChangeAction();
                hint = inputSwitch.getHint();
            } else {
                hint = null;
                changeAction = null;
            }
            if (changeAction != null) {
                image = changeAction.getImage();
            } else {
                image = null;
            }
            hasHint = hint != null;
            // Example: a change action with an image and no hint gives hasImage true and hasHint
            // false, so the icon is shown and the value view hidden. A null model gives false for
            // both and hides both views.
            if (image != null) {
                hasImage = true;
            }
        } else {
            hasHint = false;
            image = null;
        }
        if (modelFlags != 0L) {
            ViewBindings.setVisibleOrGone(mIcon, hasImage);
            // This runs even when image is null, after the icon has already been hidden.
            ViewBindings.bindImage(mIcon, image, null, null, null);
            ViewBindings.setVisibleOrGone(mValue, hasHint);
        }
        if ((dirtyFlags & 2L) != 0L) {
            mIcon.setOnClickListener(clickListener);
            mLayout.setOnClickListener(switchClickListener);
            // With null as the second argument no two-way checked binding is attached, so only
            // checkedListener reacts.
            CompoundButtonBindingAdapter.setListeners(mSwitch, checkedListener, null);
        }
    }

    public InputSwitchBinding(DataBindingComponent bindingComponent, View view) {
        // Six slots: four tagged views plus the two looked up by id.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, sViewsWithIds));
    }
}
