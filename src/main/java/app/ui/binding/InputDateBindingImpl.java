/*
 * Binds a date input row: a selector supplies the date pattern, label and helper hint, and a view
 * model handles taps. setSelector and setViewModel set dirty bits 1 and 2 and request a rebind,
 * while invalidateAll sets bit 4. executeBindings copies and clears the bits under the lock,
 * pushes the selector text into the picker and input layout when bit 1 or 4 is set, and attaches
 * the click listener only on a full invalidation. Taps reach onViewClicked, which reads the
 * current view model at click time.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.input.DateInputElement;
import hr.telleza.android.muci.ui.widget.ActionImageView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import hr.telleza.android.muci.ui.widget.input.InputDateEditText;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.AEInputDateSelector;
import listeners.ClickListener;

public class InputDateBindingImpl extends DateInputBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Bit 1 means the selector changed, bit 2 the view model, bit 4 a full invalidation.
     */
    public long dirtyFlags;
    public final View clickArea;
    public final View.OnClickListener clickListener;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.selector == variableId) {
            setSelector((AEInputDateSelector) variable);
            return true;
        } else if (BindingVariables.viewModel != variableId) {
            return false;
        } else {
            setViewModel((DateInputElement) variable);
            return true;
        }
    }

    @Override
    public void setSelector(AEInputDateSelector selector) {
        this.selector = selector;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.selector);
        super.requestRebind();
    }

    public void setViewModel(DateInputElement viewModel) {
        this.handler = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    static {
        // Only the action image is looked up by id, at slot 4; mapBindings fills slots 0 to 3
        // itself.
        viewIds.put(ViewIds2.dateAction, 4);
    }

    public InputDateBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, viewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        long dirtyFlags2;
        String format;
        String label;
        String hint;
        synchronized (this) {
            // The bits are copied and cleared under the lock so a setter running during the pass
            // marks a fresh rebind rather than being lost.
            dirtyFlags2 = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        AEInputDateSelector aEInputDateSelector = this.selector;
        // Mask 5 is bit 1 or bit 4. With a null selector the three strings stay null and are still
        // pushed, clearing the pattern, hint and helper text. Example: after only setViewModel the
        // bits are 2, 2 & 5 is 0, so neither the strings nor the views are touched.
        if ((dirtyFlags2 & 5) == 0 || aEInputDateSelector == null) {
            format = null;
            label = null;
            hint = null;
        } else {
            format = aEInputDateSelector.getFormat();
            label = aEInputDateSelector.getLabel();
            hint = aEInputDateSelector.getHint();
        }
        if ((dirtyFlags2 & 5) != 0) {
            ViewExtensionsKt.setDatePattern(this.datePicker, format);
            this.inputLayout.setHint(label);
            this.inputLayout.setHelperText(hint);
        }
        // Only invalidateAll sets bit 4, so the listener is attached after construction but not on
        // each selector change.
        if ((dirtyFlags2 & 4) != 0) {
            this.clickArea.setOnClickListener(this.clickListener);
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 4;
        }
        requestRebind();
    }

    public InputDateBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ActionImageView) bindings[4], (RelativeLayout) bindings[0], (InputDateEditText) bindings[2], (AlignedTextInputLayout) bindings[1]);
        // Every bit is set at first; invalidateAll below replaces it with 4.
        this.dirtyFlags = -1;
        this.container.setTag(null);
        this.datePicker.setTag(null);
        this.clickArea = (View) bindings[3];
        this.clickArea.setTag(null);
        this.inputLayout.setTag(null);
        setRootTag(root);
        // Built before invalidateAll so it is non-null when a rebind attaches it; the index 1 it
        // reports is ignored by onViewClicked.
        this.clickListener = new ClickListener(this, 1);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override // listeners.ClickListener.ClickCallback
    public final void onViewClicked(int index, View view) {
        // The handler is read at click time, so a later setViewModel takes effect without a
        // rebind; with no view model the tap does nothing.
        DateInputElement dateInputElement = this.handler;
        if (dateInputElement != null) {
            dateInputElement.showDatePicker();
        }
    }
}
