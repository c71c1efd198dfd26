/*
 * Binds a layout whose single bound view is a FrameLayout in slot 0, passed up to
 * FrameContainerBinding. There are no variables and no observable fields, so dirtyFlags only
 * records that the first bind is still due. executeBindings simply clears it, after which
 * hasPendingBindings reports false.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class FrameBinding2 extends FrameContainerBinding {

    /**
     * Null because no view is looked up by id; the single slot is found by its binding tag.
     */
    public static final SparseIntArray viewIds = null;

    public long dirtyFlags = -1L;

    public FrameBinding2(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0,
                (FrameLayout) bindings[0]);

        // Clears the binding tag that mapBindings used to find this view.
        this.containerLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    public FrameBinding2(DataBindingComponent _bindingComponent, View root) {
        // One slot, index 0, matching the only read of bindings above.
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 1, null, viewIds));
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Accepts any id with true and stores nothing.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Nothing to bind, so the pass only zeroes the flags.
            this.dirtyFlags = 0L;
        }
    }
}
