/*
 * Binds a layout whose only mapped view is its ConstraintLayout root and which takes no variables;
 * executeBindings just clears the dirty flag.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class PlaceholderBinding extends AbstractContainerBinding {

    /**
     * Null means mapBindings finds views only by binding tag, here just the root in slot 0.
     */
    public static final SparseIntArray viewIds = null;
    public final ConstraintLayout rootLayout;
    public long dirtyFlags;

    public PlaceholderBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 1, null, viewIds));
    }

    public PlaceholderBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        this.dirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns true for any id and value, storing nothing.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // This flag only drives hasPendingBindings; executeBindings clears it without binding
            // anything.
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
