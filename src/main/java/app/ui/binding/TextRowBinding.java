/*
 * Binds a titled text row that has no variables. It hands its LinearLayout root, frame container
 * and title text view to FrameTitleBinding and binds no values. The dirty mask only records
 * whether the first rebind after invalidateAll has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;

public class TextRowBinding extends FrameTitleBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    public TextRowBinding(DataBindingComponent c, View v) {
        // Three slots: the root container at 0, found by tag, and the title and frame container at
        // 1 and 2 from sViewsWithIds.
        this(c, v, ViewDataBinding.mapBindings(c, v, 3, null, sViewsWithIds));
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

    public TextRowBinding(DataBindingComponent c, View v, Object[] b) {
        // Passed in the order container (0), frame container (2), title (1).
        super(c, v, 0, (LinearLayout) b[0], (FrameLayout) b[2], (AppCompatTextView) b[1]);
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        setRootTag(v);
        invalidateAll();
    }

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.title, 1);
        sViewsWithIds.put(ViewIds2.frameContainer, 2);
    }
}
