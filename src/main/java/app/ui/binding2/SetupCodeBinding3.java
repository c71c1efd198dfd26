/*
 * Binds a setup-code screen with a title, one text-input layout and an action button to a
 * NextActionListener view model. The constructors map a four-slot view array, pass the views to
 * AbstractPinBinding and request a first rebind. Bit 0x2 of dirtyFlags, set by invalidateAll,
 * makes executeBindings attach clickListener to actionButton. Clicks arrive in onClick through
 * ClickHandler id 1 and go to the current viewModel.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;

import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class SetupCodeBinding3 extends AbstractPinBinding implements ClickHandler.ClickCallback {

    /**
     * Slot 2 is the title and slot 3 the input. Slots 0 (the root) and 1 (the button) are filled
     * from binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final View.OnClickListener clickListener;
    /**
     * Fully set until the constructor's invalidateAll writes 0x2; bit 0x1 marks a new view model.
     * It is accessed only under the lock on this.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.title, 2);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.inputSetupCode, 3);
    }

    public SetupCodeBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    public SetupCodeBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts follow the slots: input 3, button 1, root 0 and title 2. A type mismatch
        // throws ClassCastException.
        super(bindingComponent, view, 0
                , (CustomTextInputLayout) bindings[3]
                , (AppCompatButton) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (AppCompatTextView) bindings[2]
        );
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(view);
        // Made before invalidateAll so the listener exists when the first rebind attaches it.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }


    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Overwrites any pending 0x1, which executeBindings never reads.
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object ignoredParameter, int ignoredParameter2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled;
        if (BindingVariables.viewModel == variableId) {
            setViewModel((NextActionListener) object);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setViewModel(NextActionListener viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Only records the change. executeBindings acts solely on 0x2, and onClick picks up
            // the new model on the next click.
            this.dirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        if ((flags & 0x2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }

    @Override
    public final void onClick(int i, View view) {
        NextActionListener viewModel = this.viewModel;
        // Ignored while no view model is set.
        if (viewModel != null) {
            viewModel.onNextButtonClick();
        }
    }
}
