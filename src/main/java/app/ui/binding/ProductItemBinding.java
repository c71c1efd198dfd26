/*
 * Binds a product row layout that has no variables. It passes the start and end images and two
 * text views into the IconPairBinding fields and keeps the root ConstraintLayout. The dirty mask
 * only tracks whether the first rebind has run, because executeBindings sets no view values.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;

public class ProductItemBinding extends IconPairBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    @Nullable
    public final ConstraintLayout mRoot;

    public ProductItemBinding(DataBindingComponent c, View v) {
        this(c, v, ViewDataBinding.mapBindings(c, v, 5, null, sViewsWithIds));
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
        // Every variable id is accepted and ignored, so callers get true even for variables this
        // layout does not use.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Only one bit is used here: 1 marks a pending rebind, and executeBindings resets it
            // to 0.
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    public ProductItemBinding(DataBindingComponent c, View v, Object[] b) {
        // Slots are passed in the order 4, 1, 3, 2, which sViewsWithIds names endImage,
        // startImage, itemSubtitle and itemTitle; slot 0 is the root.
        super(c, v, 0, (AppCompatImageView) b[4], (AppCompatImageView) b[1], (AppCompatTextView) b[3], (AppCompatTextView) b[2]);
        this.mDirtyFlags = -1;
        this.mRoot = (ConstraintLayout) b[0];
        this.mRoot.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.startImage, 1);
        sViewsWithIds.put(ViewIds2.itemTitle, 2);
        sViewsWithIds.put(ViewIds2.itemSubtitle, 3);
        sViewsWithIds.put(ViewIds2.endImage, 4);
    }
}
