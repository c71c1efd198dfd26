/*
 * Fills a PIN review dialog layout from a SignedPinWithReviewDialog and routes three taps back to
 * it. setDialog() stores the dialog and schedules a rebind. executeBindings() then follows the
 * chain from the dialog to its action proxy and then to its ActionAbstract and DialogDataPIN. It
 * copies the label, the description-based colour, the caption, the input label, the button text
 * and the footer text into the views. On a full invalidation it also attaches the listeners. A
 * null link anywhere leaves the values it would supply null. Clicks read the dialog at click time.
 */
package app.ui.binding2;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;

import hr.telleza.android.jimba.mUCI.bg.R;
import hr.telleza.android.jimba.mUCI.bg.adaptive.actions.SignedPinWithReviewDialog;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionProxySignedPINWithReview;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.DialogDataPIN;
import app.ui.callback.ClickHandler;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.binding.ViewBindings;
import app.flags.BindingVariables;

/**
 * Binds a SignedPinWithReviewDialog to the PIN review layout. Bit 0x1 marks a new dialog and 0x2 a
 * full invalidation. Bits 0x4 and 0x8 are set only on the local copy inside executeBindings(), to pick where the
 * option label colour comes from.
 */
public class SignedPinReviewBinding2 extends SignedPinReviewBinding implements ClickHandler.ClickCallback {
    /**
     * IDs fill slots 6 to 9 and slots 0 to 5 are not listed, so mapBindings allocates 10 slots.
     */
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    public final View.OnClickListener backClickListener;
    public final View.OnClickListener nextClickListener;
    public final View.OnClickListener secondaryClickListener;
    /**
     * The constructor's invalidateAll() replaces the -1 start value with 0x2.
     */
    public long dirtyFlags = -1L;

    static {
        viewIdMap.put(R.id.toolbar, 6);
        viewIdMap.put(R.id.reviewLabelsContainer, 7);
        viewIdMap.put(R.id.enterPinContainer, 8);
        viewIdMap.put(R.id.inputPin, 9);
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    public SignedPinReviewBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 10, null, viewIdMap));
    }
    public SignedPinReviewBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (com.google.android.material.textfield.TextInputEditText) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (hr.telleza.android.muci.ui.widget.input.AlignedTextInputLayout) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (hr.telleza.android.muci.ui.widget.ToolbarView) bindings[6]
            );
        this.chooseOptionText.setTag(null);
        this.confirmButton.setTag(null);
        this.errorMessage.setTag(null);
        this.rootLayout.setTag(null);
        this.pinInputLayout.setTag(null);
        this.hintText.setTag(null);
        setRootTag(root);
        // listeners
        backClickListener = new ClickHandler(this, 1);
        // Id 1 dismisses the dialog, id 2 calls handleCurrentAction() and id 3 calls
        // onNextButtonClick(). executeBindings() decides which view each listener goes on.
        secondaryClickListener = new ClickHandler(this, 2);
        nextClickListener = new ClickHandler(this, 3);
        // Comes after the listeners exist, so the rebind it requests can attach them.
        invalidateAll();
    }

    /**
     * Overwrites the flags rather than OR-ing them, so a pending 0x1 is replaced. Because 0x2 also
     * passes the 0x3 mask, the dialog's values are still bound.
     */
    public void invalidateAll() {
        synchronized (this) {
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            // Only the viewModel id is accepted, and other ids return false. A value of another
            // type throws ClassCastException at the cast.
            setDialog((hr.telleza.android.jimba.mUCI.bg.adaptive.actions.SignedPinWithReviewDialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(hr.telleza.android.jimba.mUCI.bg.adaptive.actions.SignedPinWithReviewDialog Dialog) {
        // Here 0x1 makes executeBindings() recompute all dialog-derived text and colour, so
        // setting a new dialog refreshes the views.
        this.pinReviewDialog = Dialog;
        synchronized(this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Flags are taken and cleared under the lock. A setDialog() call during this pass sets 0x1
        // again and schedules another pass.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        SignedPinWithReviewDialog dialog = pinReviewDialog;
        // Either 0x1 or 0x2 means the dialog-derived values must be recomputed.
        long dialogDirtyFlags = dirtyFlags & 0x3L;
        int labelColor = 0;
        String actionColor = null;
        String actionLabel = null;
        String pinInputLabel = null;
        String dialogButton = null;
        String reviewMessageText = null;
        String pinHelperText = null;
        boolean hasActionColor = false;
        boolean hasActionAbstract = false;

        if (dialogDirtyFlags != 0) {
            ActionProxySignedPINWithReview dialogAction = null;
            if (dialog != null) {
                // Each getter is reached only through a non-null parent. A missing dialog, action
                // proxy or data object therefore leaves its values null and hasActionAbstract
                // false.
                dialogAction = dialog.getAction();
            }
            ActionAbstract dialogActionActionAbstract = null;
            DialogDataPIN dialogActionDialogData = null;
            if (dialogAction != null) {
                dialogActionActionAbstract = dialogAction.getAction();
                dialogActionDialogData = dialogAction.getDialogData();
            }
            if (dialogActionActionAbstract != null) {
                actionLabel = dialogActionActionAbstract.getLabel();
                // The description string is what gets parsed as the label colour below.
                actionColor = dialogActionActionAbstract.getDescription();
            }
            hasActionAbstract = dialogActionActionAbstract != null;
            if (dialogActionDialogData != null) {
                pinHelperText = dialogActionDialogData.getCaption();
                pinInputLabel = dialogActionDialogData.getPinInputLabel();
                dialogButton = dialogActionDialogData.getDialogButton();
                reviewMessageText = dialogActionDialogData.getFooterText();
            }
            hasActionColor = actionColor != null;
            // 0x8: the action brings its own color, 0x4: fall back to the primary color
            if (hasActionColor) {
                dirtyFlags |= 0x8L;
            }
            else {
                dirtyFlags |= 0x4L;
            }
        }
        // parseColor runs only when 0x8 is set, that is, when the description was non-null. For
        // example, "#FF0000" gives 0xFFFF0000. parseColor throws IllegalArgumentException for a
        // string it cannot parse.
        int parsedActionColor = (dirtyFlags & 0x8L) != 0 ? Color.parseColor(actionColor) : 0;
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: a null description leaves hasActionColor false, so the label uses the
            // colorPrimary resource, read through chooseOptionText's context.
            labelColor = hasActionColor ? parsedActionColor : androidx.databinding.ViewDataBinding.getColorFromResource(this.chooseOptionText, R.color.colorPrimary);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Without an ActionAbstract, actionLabel is null and hasActionAbstract is false, so
            // the label gets null text and false is passed to ViewBindings.setVisibleOrGone().
            TextViewBindingAdapter.setText(this.chooseOptionText, actionLabel);
            ViewBindings.setVisibleOrGone(this.chooseOptionText, hasActionAbstract);
            this.chooseOptionText.setTextColor(labelColor);
            TextViewBindingAdapter.setText(this.confirmButton, dialogButton);
            // Hint and helper text go to the input layout, not to the edit text inside it.
            this.pinInputLayout.setHint(pinInputLabel);
            this.pinInputLayout.setHelperText(pinHelperText);
            TextViewBindingAdapter.setText(this.hintText, reviewMessageText);
        }
        // register change listeners
        if ((dirtyFlags & 0x2L) != 0) {
            // Listeners are attached only on a 0x2 pass. They look up pinReviewDialog on each
            // click, so a later setDialog() needs no reattachment.
            this.chooseOptionText.setOnClickListener(secondaryClickListener);
            this.confirmButton.setOnClickListener(nextClickListener);
            this.errorMessage.setOnClickListener(backClickListener);
        }
    }
    // callback impls
    @Override
    public final void onClick(int sourceId , android.view.View view) {
        // dialog
        hr.telleza.android.jimba.mUCI.bg.adaptive.actions.SignedPinWithReviewDialog dialog = pinReviewDialog;

        // Ids other than 1 to 3 do nothing, and a null dialog makes every case a no-op.
        switch(sourceId) {
            case 1: {
                if (dialog != null) {
                    dialog.dismiss();
                }
                break;
            }
            case 2: {
                if (dialog != null) {
                    dialog.handleCurrentAction();
                }
                break;
            }
            case 3: {
                if (dialog != null) {
                    dialog.onNextButtonClick();
                }
                break;
            }
        }
    }
}
