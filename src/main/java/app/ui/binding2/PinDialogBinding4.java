/*
 * Concrete binding for a PIN-check dialog that copies the dialog's title, subtitle and input label
 * into the views and routes keyboard submissions back to the dialog. The views and the dialog
 * field are inherited from PinDialogBinding3. executeBindings reads a bitmask under a lock and
 * acts when the dialog was set (0x1) or everything was invalidated (0x2). In that case it pulls
 * the strings from the dialog and gives the keyboard a cached PinKeyboardListener pointing at it.
 * When the dialog is null, all four values stay null and are pushed into the views that way.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputLayout;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.jalnevel.CheckPinDialog;
import hr.telleza.android.jimba.mUCI.bg.widget.BulBankKeyboard;
import hr.telleza.android.jimba.mUCI.bg.widget.NoKeyboardEditText;
import hr.telleza.android.muci.ui.widget.ToolbarView;
import app.flags.BindingVariables;

public class PinDialogBinding4 extends PinDialogBinding3 {

    /**
     * Slots 4 to 9 are found by id; slots 0 to 3 come from tagged views.
     */
    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.toolbar, 4);
        viewIds.put(R.id.rootView, 5);
        viewIds.put(R.id.spacerTop, 6);
        viewIds.put(R.id.textAboveInputInfo, 7);
        viewIds.put(R.id.spacerBottom, 8);
        viewIds.put(R.id.editFieldNewPin, 9);
    }
    /**
     * Created on the first bind that has a dialog and reused afterwards, with its dialog
     * re-pointed on each bind.
     */
    public PinDialogBinding4.PinKeyboardListener keyboardListener;
    public long dirtyFlags = -1; // Bitmask
    public final RelativeLayout rootLayout9;
    /**
     * 10 is the slot count, one past the highest slot in viewIds (9).
     */
    public PinDialogBinding4(DataBindingComponent bindingComponent, View root) { this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, viewIds)); }
    public PinDialogBinding4(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (NoKeyboardEditText) bindings[9], (TextInputLayout) bindings[2], (BulBankKeyboard) bindings[3], (ConstraintLayout) bindings[5], (Space) bindings[8], (Space) bindings[6], (AppCompatTextView) bindings[7], (AppCompatTextView) bindings[1], (ToolbarView) bindings[4]);
        pinLayout.setTag(null);
        keyboard.setTag(null);
        rootLayout9 = (RelativeLayout) bindings[0];
        rootLayout9.setTag(null);
        messageView.setTag(null);
        setRootTag(root);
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // 24 is the id of the bound dialog variable
        if (BindingVariables.viewModel == variableId) {
            setDialog((CheckPinDialog) variable);

        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(CheckPinDialog dialog) {
        this.dialog = dialog;
        synchronized(this) {
            // Unlike the click-only bindings, this bit does drive work: executeBindings' 0x3 mask
            // re-reads the dialog's texts.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Replaces pending bits with 0x2, which the 0x3 mask still catches.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        PinDialogBinding4.PinKeyboardListener dialogOnInputAndroidViewViewOnClickListener = null;
        String dialogSubtitle = null;
        String dialogPinInputLabel = null;
        String dialogDialogTitle = null;
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Read after the flags are cleared, so a dialog set at this moment marks 0x1 again and
        // gets its own pass.
        CheckPinDialog dialog = this.dialog;
        // Example: 0x1 after setDialog and 0x2 after invalidateAll both match 0x3, while 0 skips
        // every view update.
        if ((dirtyFlags & 0x3L) != 0) {
            if (dialog != null) {
                PinKeyboardListener pinKeyboardListener = this.keyboardListener;
                if (pinKeyboardListener == null) {
                    pinKeyboardListener = new PinKeyboardListener();
                    this.keyboardListener = pinKeyboardListener;
                }
                // For a non-null dialog, setDialog returns the listener itself. Since dialog is
                // non-null inside this block, the keyboard always gets the shared instance here.
                dialogOnInputAndroidViewViewOnClickListener = pinKeyboardListener.setDialog(dialog);
                dialogSubtitle = dialog.getSubtitle();
                dialogPinInputLabel = dialog.getPinInputLabel();
                dialogDialogTitle = dialog.getDialogTitle();
            }
        }
        // Also runs when dialog is null, so hint, helper text, keyboard listener and message all
        // receive null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.pinLayout.setHint(dialogPinInputLabel);
            this.pinLayout.setHelperText(dialogSubtitle);
            this.keyboard.setListener(dialogOnInputAndroidViewViewOnClickListener);
            TextViewBindingAdapter.setText(this.messageView, dialogDialogTitle);
        }
    }

    /**
     * Adapts the keyboard widget's submit callback to CheckPinDialog.onInputSubmitted. It holds
     * one dialog at a time, replaced on each bind.
     */
    public static class PinKeyboardListener implements BulBankKeyboard.BulBankKeyboardListener {
        public CheckPinDialog dialog;

        public PinKeyboardListener setDialog(CheckPinDialog value) {
            this.dialog = value;
            // Returning null for a null dialog lets the caller hand the result straight to the
            // keyboard as no listener.
            return (value == null) ? null : this;
        }
        /**
         * Calls the stored dialog directly, so it relies on setDialog having been given a non-null
         * dialog first.
         */
        @Override
        public void onInputSubmitted(CharSequence value) { dialog.onInputSubmitted(value); }
    }
}
