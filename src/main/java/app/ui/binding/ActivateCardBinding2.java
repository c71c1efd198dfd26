/*
 * Binds an activate-card dialog layout, where every text, hint and content description comes from
 * the dialog's ActionActivateCard data and three click listeners route back to the dialog. The
 * dialog arrives through setVariable or setDialog, which store it, set dirty bit 0x1 and request a
 * rebind, while invalidateAll sets bit 0x2. executeBindings snapshots and clears the bits under
 * the lock, reloads all texts when either bit is set, and attaches the listeners only on bit 0x2.
 * onViewClicked reads the dialog at click time, so whichever dialog is stored when the click
 * happens receives it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import app.binding.ViewBindings;
import app.flags.BindingVariables;
import hr.telleza.android.muci.ui.commons.ActivateCardDialog;
import hr.telleza.android.muci.ui.widget.CustomTextInputLayout;
import hr.telleza.android.muci.ui.widget.DelayButton;
import hr.telleza.services.ae.core.android.model.ActionAbstract;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionActivateCard;
import listeners.ClickListener;

public class ActivateCardBinding2 extends ActivateCardBinding implements ClickListener.ClickCallback {

    /**
     * Null because this layout has no views located by id, only by binding tag. mapBindings fills
     * ten slots, and slot 0 holds the root ScrollView.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ScrollView scrollView;
    @NonNull
    public final View.OnClickListener mCallback1 = new ClickListener(this, 2);
    @NonNull
    public final View.OnClickListener mCallback2 = new ClickListener(this, 3);
    @NonNull
    public final View.OnClickListener mCallback3 = new ClickListener(this, 1);
    /**
     * Bit 0x1 means the dialog changed, and bit 0x2 means a full rebind that also attaches the
     * listeners.
     */
    public long mDirtyFlags = -1L;

    public ActivateCardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, null, sViewsWithIds));
    }

    public ActivateCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (DelayButton) bindings[9]
                , (AppCompatImageView) bindings[2]
                , (CustomTextInputLayout) bindings[6]
                , (CustomTextInputLayout) bindings[8]
                , (CustomTextInputLayout) bindings[7]
                , (AppCompatTextView) bindings[5]
                , (AppCompatTextView) bindings[3]
                , (AppCompatTextView) bindings[4]
                , (AppCompatTextView) bindings[1]
        );
        // Clears the tags that mapBindings used to find these views, which the parent constructor
        // has already stored in the named fields.
        this.confirmButton.setTag((Object) null);
        this.icon.setTag((Object) null);
        this.nameLayout.setTag((Object) null);
        this.numberLayout.setTag((Object) null);
        this.codeLayout.setTag((Object) null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag((Object) null);
        this.title.setTag((Object) null);
        this.message.setTag((Object) null);
        this.hint.setTag((Object) null);
        this.cancelText.setTag((Object) null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Set to 2 rather than ORed, so the next executeBindings reassigns the listeners as
            // well as every text.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            // Any other id returns false and leaves the binding unchanged.
            setDialog((ActivateCardDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(@Nullable ActivateCardDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property observers of this binding before the rebind is requested.
        notifyPropertyChanged(BindingVariables.model);
        super.requestRebind();
    }


    @Override
    public final void onViewClicked(int callbackId, View view) {

        // Every branch copies the dialog into a local and checks it for null, so a click while no
        // dialog is stored does nothing.
        switch (callbackId) {
            case 1: {
                ActivateCardDialog dialog = this.dialog;

                if (dialog != null) {

                    dialog.dismiss();
                }
                break;
            }
            case 3: {
                ActivateCardDialog dialog = this.dialog;

                if (dialog != null) {

                    dialog.submit();
                }
                break;
            }
            case 2: {
                ActivateCardDialog dialog = this.dialog;

                if (dialog != null) {
                    // Needs both the dialog and its data, so if getData() returns null no action
                    // is requested. getCancelAction() is passed to handleAction without a null
                    // check.
                    ActionActivateCard dialogData2 = dialog.getData();

                    if (dialogData2 != null) {

                        dialog.handleAction(dialogData2.getCancelAction());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void executeBindings() {
        // Takes the bits and zeroes them in one locked step. A setDialog that runs during this
        // pass then sets a fresh bit and causes another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ActivateCardDialog dialog = this.dialog;
        boolean pinInfoVisible = false;
        String successLabel = null;
        StyledString dialogData2CardSubtitle;
        String dialogData2ScreenTitle;
        String dialogData2HintInputConfirmPIN;
        String dialogData2PinInfo;
        String dialogData2HintInputPIN;
        StyledString dialogData2CardDescription;
        String cancelLabel;

        // Example: a setDialog after the first pass gives dirtyFlags 1. Since 1 & 3 is nonzero,
        // the texts reload, but 1 & 2 is zero, so the listeners are not reassigned.
        if ((dirtyFlags & 0x3L) != 0) {
            ActionActivateCard dialogData2;

            // read dialog.getData()
            if (dialog != null) {
                dialogData2 = dialog.getData();
            } else {
                dialogData2 = null;
            }
            ActionAbstract dialogData2CancelAction;
            ActionAbstract dialogData2SuccessAction;
            if (dialogData2 != null) {
                dialogData2CancelAction = dialogData2.getCancelAction();
                dialogData2CardSubtitle = dialogData2.getCardSubtitle();
                dialogData2SuccessAction = dialogData2.getSuccessAction();
                dialogData2ScreenTitle = dialogData2.getScreenTitle();
                dialogData2HintInputConfirmPIN = dialogData2.getHintInputConfirmPIN();
                dialogData2PinInfo = dialogData2.getPinInfo();
                dialogData2HintInputPIN = dialogData2.getHintInputPIN();
                dialogData2CardDescription = dialogData2.getCardDescription();
            } else {
                dialogData2CardDescription = null;
                dialogData2CancelAction = null;
                dialogData2CardSubtitle = null;
                dialogData2SuccessAction = null;
                dialogData2ScreenTitle = null;
                dialogData2HintInputConfirmPIN = null;
                dialogData2PinInfo = null;
                dialogData2HintInputPIN = null;
            }

            // read dialog.getData().getCancelAction().getLabel()
            cancelLabel = (dialogData2CancelAction != null) ? dialogData2CancelAction.getLabel() : null;
            // read dialog.getData().getSuccessAction().getLabel()
            if (dialogData2SuccessAction != null) {
                successLabel = dialogData2SuccessAction.getLabel();
            }
            // the name field is shown only when PIN info is present
            if (dialogData2PinInfo != null) {
                pinInfoVisible = true;
            }
        } else {
            dialogData2CardDescription = null;
            cancelLabel = null;
            dialogData2CardSubtitle = null;
            dialogData2ScreenTitle = null;
            dialogData2HintInputConfirmPIN = null;
            dialogData2PinInfo = null;
            dialogData2HintInputPIN = null;
        }
        // The callback objects are final and read the dialog when clicked, so they need attaching
        // only on a full rebind.
        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(mCallback2);
            this.icon.setOnClickListener(mCallback3);
            this.hint.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Every text here comes from getData(). Without data all of them are set to null and
            // nameLayout is hidden.
            TextViewBindingAdapter.setText(this.confirmButton, successLabel);
            ViewExtensionsKt.setHint(this.nameLayout, dialogData2PinInfo);
            ViewBindings.setVisibleOrGone(this.nameLayout, pinInfoVisible);
            ViewExtensionsKt.setHint(this.numberLayout, dialogData2HintInputConfirmPIN);
            ViewExtensionsKt.setHint(this.codeLayout, dialogData2HintInputPIN);
            ViewBindings.bindStyledText(this.title, dialogData2CardDescription);
            ViewBindings.bindStyledText(this.message, dialogData2CardSubtitle);
            TextViewBindingAdapter.setText(this.hint, cancelLabel);
            TextViewBindingAdapter.setText(this.cancelText, dialogData2ScreenTitle);
            // Content descriptions go to the three input layouts only when getBuildSdkInt()
            // reports 4 or higher. The hints above are set either way.
            if (getBuildSdkInt() >= 4) {
                this.nameLayout.setContentDescription(dialogData2PinInfo);
                this.numberLayout.setContentDescription(dialogData2HintInputConfirmPIN);
                this.codeLayout.setContentDescription(dialogData2HintInputPIN);
            }
        }
    }
}
