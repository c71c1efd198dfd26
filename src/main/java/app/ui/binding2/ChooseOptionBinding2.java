/*
 * Binds a card layout to a CardViewModel. The view array from mapBindings is split between the
 * ActionCardBinding superclass and a local scroll view, and two ClickHandler listeners route taps
 * back through onClick to the model. Setters raise bits in dirtyFlags and call requestRebind.
 * executeBindings later takes and clears those bits under the instance lock. Only bit 0x2, which
 * invalidateAll sets, attaches the listeners, because the listeners read cardModel at click time
 * and need no rebinding when the model changes.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.callback.ClickHandler;
import hr.telleza.android.jimba.mUCI.bg.R;
import app.flags.BindingVariables;

public class ChooseOptionBinding2 extends ActionCardBinding implements ClickHandler.ClickCallback {

    /**
     * Maps layout ids to slots 3 to 6 of the binding array; slots 0 to 2 are not listed here, so
     * mapBindings locates them by their binding tags.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    /**
     * Starts with every bit set, but the constructor's invalidateAll call overwrites it with
     * exactly 0x2.
     */
    public long dirtyFlags = -1L;

    public final ScrollView scrollView;

    public final View.OnClickListener confirmClickListener;
    public final View.OnClickListener cancelClickListener;

    static {
        viewIds.put(R.id.titleLayout, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.image, 4);
        viewIds.put(R.id.errorMessage, 5);
        viewIds.put(R.id.chooseOptionText, 6);
    }

    public ChooseOptionBinding2(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0,
                (AppCompatTextView) bindings[6],
                (AppCompatImageButton) bindings[1],
                (AppCompatButton) bindings[2],
                (AppCompatTextView) bindings[5],
                (CardView) bindings[4],
                (LinearLayout) bindings[3]);

        // Clears the binding tags on the views found by tag (slots 0 to 2); the views found by id
        // through viewIds are left alone.
        this.imageCloseButton.setTag(null);
        this.actionButton.setTag(null);
        this.scrollView = (ScrollView) bindings[0];
        this.scrollView.setTag(null);
        setRootTag(root);

        // The numbers 1 and 2 come back as the sourceId that onClick switches on, so they must
        // stay in step with its cases.
        confirmClickListener = new ClickHandler(this, 1);
        cancelClickListener = new ClickHandler(this, 2);

        invalidateAll();
    }

    public ChooseOptionBinding2(DataBindingComponent _bindingComponent, View root) {
        // Allocates 7 slots, one past the highest index 6 that the other constructor reads.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 7, null, viewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the 0x1 from setCardModel, counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId,
                                 Object object,
                                 int fieldId) {
        // No observable fields are registered (local field count 0), so this never asks for a
        // rebind.
        return false;
    }

    @Override
    public final void onClick(int sourceId, View view) {
        switch (sourceId) {
            case 1: {
                app.ui2.CardViewModel cardModel = this.cardModel;
                if (cardModel != null) {
                    cardModel.onClose();
                }
                break;
            }
            case 2: {
                app.ui2.CardViewModel cardModel = this.cardModel;
                if (cardModel != null) {
                    cardModel.onConfirm();
                }
                break;
            }
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean dataChanged = true;
        // Only BindingVariables.viewModel is accepted; any other id returns false and changes
        // nothing.
        if (BindingVariables.viewModel == variableId) {
            setCardModel((app.ui2.CardViewModel) variable);
        } else {
            dataChanged = false;
        }
        return dataChanged;
    }

    @Override
    public void setCardModel(app.ui2.CardViewModel cardModel) {
        this.cardModel = cardModel;
        synchronized (this) {
            // Bit 0x1 is recorded, but executeBindings tests only 0x2, so swapping the model alone
            // binds nothing new; clicks already read the current model.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BindingVariables.viewModel);
        super.requestRebind();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so a pending 0x1 is dropped; 0x2 alone drives the full
            // bind.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copies and zeroes the flags under the same lock the setters use, so a bit raised during
        // this pass is kept for the next one instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        if ((dirtyFlags & 0x2L) != 0) {
            this.imageCloseButton.setOnClickListener(confirmClickListener);
            this.actionButton.setOnClickListener(cancelClickListener);
        }
    }
}
