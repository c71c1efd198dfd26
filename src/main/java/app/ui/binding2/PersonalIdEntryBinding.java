/*
 * Binds an entry screen with four boxed input sections to a NextActionListener. mapBindings
 * collects twenty-two views, and the second constructor passes twenty-one of them to the
 * superclass in its parameter order. Only the button in slot 1 gets behaviour: a click listener
 * with id 1, attached during executeBindings after invalidateAll. onClick forwards each click to
 * whatever listener is current at that moment.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.callbacks.NextActionListener;
import app.ui.callback.ClickHandler;
import app.flags.BindingVariables;

public class PersonalIdEntryBinding extends AbstractMainMenuBinding implements ClickHandler.ClickCallback {

    /**
     * Ids fill slots 2 to 21; slots 0 and 1, the root and the button, come from binding tags,
     * which the constructor clears.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final RelativeLayout rootLayout6;
    public final View.OnClickListener nextClickListener;
    public long dirtyFlags;

    static {
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.container, 2);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.subtitle, 5);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.personal_id_box, 6);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_personal_id, 7);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_personal_id_title, 8);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_personal_id_subtitle, 9);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_ac_box, 10);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_ac_id, 11);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_ac_title, 12);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_ac_subtitle, 13);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_activation_password_box, 14);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_activation_password, 15);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_activation_password_title, 16);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_activation_password_subtitle, 17);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_pin_box, 18);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_pin_id, 19);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_pin_title, 20);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.enter_pin_subtitle, 21);
    }

    public PersonalIdEntryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        // Twenty-two slots cover indices 0 to 21.
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 22, null, viewIds));
    }

    public PersonalIdEntryBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Each cast must match the superclass parameter at that position, not the slot number;
        // e.g. slot 10, the enter_ac_box view, comes second, right after the container in slot 2.
        // A wrong order throws ClassCastException or hands the wrong view to a field.
        super(bindingComponent, view, 0, (ConstraintLayout) bindings[2], (RelativeLayout) bindings[10], (ImageView) bindings[11], (AppCompatTextView) bindings[13], (AppCompatTextView) bindings[12], (ImageView) bindings[15], (RelativeLayout) bindings[14], (AppCompatTextView) bindings[17], (AppCompatTextView) bindings[16], (ImageView) bindings[7], (AppCompatTextView) bindings[9], (AppCompatTextView) bindings[8], (RelativeLayout) bindings[18], (ImageView) bindings[19], (AppCompatTextView) bindings[21], (AppCompatTextView) bindings[20], (ImageView) bindings[4], (RelativeLayout) bindings[6], (AppCompatButton) bindings[1], (AppCompatTextView) bindings[5], (AppCompatTextView) bindings[3]);
        this.dirtyFlags = -1L;
        this.rootLayout6 = (RelativeLayout) bindings[0];
        this.rootLayout6.setTag(null);
        this.actionButton.setTag(null);
        setRootTag(view);
        this.nextClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final void onClick(int id, View v) {
        // The id is not checked, since the only ClickHandler here uses id 1; a null listener turns
        // the click into a no-op.
        NextActionListener listener = this.listener;
        if (listener != null) {
            listener.onNextButtonClick();
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only viewModel is accepted; a value that is not a NextActionListener fails the cast.
        if (BindingVariables.viewModel != variableId) {
            return false;
        }
        setListener((NextActionListener) variable);
        return true;
    }

    @Override
    public void setListener(NextActionListener listener) {
        this.listener = listener;
        // Sets bit 1 under the lock shared with hasPendingBindings and executeBindings;
        // executeBindings attaches nothing for this bit alone, since onClick reads the listener at
        // click time.
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing drops bit 1, leaving only the full-rebind bit 2.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Copy and clear in one locked step, so a change arriving mid-pass is kept for the
            // next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // E.g. flags 3 after invalidateAll plus setListener: 3 & 2 is 2, so the listener is
        // attached; flags 1 alone gives 0 and skips it.
        if ((2 & dirtyFlags) != 0) {
            this.actionButton.setOnClickListener(this.nextClickListener);
        }
    }
}
