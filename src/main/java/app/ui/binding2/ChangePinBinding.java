/*
 * Binds the change-PIN screen: it finds the title, keyboard and PIN input views through the data
 * binding library, connects the keyboard to a key listener, and shows or hides the title based on
 * a boolean resource. setKeyListener raises bit 1 of pendingFlags, and invalidateAll sets bit 2.
 * executeBindings takes and clears those flags under the object's lock. It then gives the keyboard
 * a reused PinKeyboardimpl wrapper, or null when no listener is set, and applies the title
 * visibility only on a full pass.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;
import app.flags.BindingVariables;

public class ChangePinBinding extends KeyboardInputBinding {

    /**
     * Maps layout view ids to slots in the array that mapBindings returns. Slots 3 to 11 come from
     * this map; slots 0 to 2 are absent, so they are filled from binding tags. The array size
     * passed to mapBindings, 12, must be larger than the highest slot, 11.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Created on the first pass that has a non-null key listener and reused afterwards, so the
     * keyboard receives the same wrapper object on every rebind.
     */
    public PinKeyboardimpl keyboardListener;

    public final RelativeLayout rootLayout;


    // 1: key listener changed, 2: everything needs rebinding
    public long pendingFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.rootView, 3);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 4);
        sViewsWithIds.put(R.id.barrierHeader, 5);
        sViewsWithIds.put(R.id.inputCurrentPin, 6);
        sViewsWithIds.put(R.id.editFieldCurrentPin, 7);
        sViewsWithIds.put(R.id.inputNewPin, 8);
        sViewsWithIds.put(R.id.editFieldNewPin, 9);
        sViewsWithIds.put(R.id.inputConfirmNewPin, 10);
        sViewsWithIds.put(R.id.editFieldConfirmNewPin, 11);
    }

    public ChangePinBinding(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // Finds every view once and passes the slots to the three-argument constructor, whose
        // casts depend on the slot numbers in sViewsWithIds.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 12, null,
                        sViewsWithIds
                )
        );
    }

    public ChangePinBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root, 0,
                (Barrier) bindings[5],
                (NoKeyboardEditText) bindings[11],
                (NoKeyboardEditText) bindings[7],
                (NoKeyboardEditText) bindings[9],
                (TextInputLayout) bindings[10],
                (TextInputLayout) bindings[6],
                (TextInputLayout) bindings[8],
                (BulBankKeyboard) bindings[2],
                (ConstraintLayout) bindings[3],
                (AppCompatTextView) bindings[1],
                (AppCompatTextView) bindings[4]
        );

        // Clears the binding tags that mapBindings used to find these views.
        this.keyboard.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText.setTag(null);

        setRootTag(root);
        // Ends construction with a full pass pending, replacing the initial -1 in pendingFlags
        // with 2.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction until the first executeBindings, and again after any
            // setter raises a bit.
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Bit 2 covers everything bit 1 triggers, since executeBindings() tests both with & 3.
     */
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
    public void setKeyListener(BulBankKeyboard.BulBankKeyboardListener keyListener) {
        this.keyListener = keyListener;
        synchronized (this) {
            pendingFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the viewModel id is accepted, and its value must be a keyboard listener or the cast
        // throws. Other ids return false, so the caller knows the variable was not applied.
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setKeyListener((BulBankKeyboard.BulBankKeyboardListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }


    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Takes a snapshot of the flags and clears them under the lock, so a setter called
            // during this pass raises bits for the next pass instead of losing them.
            dirtyFlags = pendingFlags;
            pendingFlags = 0;
        }
        BulBankKeyboard.BulBankKeyboardListener keyListener = this.keyListener;
        boolean androidAttrValueChangePinHasInfoHeaderTitleTextGetResourcesGetBooleanHrTellezaAndroidJimbaMUCIBgRBoolChangePinHasInfoHeader = false;
        PinKeyboardimpl keyboardListenerInstance = null;
        if ((dirtyFlags & 3) != 0) {
            // read keyListener != null
            boolean keyListenerJavaLangObjectNull = (keyListener) != (null);
            // With a null listener, setValue is not called, so keyboardListenerInstance stays null
            // and the keyboard's listener is removed below. The wrapper still holds the old value
            // but is no longer attached.
            if (keyListenerJavaLangObjectNull) {
                if (keyboardListener == null) {
                    this.keyboardListener = new PinKeyboardimpl();
                }
                keyboardListenerInstance = this.keyboardListener.setValue(keyListener);
            }
        }
        if ((dirtyFlags & 2) != 0) {

            // Read only on a full pass. A listener-only pass (flags 1) leaves the title visibility
            // as it was last set.
            androidAttrValueChangePinHasInfoHeaderTitleTextGetResourcesGetBooleanHrTellezaAndroidJimbaMUCIBgRBoolChangePinHasInfoHeader = this.titleText.getResources().getBoolean(R.bool.change_pin__has_info_header);
            if ((dirtyFlags & 2) != 0) {

                if (androidAttrValueChangePinHasInfoHeaderTitleTextGetResourcesGetBooleanHrTellezaAndroidJimbaMUCIBgRBoolChangePinHasInfoHeader) {
                        dirtyFlags |= 8L;
                }
                else {
                        dirtyFlags |= 4L;
                }
            }
        }


        if ((dirtyFlags & 3) != 0) {

            this.keyboard.setListener(keyboardListenerInstance);
        }
        if ((dirtyFlags & 2) != 0) {

            this.titleText.setVisibility(androidAttrValueChangePinHasInfoHeaderTitleTextGetResourcesGetBooleanHrTellezaAndroidJimbaMUCIBgRBoolChangePinHasInfoHeader ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Forwards keyboard input submissions to the listener in value. setValue returns this for a
     * non-null value and null otherwise, so the caller can pass the result straight to the
     * keyboard.
     */
    public static class PinKeyboardimpl implements BulBankKeyboard.BulBankKeyboardListener {
        public BulBankKeyboard.BulBankKeyboardListener value;

        public PinKeyboardimpl setValue(BulBankKeyboard.BulBankKeyboardListener value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onInputSubmitted(CharSequence text) {
            this.value.onInputSubmitted(text);
        }
    }


}
