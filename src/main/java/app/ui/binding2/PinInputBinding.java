/*
 * Binds a PIN entry screen that pairs an input field with a custom keyboard and a clickable label,
 * all driven by one BankKeyboardActionListener held in presenter. setCallbacks stores the
 * listener, raises bit 1 and requests a rebind; invalidateAll sets bit 2. When either bit is set,
 * executeBindings wraps the listener in a reused PinInputKeyboardimpl and gives it to the
 * keyboard. The label's click handler is attached only on a full pass, and label clicks reach
 * onClick, which calls onKeyAction.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.BankKeyboardActionListener;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;
import app.flags.BindingVariables;

public class PinInputBinding extends KeyboardSpaceBinding implements ClickHandler.ClickCallback {

    public static final SparseIntArray sViewsWithIds;

    /**
     * Created on the first pass that has a non-null presenter and reused afterwards, so every
     * rebind gives the keyboard the same wrapper.
     */
    public PinInputKeyboardimpl keyboardListener;
    /**
     * Click handler for labelText. onClick ignores its source id 1, because there is only one
     * action.
     */
    public final View.OnClickListener mCallback3;


    public final RelativeLayout rootLayout;

    // 1: callbacks changed, 2: everything needs rebinding
    public long pendingFlags = -1L;

    static {
        // Slots 3 to 9 are found by id and slots 0 to 2 by binding tag. The slot count given to
        // mapBindings, 10, is one more than the highest slot.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootView, 3);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 4);
        sViewsWithIds.put(R.id.spacerTop, 5);
        sViewsWithIds.put(R.id.textAboveInputInfo, 6);
        sViewsWithIds.put(R.id.spacerBottom, 7);
        sViewsWithIds.put(R.id.inputPin, 8);
        sViewsWithIds.put(R.id.editFieldNewPin, 9);
    }

    public PinInputBinding(
            DataBindingComponent bindingComponent,
            View root
    ) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 10, null,
                        sViewsWithIds
                )
                
        );
    }

    public PinInputBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        // Each cast must match the view type at its slot; for example, slot 9 is the edit field
        // and slot 2 is the keyboard.
        super(
                bindingComponent, 
                root, 0,
                (NoKeyboardEditText) bindings[9],
                (AppCompatTextView) bindings[1],
                (TextInputLayout) bindings[8],
                (BulBankKeyboard) bindings[2],
                (ConstraintLayout) bindings[3],
                (Space) bindings[7],
                (Space) bindings[5],
                (AppCompatTextView) bindings[6],
                (AppCompatTextView) bindings[4]
                
        );

        
        this.labelText.setTag(null);
        this.keyboard.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Assigned before requestUpdate because executeBindings() attaches it to labelText.
        this.mCallback3 = new ClickHandler(this, 1);
        invalidateAll();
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

    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void setCallbacks(app.callbacks.BankKeyboardActionListener presenter) {
        // Stored before the flag is raised, so a pass that sees bit 1 reads this presenter.
        this.presenter = presenter;
        synchronized (this) {
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is handled, and its value must be a BankKeyboardActionListener.
        if (BindingVariables.viewModel == variableId) {
            setCallbacks((app.callbacks.BankKeyboardActionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }



    @Override
    public final void onClick(int sourceId, View view) {
        // A null presenter makes the click do nothing.
        BankKeyboardActionListener presenter = this.presenter;
        if (presenter != null)
        {
            presenter.onKeyAction();
        }
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        app.callbacks.BankKeyboardActionListener callbacksInputField = this.presenter;
        PinInputKeyboardimpl callbacksKeyboardListenerKeyboard = null;
        // Bit 2 alone also enters this block, so the first pass after construction installs the
        // keyboard listener. With a null presenter, the wrapper is left untouched and the keyboard
        // receives null.
        if ((dirtyFlags & 3) != 0) {
            // read callbacks != null
            boolean callbacksJavaLangObjectNull = (callbacksInputField) != (null);
            if (callbacksJavaLangObjectNull) {
                if (keyboardListener == null) {
                    this.keyboardListener = new PinInputKeyboardimpl();
                }
                callbacksKeyboardListenerKeyboard = this.keyboardListener.setValue(callbacksInputField);
            }
        }
        if ((dirtyFlags & 2) != 0) {
            // Runs only on a full pass: mCallback3 reads presenter at click time, so a new
            // presenter does not need the handler attached again.
            this.labelText.setOnClickListener(this.mCallback3);
        }
        if ((dirtyFlags & 3) != 0) {
            this.keyboard.setListener(callbacksKeyboardListenerKeyboard);
        }
    }

    /**
     * setValue returns null for a null value and this otherwise, so its result can go straight to
     * the keyboard.
     */
    public static class PinInputKeyboardimpl implements BulBankKeyboard.BulBankKeyboardListener {
        public BankKeyboardActionListener value;

        public PinInputKeyboardimpl setValue(BankKeyboardActionListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onInputSubmitted(CharSequence text) {
            this.value.onInputSubmitted(text);
        }
    }

}
