/*
 * Binds a PIN dialog screen: it copies the dialog's card data into a button label, a card image, a
 * description, a heading and a screen title, and makes the cancel button dismiss the dialog.
 * setDialog() stores the dialog, sets dirty bit 1 and schedules a rebind, while invalidateAll()
 * sets bit 2. executeBindings() snapshots and clears the bits, rebinds the texts and the image
 * when either bit is set, and attaches the click listener only on bit 2. The constructor's
 * invalidateAll() ensures that the first pass always sees bit 2.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.fragment.app.DialogFragment;

import app.binding.ViewBindings;
import hr.telleza.android.muci.ui.commons.ViewPINDialog;
import hr.telleza.android.muci.ui.widget.InputCharsView;
import hr.telleza.services.ae.core.android.model.ImageInfo;
import hr.telleza.services.ae.core.android.model.StyledString;
import hr.fenlevik.mobile.smap.services.muci.ae.library.android.model.ActionViewCardPIN;
import listeners.ClickListener;
import app.flags.BindingVariables;
import app.flags.ViewIds2;

public class PinDialogBinding extends ViewPinBinding implements ClickListener.ClickCallback {

    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        // Slots 7 to 10 are found by view id. Slots 0 to 6 come from the views' binding tags,
        // which the constructor then clears.
        viewIds.put(ViewIds2.buttonContainerId, 7);
        viewIds.put(ViewIds2.inputCharsId, 8);
        viewIds.put(ViewIds2.cancelButtonId, 9);
        viewIds.put(ViewIds2.headingId, 10);
    }

    /**
     * Built once with id 1; onViewClicked does not check the id.
     */
    public final View.OnClickListener clickListener;

    /**
     * Starts at -1, but the constructor's invalidateAll() replaces it with 2 before any binding
     * pass.
     */
    public long dirtyFlags = -1;
    // views
    public final ConstraintLayout rootLayout;

    public PinDialogBinding(DataBindingComponent bindingComponent, View root) {
        // Eleven slots: index 0 is the constraint-layout root, and indexes 1 to 10 are the child
        // views cast in the next constructor.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 11, null, viewIds));
    }

    public PinDialogBinding(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        super(bindingComponent, root, 0, (AppCompatButton) bindings[6], (AppCompatTextView) bindings[9], (LinearLayout) bindings[7], (InputCharsView) bindings[8], (AppCompatTextView) bindings[10], (AppCompatImageView) bindings[3], (AppCompatTextView) bindings[4], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[1], (ImageView) bindings[2]);
        this.buttonView.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.cardDescriptionView.setTag(null);
        this.headingView.setTag(null);
        this.screenTitleView.setTag(null);
        this.cancelButton.setTag(null);
        setRootTag(root);

        // Must be assigned before the first executeBindings() pass, which attaches it to the
        // cancel button.
        clickListener = new ClickListener(this, 1);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 alone still passes the 3L test in executeBindings(), so texts and image are rebound along
            // with the listener.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void onViewClicked(int id, View view) {
        // Read into a local once so the null check and dismiss() use the same reference; with no
        // dialog set, the click does nothing.
        DialogFragment dialog = pinDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the dialog variable is accepted; any other id leaves state unchanged and returns
        // false.
        if (BindingVariables.dialogId == variableId) {
            this.setDialog((ViewPINDialog) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setDialog(ViewPINDialog dialog) {
        this.pinDialog = dialog;
        synchronized (this) {
            // Bit 1 makes the next pass reread the card data, but it does not reattach the cancel
            // listener, which needs bit 2.
            this.dirtyFlags |= 1L;
        }
        notifyPropertyChanged(BindingVariables.dialogId);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long oldFlags;
        String buttonText = null;
        StyledString cardDescription = null;
        String screenTitle = null;
        StyledString heading = null;
        ImageInfo cardImage = null;

        // Flags are read and cleared under the lock, so a setDialog() call during this pass sets a
        // fresh bit and schedules another pass.
        synchronized (this) {
            oldFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        ViewPINDialog dialog = pinDialog;
        if ((oldFlags & 3L) != 0) {
            ActionViewCardPIN cardPin = null;
            // A missing dialog or missing card data leaves all five values null, and null is then
            // passed to every view binding below.
            if (dialog != null) {
                cardPin = dialog.getData();
            }
            if (cardPin != null) {
                cardDescription = cardPin.getCardDescription();
                screenTitle = cardPin.getScreenTitle();
                heading = cardPin.getHeading();
                cardImage = cardPin.getImage();
                buttonText = cardPin.getButtonLabel();
            }
        }
        if ((oldFlags & 3L) != 0) {
            TextViewBindingAdapter.setText(this.buttonView, buttonText);
            ViewBindings.bindImage(this.iconView, cardImage, null, null, null);
            ViewBindings.bindStyledText(this.cardDescriptionView, cardDescription);
            ViewBindings.bindStyledText(this.headingView, heading);
            TextViewBindingAdapter.setText(this.screenTitleView, screenTitle);
        }
        if ((oldFlags & 2L) != 0) {
            this.cancelButton.setOnClickListener(clickListener);
        }
    }
}
