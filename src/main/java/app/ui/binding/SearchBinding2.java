/*
 * Binds a layout made of a container that holds a SearchView, and accepts a TreePickerRow as its
 * view model. No binding expression reads that model: setViewModel only stores it, and
 * executeBindings only clears the dirty flags. The class still follows the dirty-flag protocol, so
 * hasPendingBindings returns true from construction until the first bind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import ae.tormerix.TreePickerRow;

public class SearchBinding2 extends SearchBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags = -1L;
    static {
        sViewsWithIds = new SparseIntArray();
        // The SearchView is found by id into slot 1; the tagged container root fills slot 0.
        sViewsWithIds.put(ViewIds2.searchView, 1);
    }
    public SearchBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (LinearLayout) bindings[0], (SearchView) bindings[1]);
        mContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        // Only the viewModel id is accepted; the cast throws ClassCastException if the value is
        // not a TreePickerRow.
        if (BindingVariables.viewModel == variableId) {
            setViewModel((TreePickerRow) variable);
            return handled;
        }
        else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    /**
     * Sets no dirty bit and requests no rebind; the row is only kept in mModel.
     */
    public void setViewModel(TreePickerRow treePickerRow) {
        mModel = treePickerRow;
    }

    @Override
    public void executeBindings() {
        // Only resets the flags; nothing is bound to any view.
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }

    public SearchBinding2(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, sViewsWithIds));
    }
}
