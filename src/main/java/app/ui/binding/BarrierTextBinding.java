/*
 * Concrete binding for a constraint layout with a title, a barrier, a value text and a label text,
 * and no variables to apply. The static id table tells mapBindings which array slot each view
 * lands in. The constructor passes those slots up to BarrierTextsBinding and keeps slot 0 as the
 * container. The dirty-flag cycle is minimal: invalidateAll sets a flag and requests a rebind, and
 * executeBindings only clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import app.flags.ViewIds2;

public class BarrierTextBinding extends BarrierTextsBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps each layout view id to its slot in the bindings array, leaving slot 0 for the root
        // container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.titleText, 1);
        sViewsWithIds.put(ViewIds2.textBarrier, 2);
        sViewsWithIds.put(ViewIds2.valueText, 3);
        sViewsWithIds.put(ViewIds2.labelText, 4);
    }

    public final ConstraintLayout container;
    public long mDirtyFlags = -1;

    public BarrierTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus the four ids in the table above.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
    }

    public BarrierTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (androidx.constraintlayout.widget.Barrier) bindings[2]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
        );
        container = (ConstraintLayout) bindings[0];
        // Clears the tag the layout put on the container for binding lookup before the root is
        // tagged with this binding.
        container.setTag(null);
        setRootTag(root);
        invalidateAll();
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
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for every variable id without storing the value.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value makes hasPendingBindings report work until executeBindings runs.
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
}
