/*
 * Binds a modal PIN dialog layout to the model held in mPinModal. When the model changes or a full
 * rebind is pending, executeBindings reads button text, a styled message, the input label, the
 * subtitle and the dialog title from the model. It writes them to the next button, the title text,
 * the input layout's hint and helper text, and the use-PIN label; with no model, each target
 * receives null. Three click handlers, attached only on a full rebind, forward clicks from the
 * label icon, the description text and the next button to handleBackPress, runCancelCallback and
 * onNextButtonClick on whatever model is set at click time. dirtyFlags, guarded by the instance
 * lock, links setPinModal and invalidateAll to the next executeBindings pass.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.textfield.TextInputEditText;

import app.binding.ViewBindings;
import hr.telleza.android.jimba.mUCI.bg.commons.PinDialogAbstract;
import hr.telleza.android.jimba.mUCI.bg.commons.PinDialogModal;
import hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout;
import hr.telleza.services.ae.core.android.model.StyledString;
import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class PinDialogBinding2 extends PinDialogModalBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 7 to 11 are found by these ids. Slots 0 to 6 are the views whose binding tags the
     * constructor clears.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();

    static {
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.screenModalBackground, 7);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.screenModalContainer, 8);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.rootView, 9);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.header, 10);
        VIEW_IDS.put(hr.telleza.android.jimba.mUCI.bg.R.id.inputPin, 11);
    }

    public final FrameLayout rootFrame;
    public final View.OnClickListener thirdClickListener;
    public final View.OnClickListener firstClickListener;
    public final View.OnClickListener secondClickListener;
    /**
     * Bit 0x1 marks a new model and 0x2 a full rebind. The starting value of -1 is replaced by
     * invalidateAll.
     */
    public long dirtyFlags = -1;

    public PinDialogBinding2(DataBindingComponent bindingComponent, View root) {
        // There are 12 slots, indexes 0 to 11, matching the casts in the other constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, VIEW_IDS));
    }
    public PinDialogBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatTextView) bindings[5]
            , (LinearLayout) bindings[10]
            , (TextInputEditText) bindings[11]
            , (AppCompatButton) bindings[6]
            , (ConstraintLayout) bindings[9]
            , (View) bindings[7]
            , (FrameLayout) bindings[8]
            , (AppCompatTextView) bindings[3]
            , (AlignedTextInputLayout) bindings[4]
            , (AppCompatTextView) bindings[1]
            , (ImageView) bindings[2]
            );
        this.descriptionText.setTag(null);
        this.rootFrame = (FrameLayout) bindings[0];
        this.rootFrame.setTag(null);
        this.nextButton.setTag(null);
        this.titleText.setTag(null);
        this.textInputLayout.setTag(null);
        this.usePinLabel.setTag(null);
        this.usePinLabelIcon.setTag(null);
        setRootTag(root);
        // listeners
        this.thirdClickListener = new ClickHandler(this, 3);
        this.firstClickListener = new ClickHandler(this, 1);
        this.secondClickListener = new ClickHandler(this, 2);
        // This call comes after the listeners exist, because the rebind it requests attaches them.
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
        // The ids follow executeBindings: 1 is usePinLabelIcon, 2 is descriptionText and 3 is
        // nextButton. Each branch skips the call when no model is set.
        switch (sourceId) {
            case 1: {
                // pinModal != null
                boolean pinModalJavaLangObjectNull = false;
                // pinModal
                PinDialogAbstract pinModal = mPinModal;

                pinModalJavaLangObjectNull = (pinModal) != (null);
                if (pinModalJavaLangObjectNull) {
                    pinModal.handleBackPress();
                }

                break;
            }
            case 2: {
                // pinModal != null
                boolean pinModalJavaLangObjectNull = false;
                // pinModal
                PinDialogAbstract pinModal_1 = mPinModal;

                pinModalJavaLangObjectNull = (pinModal_1) != (null);
                if (pinModalJavaLangObjectNull) {
                    pinModal_1.runCancelCallback();
                }

                break;
            }
            case 3: {
                // pinModal != null
                boolean pinModalJavaLangObjectNull = false;
                // pinModal
                PinDialogAbstract pinModal_2 = mPinModal;

                pinModalJavaLangObjectNull = (pinModal_2) != (null);
                if (pinModalJavaLangObjectNull) {
                    pinModal_2.onNextButtonClick();
                }

                break;
            }
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // The cast is to PinDialogModal, so a value of another type throws ClassCastException
            // for the viewModel id.
            setPinModal((PinDialogModal) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setPinModal(PinDialogModal pinModal) {
        this.mPinModal = pinModal;
        synchronized(this) {
            // OR keeps a pending 0x2, so a model set right after construction leaves 0x3 and both
            // blocks run.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized(this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared under the lock, so a setPinModal during this pass
            // sets bits for the next one.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // pinModal
        PinDialogAbstract pinModal = mPinModal;
        // pinModal == null ? null : pinModal.getDialogSubtitle()
        java.lang.String pinModalGetDialogSubtitle = null;
        // pinModal.getStyledMessage()
        StyledString pinModalGetStyledMessage = null;
        // pinModal.getDialogMessage()
        java.lang.String pinModalGetDialogMessage = null;
        // pinModal != null
        boolean pinModalJavaLangObjectNull = false;
        // pinModal.getDialogTitle()
        java.lang.String pinModalGetDialogTitle = null;
        // pinModal.getDialogButton()
        java.lang.String pinModalGetDialogButton = null;

        // The getters run only when bit 0x1 or 0x2 is set. Otherwise each value stays null but is
        // also never written, because the writes below use the same mask.
        if ((dirtyFlags & 0x3L) != 0) {
                pinModalJavaLangObjectNull = (pinModal) != (null);

                if (pinModal != null) {
                    pinModalGetStyledMessage = pinModal.getStyledMessage();
                    // getPinInputLabel is the value that later becomes the input layout's hint.
                    pinModalGetDialogMessage = pinModal.getPinInputLabel();
                    pinModalGetDialogTitle = pinModal.getDialogTitle();
                    pinModalGetDialogButton = pinModal.getDialogButton();
                }

                // This is the same null guard as the block above, written as a conditional; with
                // no model, the helper text becomes null.
                pinModalGetDialogSubtitle = ((pinModalJavaLangObjectNull) ? (pinModal.getDialogSubtitle()) : (null));
        }
        // click listeners are attached only on a full rebind
        if ((dirtyFlags & 0x2L) != 0) {
            this.nextButton.setOnClickListener(thirdClickListener);
            this.descriptionText.setOnClickListener(secondClickListener);
            this.usePinLabelIcon.setOnClickListener(firstClickListener);
        }
        // These writes run after the listeners are attached; with a null model, every target below
        // receives null.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.nextButton, pinModalGetDialogButton);
            // The title view gets the styled message. getDialogTitle goes to usePinLabel instead.
            ViewBindings.bindStyledText(this.titleText, pinModalGetStyledMessage);
            this.textInputLayout.setHint(pinModalGetDialogMessage);
            this.textInputLayout.setHelperText(pinModalGetDialogSubtitle);
            TextViewBindingAdapter.setText(this.usePinLabel, pinModalGetDialogTitle);
        }
    }

}
