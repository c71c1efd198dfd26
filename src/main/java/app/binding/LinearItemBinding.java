/*
 * Data binding for a LinearLayout-rooted item layout with one VerticalGroupView variable.
 * AbstractLinearBinding assigns the root, and no expressions are bound, so executeBindings only
 * resets the dirty flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.extensions2.ResultKey;
import app.group.VerticalGroupView;

public class LinearItemBinding extends AbstractLinearBinding {

    public long mDirtyFlags = -1L;
    public static final SparseIntArray sIncludes = null;

    public LinearItemBinding(DataBindingComponent widgetBindingComponent, View view) {
        // One mapped view and no includes, so the first element of the array is the root passed to
        // the superclass.
        this(widgetBindingComponent, view, ViewDataBinding.mapBindings(widgetBindingComponent, view, 1, null, sIncludes));
    }

    public LinearItemBinding(DataBindingComponent widgetBindingComponent, View view, Object[] bindings) {
        super(widgetBindingComponent, view, 0, (LinearLayout) bindings[0]);
        // The root's tag is cleared before setRootTag links the view to this binding;
        // invalidateAll then sets the flags to 2 and schedules a rebind.
        this.layoutRoot.setTag(null);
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
        // Only ResultKey.ID is accepted; a value that is not a VerticalGroupView throws
        // ClassCastException here.
        setViewModel((VerticalGroupView) variable);
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    public void setViewModel(VerticalGroupView verticalGroupView) {
        this.viewModel = verticalGroupView;
    }
}
