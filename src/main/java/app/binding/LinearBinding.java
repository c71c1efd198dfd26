/*
 * Data binding for a layout whose only mapped view is a LinearLayout root, with one
 * ValidatorGroupView variable. No expressions are bound, so executeBindings only clears the dirty
 * flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.extensions2.ResultKey;
import app.group.ValidatorGroupView;

public class LinearBinding extends DocumentItem {

    public final LinearLayout layoutRoot;
    /**
     * Starts with all bits set; any nonzero value means bindings are pending.
     */
    public long mDirtyFlags = -1L;
    public static final SparseIntArray sIncludes = null;

    public LinearBinding(DataBindingComponent widgetBindingComponent, View view) {
        // Maps one view with no includes, so index 0 of the returned array is the root
        // LinearLayout.
        this(widgetBindingComponent, view, ViewDataBinding.mapBindings(widgetBindingComponent, view, 1, null, sIncludes));
    }

    public LinearBinding(DataBindingComponent widgetBindingComponent, View view, Object[] bindings) {
        super(widgetBindingComponent, view, 0);
        LinearLayout linearLayout = (LinearLayout) bindings[0];
        this.layoutRoot = linearLayout;
        // Clears the tag mapBindings used for lookup, tags the root view with this binding, then
        // marks it dirty so a rebind gets scheduled.
        linearLayout.setTag(null);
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
        // A value of another type throws ClassCastException here; setItem does not request a
        // rebind.
        setItem((ValidatorGroupView) variable);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setItem(ValidatorGroupView validatorGroupView) {
        this.item = validatorGroupView;
    }
}
