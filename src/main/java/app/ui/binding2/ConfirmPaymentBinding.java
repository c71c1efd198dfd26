/*
 * Binds a payment confirmation layout of 38 views to a NextActionListener. The layout has boxes
 * for personal id, phone number, ac, PIN and fee, an amount row and a banner. Only the confirm
 * button is wired: the constructor creates one ClickHandler, the first executeBindings attaches
 * it, and each click goes to onNextButtonClick on the current listener. No texts or images are set
 * here, and setViewModel only swaps the listener that clicks read.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.callback.ClickHandler;
import app.callbacks.NextActionListener;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class ConfirmPaymentBinding extends OverviewBinding implements ClickHandler.ClickCallback {
    /**
     * Covers slots 2 to 37 of the mapBindings array. Slot 0 is the root RelativeLayout and slot 1
     * is the button passed to the superclass.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final View.OnClickListener nextListener;
    public final RelativeLayout rootLayout;
    /**
     * Bit 0x1 marks a new listener and bit 0x2 a full rebind. The starting value of -1 is
     * overwritten with 0x2 by invalidateAll in the constructor.
     */
    public long dirtyFlags = -1L;

    static {
        viewIds.put(R.id.container, 2);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 3);
        viewIds.put(R.id.imageBox, 4);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 5);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.icon, 6);
        viewIds.put(R.id.additionalTitle, 7);
        viewIds.put(R.id.additionalSubtitle, 8);
        viewIds.put(R.id.personal_id_box, 9);
        viewIds.put(R.id.enter_personal_id, 10);
        viewIds.put(R.id.enter_personal_id_title, 11);
        viewIds.put(R.id.enter_personal_id_subtitle, 12);
        viewIds.put(R.id.enter_phone_number_box, 13);
        viewIds.put(R.id.enter_phone_number_id, 14);
        viewIds.put(R.id.enter_phone_number_title, 15);
        viewIds.put(R.id.enter_phone_number_subtitle, 16);
        viewIds.put(R.id.enter_ac_box, 17);
        viewIds.put(R.id.enter_ac_id, 18);
        viewIds.put(R.id.enter_ac_title, 19);
        viewIds.put(R.id.enter_ac_subtitle, 20);
        viewIds.put(R.id.enter_pin_box, 21);
        viewIds.put(R.id.enter_pin_id, 22);
        viewIds.put(R.id.enter_pin_title, 23);
        viewIds.put(R.id.enter_pin_subtitle, 24);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider, 25);
        viewIds.put(R.id.fee_box, 26);
        viewIds.put(R.id.fee_id, 27);
        viewIds.put(R.id.fee_title, 28);
        viewIds.put(R.id.fee_subtitle, 29);
        viewIds.put(R.id.amountLayout, 30);
        viewIds.put(R.id.amountEUR, 31);
        viewIds.put(R.id.amount, 32);
        viewIds.put(R.id.banner, 33);
        viewIds.put(R.id.background, 34);
        viewIds.put(R.id.bannerIcon, 35);
        viewIds.put(R.id.bannerAdditionalTitle, 36);
        viewIds.put(R.id.bannerAdditionalSubtitle, 37);
    }

    public ConfirmPaymentBinding(DataBindingComponent bindingComponent, View view) {
        // The size 38 must be large enough to hold slot 37, the highest index in viewIds.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 38, null, viewIds));
    }

    public ConfirmPaymentBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Slots are passed in the superclass's parameter order, not in index order. For example,
        // slot 8 (additionalSubtitle) comes first and slot 7 (additionalTitle) second, so each
        // cast must line up with the matching OverviewBinding parameter.
        super(bindingComponent, view, 0
                , (AppCompatTextView) bindings[8]
                , (AppCompatTextView) bindings[7]
                , (AppCompatTextView) bindings[32]
                , (AppCompatTextView) bindings[31]
                , (LinearLayout) bindings[30]
                , (ImageView) bindings[34]
                , (CardView) bindings[33]
                , (AppCompatTextView) bindings[37]
                , (AppCompatTextView) bindings[36]
                , (ImageView) bindings[35]
                , (ConstraintLayout) bindings[2]
                , (View) bindings[25]
                , (RelativeLayout) bindings[17]
                , (ImageView) bindings[18]
                , (AppCompatTextView) bindings[20]
                , (AppCompatTextView) bindings[19]
                , (ImageView) bindings[10]
                , (AppCompatTextView) bindings[12]
                , (AppCompatTextView) bindings[11]
                , (RelativeLayout) bindings[13]
                , (ImageView) bindings[14]
                , (AppCompatTextView) bindings[16]
                , (AppCompatTextView) bindings[15]
                , (RelativeLayout) bindings[21]
                , (ImageView) bindings[22]
                , (AppCompatTextView) bindings[24]
                , (AppCompatTextView) bindings[23]
                , (RelativeLayout) bindings[26]
                , (ImageView) bindings[27]
                , (AppCompatTextView) bindings[29]
                , (AppCompatTextView) bindings[28]
                , (ImageView) bindings[6]
                , (ImageView) bindings[5]
                , (CardView) bindings[4]
                , (RelativeLayout) bindings[9]
                , (AppCompatButton) bindings[1]
                , (AppCompatTextView) bindings[3]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Clears the binding tag that mapBindings used to find this view.
        this.confirmButton.setTag(null);
        setRootTag(view);
        // onClick never checks the source id, so a click with any id reaches onNextButtonClick.
        this.nextListener = new ClickHandler(this, 1);
        // Leaves only bit 0x2 set, so the first executeBindings attaches the confirm listener.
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
        // No observable fields are registered, so a field change never causes a rebind.
        return false;
    }

    @Override
    public void setViewModel(NextActionListener viewModel) {
        // The listener is read at click time, so the rebind requested below has no view to update
        // beyond clearing the flags.
        this.listener = viewModel;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false and leaves the listener
        // unchanged. A value for viewModel that is not a NextActionListener throws
        // ClassCastException.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((NextActionListener) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 bit is dropped; that bit never drives a
            // view update in this class.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // The flags are taken and zeroed in one locked step, so a setViewModel call that races
            // with binding sets them again for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Click listeners are attached only on the initial binding pass.
        if ((dirtyFlags & 0x2L) != 0) {
            this.confirmButton.setOnClickListener(this.nextListener);
        }
    }

    @Override
    public final void onClick(int sourceId, View view) {
        // A local copy keeps the null check and the call on the same reference even if
        // setViewModel runs in between. A null listener makes the click a no-op.
        NextActionListener listener = this.listener;
        if (listener != null) {
            listener.onNextButtonClick();
        }
    }
}
