/*
 * Binding for a layout whose root is a ConstraintLayout, with one ActionBarView item as its only
 * variable. setVariable routes the viewModel id to setItem and rejects any other id;
 * invalidateAll() sets the dirty word and schedules a rebind, and executeBindings() resets it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import ae.tormerix.ActionBarView;
import app.flags.BindingVariables;

/**
 * setItem stores the view model without setting a dirty bit or calling requestRebind(), and
 * executeBindings() only clears the flags, so setting the item never changes the views.
 */
public class ContainerBindingImpl extends RootConstraintBinding {

    @Nullable
    public static final SparseIntArray sViewsWithIds;

    static {
        // A null table means no child view is looked up by id; the single mapped slot holds the
        // root.
        sViewsWithIds = null;
    }

    public ContainerBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    public ContainerBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        );
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x2 is the full-rebind bit here; it keeps hasPendingBindings() true until
            // executeBindings() runs.
            mDirtyFlags = 0x2L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BindingVariables.viewModel == variableId) {
            setItem((ActionBarView) variable);
        } else {
            // Returning false tells the caller the id is not a variable of this layout; a value of
            // the wrong type under the viewModel id fails the cast with ClassCastException.
            variableSet = false;
        }
        return variableSet;
    }

    public void setItem(@Nullable ActionBarView Item) {
        this.viewModel = Item;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
