/*
 * Binds a layout with a title, two text-input layouts and one action button to a
 * NextActionListener view model. The constructors turn the inflated views into a five-slot array,
 * hand the typed views to AbstractTokenBinding and request a first rebind. invalidateAll sets bit
 * 0x2 of mDirtyFlags, which makes executeBindings attach clickListener to actionButton. A click
 * goes through a ClickHandler with id 1 into onClick, which forwards it to whatever viewModel
 * holds at that moment.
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

public class ActivationCodeBinding extends AbstractTokenBinding implements ClickHandler.ClickCallback {
    /**
     * Maps view IDs to slots of the array that mapBindings returns: the title goes to 2 and the
     * two inputs to 3 and 4. Slots 0 and 1 are not listed, so mapBindings fills them from the
     * views' binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Starts with every bit set, and the constructor's invalidateAll then replaces it with 0x2.
     * Every read and write holds the lock on this.
     */
    public long mDirtyFlags = -1L;

    static {
        viewIds.put(R.id.title, 2);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.inputUserID, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.inputActivationCode, 4);
    }

    // bind the views by their IDs
    public ActivationCodeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    public ActivationCodeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The casts follow the slot numbers: 3 and 4 are the inputs, 1 the button, 0 the root and
        // 2 the title. A layout whose views differ in type fails here with ClassCastException.
        super(bindingComponent, view, 0, (CustomTextInputLayout) bindings[3], (CustomTextInputLayout) bindings[4], (AppCompatButton) bindings[1], (ConstraintLayout) bindings[0], (AppCompatTextView) bindings[2]);
        this.actionButton.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(view);
        // Built before invalidateAll so the listener exists before any rebind attaches it.
        this.clickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; executeBindings never reads
            // that bit anyway.
            mDirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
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
            this.mDirtyFlags |= 0x1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Only bit 0x2 causes work. A view-model change alone (0x1) needs none, because onClick
        // reads viewModel at click time.
        if ((flags & 0x2) != 0) {
            this.actionButton.setOnClickListener(this.clickListener);
        }
    }


    public final View.OnClickListener clickListener;

    @Override
    public final void onClick(int i, View view) {

        NextActionListener viewModel = this.viewModel;
        // Clicks made before setViewModel, or after it was given null, do nothing.
        if (viewModel != null) {
            viewModel.onNextButtonClick();
        }

    }
}
