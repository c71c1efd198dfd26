/*
 * Binds a layout that wraps a toolbar frame, toolbar title, toolbar and content frame in a
 * container. It hands all five views to FrameToolbarBinding without binding any values.
 * invalidateAll marks one pending rebind, and executeBindings only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;

public class ToolbarLayoutBinding extends FrameToolbarBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    public ToolbarLayoutBinding(DataBindingComponent c, View v) {
        // Five slots: the container at 0, found by tag, and the four ids in sViewsWithIds at 1 to
        // 4.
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

    public ToolbarLayoutBinding(DataBindingComponent c, View v, Object[] b) {
        // Passed in the order content (4), container (0), toolbar title (2), toolbar (3), toolbar
        // frame (1), matching the slot numbers in sViewsWithIds.
        super(c, v, 0, (FrameLayout) b[4], (LinearLayout) b[0], (AppCompatTextView) b[2], (Toolbar) b[3], (FrameLayout) b[1]);
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.toolbarFrame, 1);
        sViewsWithIds.put(ViewIds2.toolbarTitle, 2);
        sViewsWithIds.put(ViewIds2.toolbar, 3);
        sViewsWithIds.put(ViewIds2.content, 4);
    }
}
