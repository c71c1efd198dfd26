/*
 * Binds the product details dialog layout: it hands the toolbar, title and recycler view to the
 * superclass and keeps the root LinearLayout itself. The dialog is stored when passed through
 * setVariable or setDialog, but no view values are bound from it. executeBindings only clears the
 * dirty mask, so hasPendingBindings becomes false after the first rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.commons.ProductDetailsDialog;
import hr.telleza.android.muci.ui.widget.ToolbarView;

public class ProductDetailsBinding2 extends ProductDetailsBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    @Nullable
    public final LinearLayout mRoot;

    public ProductDetailsBinding2(DataBindingComponent c, View v) {
        // Four slots: the root at 0, found by tag, plus the three ids listed in sViewsWithIds.
        this(c, v, ViewDataBinding.mapBindings(c, v, 4, null, sViewsWithIds));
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
        // The dialog arrives under the BindingVariables.viewModel id; any other id is refused with
        // false.
        if (BindingVariables.viewModel != variableId) {
            return false;
        } else {
            setDialog((ProductDetailsDialog) variable);
            return true;
        }
    }

    @Override
    public void setDialog(@Nullable ProductDetailsDialog dialog) {
        // Only the field is updated here: no dirty bit is set and no rebind is requested.
        this.dialog = dialog;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public ProductDetailsBinding2(DataBindingComponent c, View v, Object[] b) {
        // Slots 1 to 3 follow sViewsWithIds (toolbar, title, recycler view) and are passed in the
        // order 3, 2, 1; slot 0 is the root.
        super(c, v, 0, (RecyclerView) b[3], (AppCompatTextView) b[2], (ToolbarView) b[1]);
        this.mDirtyFlags = -1;
        this.mRoot = (LinearLayout) b[0];
        this.mRoot.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.toolbar, 1);
        sViewsWithIds.put(ViewIds2.title, 2);
        sViewsWithIds.put(ViewIds2.recyclerView, 3);
    }
}
