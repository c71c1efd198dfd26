/*
 * Data binding for a layout whose root is a single Space, with an UnknownElementView placeholder
 * variable. No expressions are bound, so executeBindings just resets the dirty flags and
 * setPlaceholder only stores the value.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.extensions2.ResultKey;
import app.model.UnknownElementView;

public class SpaceBinding extends AbstractSpaceBinding {

    public final Space spacer;
    /**
     * All bits are set at construction; invalidateAll overwrites it with 2, and hasPendingBindings
     * stays true until executeBindings clears it.
     */
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sIncludes = null;

    public SpaceBinding(DataBindingComponent widgetBindingComponent, View view) {
        // mapBindings finds one view, and index 0 is the Space root.
        this(widgetBindingComponent, view, ViewDataBinding.mapBindings(widgetBindingComponent, view, 1, null, sIncludes));
    }

    public SpaceBinding(DataBindingComponent widgetBindingComponent, View view, Object[] bindings) {
        super(widgetBindingComponent, view, 0);
        Space space = (Space) bindings[0];
        this.spacer = space;
        // Drop the lookup tag, bind the root view to this instance, then mark it dirty and request
        // a rebind.
        space.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (ResultKey.ID != variableId) {
            return false;
        }
        // The cast throws ClassCastException for a value that is not an UnknownElementView.
        setPlaceholder((UnknownElementView) variable);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setPlaceholder(UnknownElementView unknownElementView) {
        this.placeholder = unknownElementView;
    }
}
