/*
 * Wraps a layout whose single tagged view is kept as contentView; there are no binding variables,
 * and no view is ever updated.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class PlainViewBinding extends PlainBinding {

    /**
     * Null, so the one slot is filled from the layout's binding tag alone.
     */
    public static final SparseIntArray viewIds = null;
    public long dirtyFlags = -1L;
    public final View contentView;

    public PlainViewBinding(final DataBindingComponent component,
                            final View root) {
        this(component, root, ViewDataBinding.mapBindings(component, root, 1, null, viewIds));
    }

    public PlainViewBinding(final DataBindingComponent component,
                            final View root,
                            final Object[] bindingComponents) {
        super(component, root, 0);
        // The view's tag is cleared once the view is captured.
        this.contentView = (View) bindingComponents[0];
        this.contentView.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // Nothing here depends on any input, so the pass only resets the flag.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 only makes hasPendingBindings report true until the first pass runs.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }
}
