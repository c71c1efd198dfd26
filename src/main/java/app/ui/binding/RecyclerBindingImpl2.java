/*
 * Data binding for a layout with a RecyclerView inside a root FrameLayout. The list is found by id
 * at slot 1 and handed to the superclass, while the root frame at slot 0 is kept here. No
 * variables or expressions exist, so executeBindings only clears the dirty bit that invalidateAll
 * set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.flags.ViewIds2;

public class RecyclerBindingImpl2 extends ListBinding {

    /**
     * Maps the recycler view id to slot 1; slot 0 is the root frame.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;
    public final FrameLayout recyclerFrame;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and value without storing it.
        return true;
    }

    static {
        viewIds.put(ViewIds2.recyclerView, 1);
    }

    public RecyclerBindingImpl2(DataBindingComponent bindingComponent, View root) {
        // Two slots: the root frame and the recycler view.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, viewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    public RecyclerBindingImpl2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (RecyclerView) bindings[1]);
        // Every bit is set at first; invalidateAll below resets it to 1.
        this.dirtyFlags = -1;
        this.recyclerFrame = (FrameLayout) bindings[0];
        this.recyclerFrame.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
