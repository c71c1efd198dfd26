/*
 * Binds a toolbar layout that has no variables. The AEToolbarView root and its label TextView go
 * to ToolbarTitleBinding, and executeBindings only clears the dirty mask set by invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.widget.adaptive.AEToolbarView;

public class ToolbarBinding extends ToolbarTitleBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public ToolbarBinding(DataBindingComponent c, View v) {
        // Two slots: the toolbar root at 0, found by tag, and toolbarLabel at 1 from
        // sViewsWithIds.
        this(c, v, ViewDataBinding.mapBindings(c, v, 2, null, sViewsWithIds));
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
        // Every id is accepted and ignored, so callers always get true.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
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

    public ToolbarBinding(DataBindingComponent c, View v, Object[] b) {
        super(c, v, 0, (AEToolbarView) b[0], (TextView) b[1]);
        this.mDirtyFlags = -1;
        // Only the root's tag is cleared, since slot 0 is the one found by tag.
        this.toolbar.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.toolbarLabel, 1);
    }
}
