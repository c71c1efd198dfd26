/*
 * Connects a RadioGroup to a RadioInputView: a check on the group calls onRadioClicked with the
 * checked button id. The listener is installed once, on the pass started by the constructor's
 * invalidateAll. It reads the view model at the moment of the check, so setViewModel only has to
 * store the model. No observables are tracked and no view content is set from the model.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import ae.tormerix.RadioInputView;
import app.flags.BindingVariables;
import app.flags.ViewIds2;
import listeners.RadioCheckListener;

public class RadioSelectionBinding extends RadioGroupBinding implements RadioCheckListener.RadioCheckCallback {

    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        // Only the label is found by id, in slot 2. The container and group, slots 0 and 1, are
        // found by binding tag, which is why only their tags are cleared.
        VIEW_IDS.put(ViewIds2.radioTitle, 2);
    }

    public final RadioGroup.OnCheckedChangeListener onCheckedChangeListener;
    public long dirtyFlags = -1L;

    public RadioSelectionBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, VIEW_IDS));
    }

    public RadioSelectionBinding(DataBindingComponent component, View view, Object[] binds) {
        // No observable slots are declared; onFieldChange accordingly returns false for every id.
        super(component, view, 0, (LinearLayout) binds[0],
                (RadioGroup) binds[1], (AppCompatTextView) binds[2]);
        this.container.setTag(null);
        this.radioGroup.setTag(null);
        setRootTag(view);
        // Created before invalidateAll so the first pass has a listener to install. The 1 is the
        // id handed back to onRadioChecked, which does not use it.
        this.onCheckedChangeListener = new RadioCheckListener(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
             if (dirtyFlags == 0L) return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int id, Object object, int variable) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only BindingVariables.viewModel is handled; other ids return false.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((RadioInputView) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public final void onRadioChecked(int id, RadioGroup view, int checkedId) {
        final RadioInputView viewModel = this.viewModel;
        if (viewModel != null) {
            // checkedId is the id of the newly checked button, or -1 when the check is cleared;
            // with no view model set, nothing happens.
            viewModel.onRadioClicked(checkedId);
        }
    }

    public void invalidateAll() {
        synchronized (this) { dirtyFlags = 2L; }
        requestRebind();
    }

    public void setViewModel(RadioInputView viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // executeBindings acts only on flag 2, so flag 1 alone changes no view.
            dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((2L & dirtyFlags) != 0L) {
            // The null third argument chains no inverse-binding listener, so checks reach only
            // onCheckedChangeListener.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.radioGroup, this.onCheckedChangeListener, null);
        }
    }
}
