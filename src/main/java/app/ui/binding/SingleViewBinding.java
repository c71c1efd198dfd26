/*
 * Binds a layout made of a single LinearLayout container, located by tag and handed to
 * ContainerBaseBinding. It binds no variables, so mDirtyFlags only records whether the first bind
 * pass is still pending, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * The type Single view binding.
 * <p>
 * DataBinding for ContainerBase.
 */
public class SingleViewBinding extends ContainerBaseBinding {

    public static final SparseIntArray sViewsWithIds = null;

    public long mDirtyFlags = -1;

    /**
     * Instantiates a new Single view binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root view
     */
    public SingleViewBinding(DataBindingComponent bindingComponent, View root) {
        // 1 is the size of the bindings array; the null id map means the container is found by its
        // tag.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 1, null, sViewsWithIds));
    }

    public SingleViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LinearLayout) bindings[0]);
        this.mDirtyFlags = -1;
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return false;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {

        // Returns true for any id and stores nothing, because this layout has no variables.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Setting 1 only keeps hasPendingBindings true until executeBindings runs.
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
