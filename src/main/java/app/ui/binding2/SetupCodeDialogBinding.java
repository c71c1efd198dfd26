/*
 * Concrete binding for the setup-code layout whose only dynamic part is the next button's click.
 * The constructor maps six views, hands them to the superclass, builds one click handler and calls
 * invalidateAll. executeBindings then attaches that handler to nextButton on the full rebind.
 * Clicks read mViewModel at that moment and call onNextButtonClick when it is set, so setViewModel
 * only needs to store the listener and flag a change.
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
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import app.ui.callback.ClickHandler;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class SetupCodeDialogBinding extends SetupCodeBinding2 implements ClickHandler.ClickCallback {

    /**
     * Slots 2 to 5 are found by these ids. Slots 0 and 1, the root and the next button, are the
     * views whose binding tags the constructor clears.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(R.id.title, 2);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.smsSentText, 3);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.cpCodeText, 4);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.inputSetupCode, 5);
    }

    public final View.OnClickListener nextClickListener;
    /**
     * Bit 0x1 marks a new view model and 0x2 a full rebind. The starting value of -1 is replaced
     * by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1;

    public SetupCodeDialogBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, VIEW_IDS));
    }
    public SetupCodeDialogBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[0] is passed as the ConstraintLayout rootView, so the root itself is a bound
        // field.
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[4]
            , (CustomTextInputLayout) bindings[5]
            , (AppCompatButton) bindings[1]
            , (ConstraintLayout) bindings[0]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[2]
            );
        this.nextButton.setTag(null);
        this.rootView.setTag(null);
        setRootTag(root);
        // listeners
        this.nextClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
    public final void onClick(int sourceId, View callbackArg_0) {
        // viewModel
        NextActionListener viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // mViewModel is read once, so the check and the call use one reference.
        viewModelJavaLangObjectNull = (viewModel) != (null);

        if (viewModelJavaLangObjectNull) {
            viewModel.onNextButtonClick();
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any id other than viewModel returns false, and the value is cast to NextActionListener.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((NextActionListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(NextActionListener viewModel) {
        this.mViewModel = viewModel;
        synchronized(this) {
            // OR keeps a pending full rebind. For example, 0x2 becomes 0x3 when the view model is
            // set right after construction.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigning drops any pending 0x1, which is harmless because 0x2 alone drives
                // executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so changes made during the pass are
            // kept for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            this.nextButton.setOnClickListener(nextClickListener);
        }
    }

}
