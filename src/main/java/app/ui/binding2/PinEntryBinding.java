/*
 * Binds the PIN entry layout to a BankKeyboardActionListener held in mViewModel. Dirty bit 0x1
 * marks a new view model and 0x2 a full invalidate; executeBindings takes and clears them under
 * the lock. It rebinds the keyboard listener when either bit is set, and attaches the title click
 * handler only on the full pass. One PinKeyboardListener instance is created lazily and re-pointed
 * at each new view model, and keyboard submissions pass through it to the view model.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.BankKeyboardActionListener;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;
import hr.telleza.android.muci.ui.widget.ToolbarView;

import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

/**
 * Binds the PIN screen. Keyboard input reaches the view model through PinKeyboardListener, and a
 * title click calls onKeyAction.
 */
public class PinEntryBinding extends BasePinBinding implements ClickHandler.ClickCallback  {

    /**
     * Slots 0 to 2 are not in this table. They are filled from the tagged views whose tags the
     * constructor clears: rootContainer, titleText and keyboard.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    // variables
    public PinKeyboardListener keyboardListener;
    public long dirtyFlags = -1L;
    // views
    @NonNull
    public final RelativeLayout rootContainer;
    @Nullable
    public final View.OnClickListener titleClickListener;

    static {
        viewIds.put(R.id.toolbar, 3);
        viewIds.put(R.id.rootView, 4);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 5);
        viewIds.put(R.id.spacerTop, 6);
        viewIds.put(R.id.textAboveInputInfo, 7);
        viewIds.put(R.id.spacerBottom, 8);
        viewIds.put(R.id.inputPin, 9);
        viewIds.put(R.id.editFieldNewPin, 10);
    }

    public PinEntryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }
    public PinEntryBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (NoKeyboardEditText) bindings[10]
            , (AppCompatTextView) bindings[1]
            , (TextInputLayout) bindings[9]
            , (BulBankKeyboard) bindings[2]
            , (ConstraintLayout) bindings[4]
            , (Space) bindings[8]
            , (Space) bindings[6]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[5]
            , (ToolbarView) bindings[3]
            );
        this.keyboard.setTag(null);
        // rootContainer is not declared in the base class, so it is taken from slot 0 here.
        this.rootContainer = (RelativeLayout) bindings[0];
        this.rootContainer.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        // listeners
        this.titleClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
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
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        BankKeyboardActionListener viewModel = this.mViewModel;
        PinKeyboardListener viewModelListener = null;

        // With a null view model, viewModelListener stays null, so the keyboard's listener is
        // cleared below rather than left pointing at an old view model. For example,
        // setViewModel(null) sets 0x1, this block is skipped, and setListener(null) runs.
        if ((dirtyFlags & 0x3) != 0 && viewModel != null) {
            // the keyboard listener is created once and reused for later bindings
            PinKeyboardListener listener = this.keyboardListener;
            if (listener == null) {
                listener = new PinKeyboardListener();
                this.keyboardListener = listener;
            }
            viewModelListener = listener.bind(viewModel);
        }
        // Only the full pass (0x2) attaches the title listener. A later setViewModel sets only
        // 0x1, which is enough because onClick reads mViewModel at click time.
        if ((dirtyFlags & 0x2) != 0) {
            this.titleText.setOnClickListener(titleClickListener);
        }
        if ((dirtyFlags & 0x3) != 0) {
            this.keyboard.setListener(viewModelListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId, View view) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        BankKeyboardActionListener viewModel = mViewModel;

        // With no view model the click is dropped. sourceId is not checked because only one
        // handler, with id 1, is created.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            viewModel.onKeyAction();
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // A value that is not a BankKeyboardActionListener makes this cast throw
            // ClassCastException.
            setViewModel((BankKeyboardActionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable BankKeyboardActionListener ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    /**
     * Adapts the keyboard's listener interface to the view model. The keyboard holds this one
     * object, and bind swaps its target.
     */
    public static class PinKeyboardListener implements BulBankKeyboard.BulBankKeyboardListener {
        public BankKeyboardActionListener value;
        @Override
        public void onInputSubmitted(CharSequence value) { this.value.onInputSubmitted(value); }
        /**
         * Returns null for a null target, so the caller clears the keyboard listener instead of
         * installing an adapter that would forward to null.
         */
        public PinKeyboardListener bind(BankKeyboardActionListener value) { this.value = value; return value == null ? null : this; }
    }
}
