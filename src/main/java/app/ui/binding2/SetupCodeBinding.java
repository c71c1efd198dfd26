/*
 * Binds a setup-code layout to a NextButtonListener presenter and wires taps on the action button
 * and on subtitleView. The constructor finds seven views, clears their binding tags, creates two
 * ClickHandlers and marks a full rebind. The first executeBindings attaches the listeners, and
 * onClick dispatches by handler id to onNextButtonClick or onReset. setPresenter only changes
 * which presenter receives later taps.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.callback.ClickHandler;
import app.callbacks.NextButtonListener;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class SetupCodeBinding extends BaseSetupCodeBinding implements ClickHandler.ClickCallback {
    /**
     * Id names do not match the fields they end up in. title in slot 3 becomes helperView,
     * subtitle in slot 4 becomes hintView, and cpCodeText in slot 5 becomes titleView; slots 0 to
     * 2 are the content layout, subtitleView and action button.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final View.OnClickListener cancelListener;
    public final View.OnClickListener nextListener;
    /**
     * Bit 0x1 marks a new presenter and bit 0x2 a full rebind. invalidateAll in the constructor
     * turns the starting value of -1 into 0x2.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.title, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.subtitle, 4);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.cpCodeText, 5);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.inputSetupCode, 6);
    }

    public SetupCodeBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 7, null, viewIds));
    }

    public SetupCodeBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0
                , (AppCompatTextView) bindings[5]
                , (CustomTextInputLayout) bindings[6]
                , (AppCompatButton) bindings[2]
                , (AppCompatTextView) bindings[1]
                , (ConstraintLayout) bindings[0]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[3]
        );
        this.actionButton.setTag(null);
        this.subtitleView.setTag(null);
        this.contentLayout.setTag(null);
        setRootTag(view);
        // Id 2 reaches onNextButtonClick and id 1 reaches onReset in onClick. executeBindings
        // gives id 2 to the action button and id 1 to subtitleView.
        this.cancelListener = new ClickHandler(this, 2);
        this.nextListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
    public void setPresenter(NextButtonListener presenter) {
        this.presenter = presenter;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // The presenter is read at tap time, so this rebind has nothing to redraw; only bit 0x2
        // causes view work.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns false for any id other than viewModel. A value of the wrong type for viewModel
        // throws ClassCastException on the cast.
        if (BindingVariables.viewModel == variableId) {
            setPresenter((NextButtonListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Click listeners are attached only on the initial binding pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.actionButton.setOnClickListener(this.cancelListener);
            this.subtitleView.setOnClickListener(this.nextListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // Copying to a local keeps the null check and the call on the same object. A null
                // presenter ignores the tap.
                NextButtonListener presenter = this.presenter;
                if (presenter != null) {
                    presenter.onReset();
                }
                break;
            }
            case 2: {
                NextButtonListener presenter = this.presenter;
                if (presenter != null) {
                    presenter.onNextButtonClick();
                }
                break;
            }
        }
    }
}
