/*
 * Binds an SMS code step with two click targets, both calling the SkippableNextListener stored as
 * viewModel. Clicks on the confirmText view call onSkip(), and clicks on the action button call
 * onNextButtonClick(). Both clicks arrive at onClick through ClickHandler instances with source
 * ids 1 and 2, and viewModel is read at click time, so changing it needs no rewiring. The first
 * executeBindings() attaches both listeners. Later setViewModel() calls only set bit 1, which
 * executeBindings() ignores.
 */
package app.ui.binding2;

import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import hr.telleza.android.jimba.mUCI.bg.R;

import app.callbacks.NextActionListener;
import app.flags.BindingVariables;

public class SmsCodeBinding extends app.ui.binding2.ActionBinding implements app.ui.callback.ClickHandler.ClickCallback {

    /**
     * Ids for slots 3 to 6 of the seven-slot array. Slots 0 to 2 (the root container, confirmText
     * and the action button) come from binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.smsSentText, 4);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.cpCodeText, 5);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.phoneNumber, 6);
    }

    public final AppCompatTextView confirmText;

    public final android.view.View.OnClickListener backClickListener;

    public final View.OnClickListener nextClickListener;

    // bit 1: bound variable changed, bit 2: listeners need to be attached
    public long pendingFlags = -1L;

    public SmsCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View component) {
        this(bindingComponent, component, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, component, 7, null, sViewsWithIds));
    }

    public SmsCodeBinding(androidx.databinding.DataBindingComponent bindingComponent, View component, Object[] bindings) {
        // Arguments follow ActionBinding's order: code text, button, phone number, container, sent
        // text, title.
        super(bindingComponent, component, 0
                , (AppCompatTextView) bindings[5]
                , (AppCompatButton) bindings[2]
                , (AppCompatTextView) bindings[6]
                , (ConstraintLayout) bindings[0]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );

        this.confirmText = (AppCompatTextView) bindings[1];
        this.confirmText.setTag(null);
        this.actionButton.setTag(null);

        this.container.setTag(null);

        setRootTag(component);
        // listeners
        nextClickListener = new app.ui.callback.ClickHandler(this, 2);

        backClickListener = new app.ui.callback.ClickHandler(this, 1);

        // Replaces the initial -1 with 2, so the first executeBindings() attaches both click listeners exactly
        // once.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // This assigns rather than ORs, so a pending bit 1 is dropped. That is harmless, since
            // executeBindings() acts only on bit 2.
            pendingFlags = 2;
        }

        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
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
    public void executeBindings() {
        long dirtyFlags = 0;

        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }

        // Flags 3, from setViewModel() before the first pass, still attach both listeners once.
        // Flags 1 alone attach nothing.
        if ((dirtyFlags & 2) != 0) {
            this.confirmText.setOnClickListener(this.backClickListener);
            this.actionButton.setOnClickListener(this.nextClickListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // The cast requires a SkippableNextListener even though onNextButtonClick comes from
            // NextActionListener. Other ids return false.
            setViewModel((app.callbacks.SkippableNextListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(app.callbacks.SkippableNextListener ViewModel) {
        // Bit 1 only marks the change. No view depends on viewModel, so the rebind leaves the
        // views untouched.
        this.viewModel = ViewModel;

        synchronized (this) {
            pendingFlags |= 1;
        }

        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // Any id other than 1 or 2 is ignored.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                app.callbacks.SkippableNextListener viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.onSkip();
                }

                return;
            }
            case 2: {
                // localize variables for thread safety
                NextActionListener viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.onNextButtonClick();
                }

                return;
            }
        }
    }
}
