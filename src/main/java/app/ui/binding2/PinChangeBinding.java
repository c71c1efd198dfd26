/*
 * Binds a PIN change form to a BankKeyboardListener held as viewModel. Two switches report their
 * checked state, the submit button reports done, and the on-screen BulBankKeyboard passes
 * submitted input. Switch and button events arrive through CheckedChangeListener and ClickHandler
 * with source ids that onChecked and onClick use to pick the presenter method, and they read
 * viewModel at event time. Keyboard input goes instead through a cached PinPresenterBinder, which
 * executeBindings() rebinds whenever the viewModel changes or everything is invalidated.
 * pendingFlags, guarded by the object's lock, carries bit 1 for a new viewModel and bit 2 for
 * listener wiring.
 */
package app.ui.binding2;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import app.callbacks.BankKeyboardListener;
import listeners.CheckedChangeListener;
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;
import hr.telleza.android.muci.ui.widget.FontSwitch;
import app.flags.BindingVariables;

public class PinChangeBinding extends LoginFormBinding implements CheckedChangeListener.CheckedChangeCallback, app.ui.callback.ClickHandler.ClickCallback {

    /**
     * Ids for slots 5 to 10 of the eleven-slot array. Slots 0 to 4 (the root, both switches, the
     * submit button and the keyboard) come from binding tags.
     */
    public static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    /**
     * Reused across rebinds so the keyboard keeps one listener object. It is created lazily in
     * executeBindings().
     */
    public PinPresenterBinder listenerHolder;

    // bit 1: bound variable changed, bit 2: listeners need to be attached
    public long pendingFlags = -1L;

    static {
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.rootView, 5);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 6);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.inputNewPin, 7);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.editFieldNewPin, 8);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.inputConfirmNewPin, 9);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.editFieldConfirmNewPin, 10);
    }

    public final RelativeLayout rootLayout;

    public final CompoundButton.OnCheckedChangeListener firstSwitchListener;

    public final CompoundButton.OnCheckedChangeListener secondSwitchListener;

    public final View.OnClickListener clickListener;

    public PinChangeBinding(androidx.databinding.DataBindingComponent bindingComponent, View component) {
        this(bindingComponent, component, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, component, 11, null, sViewsWithIds));
    }

    public PinChangeBinding(androidx.databinding.DataBindingComponent bindingComponent, View component, Object[] bindings) {
        // Arguments follow LoginFormBinding's order: confirm field, new field, the two switches,
        // the confirm and new input layouts, keyboard, button, container and title.
        super(bindingComponent, component, 0
                , (NoKeyboardEditText) bindings[10]
                , (NoKeyboardEditText) bindings[8]
                , (FontSwitch) bindings[1]
                , (FontSwitch) bindings[2]
                , (TextInputLayout) bindings[9]
                , (TextInputLayout) bindings[7]
                , (BulBankKeyboard) bindings[4]
                , (AppCompatButton) bindings[3]
                , (ConstraintLayout) bindings[5]
                , (AppCompatTextView) bindings[6]
        );

        this.primarySwitch.setTag(null);
        this.secondarySwitch.setTag(null);
        this.keyboard.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.submitButton.setTag(null);

        setRootTag(component);
        // listeners
        firstSwitchListener = new CheckedChangeListener(this, 1);
        secondSwitchListener = new CheckedChangeListener(this, 2);
        clickListener = new app.ui.callback.ClickHandler(this, 3);

        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns 2 and drops a pending bit 1. That loses nothing, because the keyboard branch
            // tests mask 3 and rebinds the presenter on bit 2 alone.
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

        PinPresenterBinder pinPresenterListener = null;
        BankKeyboardListener pinPresenter = this.viewModel;

        // With a null viewModel this is skipped and pinPresenterListener stays null, so the
        // keyboard is given null below.
        if ((dirtyFlags & 3) != 0 && pinPresenter != null) {

            pinPresenterListener = this.listenerHolder;
            if (pinPresenterListener == null) {
                pinPresenterListener = new PinPresenterBinder();
                this.listenerHolder = pinPresenterListener;
            }

            pinPresenterListener = pinPresenterListener.bind(pinPresenter);
        }

        // The switches and the submit button are wired only on bit 2, because their callbacks read
        // viewModel at event time and need no update when it changes.
        if ((dirtyFlags & 2) != 0) {
            // With a null InverseBindingListener, the adapter installs firstSwitchListener
            // directly as the checked-change listener.
            CompoundButtonBindingAdapter.setListeners(this.primarySwitch, firstSwitchListener, null);

            CompoundButtonBindingAdapter.setListeners(this.secondarySwitch, secondSwitchListener, null);

            this.submitButton.setOnClickListener(clickListener);
        }
        // For example, setViewModel() after the first pass gives flags 1. Since 1 & 3 is 1, only
        // the keyboard listener is rebound to the new presenter, and the switches keep theirs.
        if ((dirtyFlags & 3) != 0) {
            this.keyboard.setListener(pinPresenterListener);
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // Any other id returns false. A value of another type throws ClassCastException.
            setViewModel((app.callbacks.BankKeyboardListener) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(app.callbacks.BankKeyboardListener ViewModel) {
        this.viewModel = ViewModel;

        synchronized (this) {
            pendingFlags |= 1;
        }

        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // localize variables for thread safety
        app.callbacks.BankKeyboardListener viewModel = this.viewModel;

        if (viewModel != null) {
            viewModel.onDone();
        }
    }

    @Override
    public final void onChecked(int sourceId, CompoundButton view, boolean value) {
        // Case 1 comes from the first switch and reports visibility, and case 2 comes from the
        // second switch and reports focus. Any other id returns without effect.
        switch (sourceId) {
            case 1: {
                // localize variables for thread safety
                app.callbacks.BankKeyboardListener viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.onVisibilityChanged(value);
                }

                return;
            }
            case 2: {
                // localize variables for thread safety
                app.callbacks.BankKeyboardListener viewModel = this.viewModel;

                if (viewModel != null) {
                    viewModel.onFocusChanged(value);
                }

                return;
            }
        }
    }

    // forwards keyboard input to the bound presenter
    public static class PinPresenterBinder implements BulBankKeyboard.BulBankKeyboardListener {
        public BankKeyboardListener presenter;

        @Override
        public void onInputSubmitted(CharSequence text) {
            // Reached only after bind with a non-null presenter, since executeBindings() otherwise hands the
            // keyboard null instead of this object.
            presenter.onInputSubmitted(text);
        }

        /**
         * Reuses this holder for each presenter. A null value clears the field and returns null.
         */
        public PinPresenterBinder bind(BankKeyboardListener value) {
            this.presenter = value;

            return value == null ? null : this;
        }
    }

}
