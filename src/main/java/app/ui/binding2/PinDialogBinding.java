/*
 * Binds a PIN dialog layout to a PinDialog. executeBindings reads the styled message, subtitle,
 * input label, title and button text from the dialog and writes them into the views. Two
 * ClickHandlers route taps on titleView and nextButton to runCancelCallback and onNextButtonClick.
 * setDialog stores the dialog, sets bit 0x1 and requests a rebind, so the texts refresh on the
 * next pass. The click listeners are attached only when bit 0x2 is set by invalidateAll.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Space;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import app.binding.ViewBindings;
import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.commons.PinDialog;
import hr.telleza.android.jimba.mUCI.bg.commons.PinDialogAbstract;
import hr.telleza.android.muci.ui.widget.ToolbarView;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import hr.telleza.services.ae.core.android.model.StyledString;
import app.flags.BindingVariables;

public class PinDialogBinding extends BasePinDialogBinding implements ClickHandler.ClickCallback {
    /**
     * Slots 6 to 9 of the ten-slot array come from these ids; slots 0 to 5 are read in the
     * constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final View.OnClickListener nextListener;
    public final View.OnClickListener cancelListener;
    public final LinearLayout rootLayout;
    /**
     * Extra text view in slot 4 that receives the dialog's styled message.
     */
    public final AppCompatTextView titleText;
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.toolbar, 6);
        viewIds.put(R.id.rootView, 7);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.spacer, 8);
        viewIds.put(R.id.inputPin, 9);
    }

    public PinDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 10, null, viewIds));
    }

    public PinDialogBinding(DataBindingComponent bindingComponent, View view, Object[] list) {
        super(bindingComponent, view, 0
                , (AppCompatTextView) list[3]
                , (TextInputEditText) list[9]
                , (AppCompatButton) list[5]
                , (ConstraintLayout) list[7]
                , (Space) list[8]
                , (AlignedTextInputLayout) list[2]
                , (AppCompatTextView) list[1]
                , (ToolbarView) list[6]
        );
        this.titleView.setTag(null);
        // rootLayout is slot 0 and titleText is slot 4; neither is a parameter of the superclass
        // constructor.
        this.rootLayout = (LinearLayout) list[0];
        this.rootLayout.setTag(null);
        this.titleText = (AppCompatTextView) list[4];
        this.titleText.setTag(null);
        this.nextButton.setTag(null);
        this.textInputLayout.setTag(null);
        this.subtitleView.setTag(null);
        setRootTag(view);
        // Id 1 goes to the cancel case of onClick and id 2 to the next-button case.
        this.cancelListener = new ClickHandler(this, 1);
        this.nextListener = new ClickHandler(this, 2);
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
    public void setDialog(PinDialog pinDialog) {
        this.pinDialog = pinDialog;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        // Notifies under the viewModel id, which is also the id that setVariable matches for the
        // dialog.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setDialog((PinDialog) variable);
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
        // With a null dialog all five values stay null, and those nulls are still passed to the
        // views below.
        PinDialogAbstract dialog = this.pinDialog;
        StyledString nextButtonUiModelTitle = null;
        String subtitle = null;
        String inputLabel = null;
        String title = null;
        String buttonText = null;
        // Masking with 0x3 tests both bits, so a new dialog (0x1) or a full rebind (0x2) rereads
        // the texts. For example, setDialog after the first pass leaves the flags at 0x1: the
        // texts update, but the listeners are not attached again.
        if (((dirtyFlags & 0x3L) != 0) && (dialog != null)) {
            nextButtonUiModelTitle = dialog.getStyledMessage();
            subtitle = dialog.getDialogSubtitle();
            inputLabel = dialog.getPinInputLabel();
            title = dialog.getDialogTitle();
            buttonText = dialog.getDialogButton();
        }
        // Click listeners are attached only on the initial binding pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.titleView.setOnClickListener(this.cancelListener);
            this.nextButton.setOnClickListener(this.nextListener);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The local names differ from their targets: the styled message goes to titleText,
            // buttonText to nextButton, inputLabel to the hint, subtitle to the helper text, and
            // title to subtitleView.
            ViewBindings.bindStyledText(this.titleText, nextButtonUiModelTitle);
            TextViewBindingAdapter.setText(this.nextButton, buttonText);
            this.textInputLayout.setHint(inputLabel);
            this.textInputLayout.setHelperText(subtitle);
            TextViewBindingAdapter.setText(this.subtitleView, title);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                // The dialog is read when the tap happens, so a later setDialog changes the target
                // without reattaching listeners. A null dialog makes the tap a no-op.
                PinDialogAbstract dialog = pinDialog;
                if (dialog != null) {
                    dialog.runCancelCallback();
                }
                break;
            }
            case 2: {
                PinDialogAbstract dialog = pinDialog;
                if (dialog != null) {
                    dialog.onNextButtonClick();
                }
                break;
            }
        }
    }
}
