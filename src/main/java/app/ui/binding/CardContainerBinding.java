/*
 * Binds a card layout made of a CardView root and a LinearLayout content view, which mapBindings
 * finds and hands to the CardLinearBinding superclass. No data is bound. setModel only stores the
 * RoundedGroupView, and executeBindings clears the dirty flags without touching any view.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.groupview.RoundedGroupView;

public class CardContainerBinding extends CardLinearBinding {
    public static final SparseIntArray viewIdMap = new SparseIntArray();
    static {
        // The content view has an id but no binding tag, so mapBindings places it in slot 1 of the
        // two-slot bindings array by id. Slot 0 holds the CardView, whose binding tag the
        // constructor clears.
        viewIdMap.put(ViewIds2.cardContent, 1);
    }

    public CardContainerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIdMap));
    }
    public CardContainerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CardView) bindings[0]
            , (LinearLayout) bindings[1]
            );
        this.cardView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.fragment == variableId) {
            setModel((RoundedGroupView) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Stores the model without setting a dirty bit or requesting a rebind, so a new model does not
     * by itself cause executeBindings to run.
     */
    public void setModel(RoundedGroupView Model) {
        this.model = Model;
    }

    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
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

    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
