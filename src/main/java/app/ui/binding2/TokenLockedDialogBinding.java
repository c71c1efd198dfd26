/*
 * Binds a three-button dialog layout to a TokenLockedDialog. The constructors map a nine-slot view
 * array, pass the views to TokenLockedBinding, keep the root RelativeLayout and create three
 * ClickHandlers with ids 1 to 3. After invalidateAll sets bit 0x2, executeBindings attaches those
 * handlers to the buttons. onClick then routes each id to a method of the dialog held at click
 * time, and that dialog is set through the viewModel variable id.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.callback.ClickHandler;

import hr.telleza.android.jimba.mUCI.bg.mtoken.TokenLockedDialog;

import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class TokenLockedDialogBinding extends TokenLockedBinding implements ClickHandler.ClickCallback {

    /**
     * Slots 4 to 8 (title, message and three dividers) come from these IDs. Slots 0 to 3 (the root
     * and the three buttons) come from binding tags.
     */
    public static final SparseIntArray viewIds;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        viewIds = sparseIntArray;
        sparseIntArray.put(R.id.title, 4);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.message, 5);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider1, 6);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider2, 7);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.divider3, 8);
    }

    public TokenLockedDialogBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 9, null, viewIds));
    }

    public TokenLockedDialogBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Arguments follow the base constructor's order: cancel from slot 3, dividers from 6 to 8,
        // message from 5, confirm from 1, secondary from 2 and title from 4.
        super(bindingComponent, view, 0
                , (AppCompatButton) bindings[3]
                , (View) bindings[6]
                , (View) bindings[7]
                , (View) bindings[8]
                , (AppCompatTextView) bindings[5]
                , (AppCompatButton) bindings[1]
                , (AppCompatButton) bindings[2]
                , (AppCompatTextView) bindings[4]
        );

        this.cancelButton.setTag(null);
        // The base class takes no root view, so slot 0 is kept here.
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.confirmButton.setTag(null);
        this.secondaryButton.setTag(null);
        setRootTag(view);
        // Ids 1 to 3 select the branch in onClick. All three listeners are created before
        // invalidateAll so the first rebind attaches non-null listeners.
        this.secondaryClickListener = new ClickHandler(this, 2);
        this.cancelClickListener = new ClickHandler(this, 3);
        this.confirmClickListener = new ClickHandler(this, 1);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object ignoredParameter, int ignoredParameter2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        boolean handled;
        // The dialog is registered under the viewModel variable id; any other id is reported as
        // unhandled.
        if (BindingVariables.viewModel == variableId) {
            setDialog((TokenLockedDialog) object);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setDialog(TokenLockedDialog dialog) {
        this.dialog = dialog;
        synchronized (this) {
            this.dirtyFlags |= 0x1;
        }
        // Notifies observers of the viewModel property, the same id that setVariable maps to the
        // dialog.
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Listener wiring happens only after invalidateAll. setDialog alone needs none, because
        // onClick reads dialog on each click.
        if ((flags & 0x2) != 0) {

            // cancelButton gets id 3 and ends in onCancel. confirmButton gets id 1 and ends in
            // onDismissClicked. secondaryButton gets id 2 and ends in onConfirmClicked.
            this.cancelButton.setOnClickListener(this.cancelClickListener);
            this.confirmButton.setOnClickListener(this.confirmClickListener);
            this.secondaryButton.setOnClickListener(this.secondaryClickListener);
        }
    }

    /**
     * Starts fully set, is replaced by 0x2 in the constructor's invalidateAll, and is read or
     * written only under the lock on this.
     */
    public long dirtyFlags = -1L;
    public final RelativeLayout rootLayout;

    // i is the id the ClickHandler of the clicked button was created with
    @Override
    public final void onClick(int i, View view) {
        switch (i) {
            case 1: {
                // With a null dialog, a click on any of the three buttons is a no-op.
                TokenLockedDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.onDismissClicked();
                }
                return;
            }
            case 2: {
                TokenLockedDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.onConfirmClicked();
                }
                return;
            }
            case 3: {
                TokenLockedDialog dialog = this.dialog;
                if (dialog != null) {
                    dialog.onCancel();
                }
            }
        }
    }

    public final View.OnClickListener secondaryClickListener;
    public final View.OnClickListener cancelClickListener;
    public final View.OnClickListener confirmClickListener;
}
