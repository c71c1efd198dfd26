/*
 * Data binding for a tabbed layout: a LinearLayout root holding a round tab strip and a locked
 * view pager, both found by id and passed to the base class. The tabs view model is accepted
 * through setVariable and stored by setViewModel, but no expression reads it, so executeBindings
 * only clears the dirty bits that invalidateAll set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.groupview.TabsView;
import hr.telleza.android.muci.ui.widget.RoundTabLayout;
import hr.telleza.android.muci.ui.widget.viewpager.LockedViewPager;

public class TabsBindingImpl extends TabsLayoutBinding {

    /**
     * Slots for the tab strip (1) and the pager (2); slot 0 is the root container.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, telling ViewDataBinding the variable is not used here.
        if (BindingVariables.viewModel != variableId) {
            return false;
        }
        setViewModel((TabsView) variable);
        return true;
    }

    static {
        viewIds.put(ViewIds2.tabLayout, 1);
        viewIds.put(ViewIds2.viewPager, 2);
    }

    public TabsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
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
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * Stores the model in the base-class field only; no dirty bit is set and no rebind is
     * requested.
     */
    public void setViewModel(TabsView viewModel) {
        this.viewModel = viewModel;
    }

    public TabsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 0, 1 and 2 map to the container, tab strip and pager parameters of the base
        // constructor.
        super(bindingComponent, root, 0, (LinearLayout) bindings[0], (RoundTabLayout) bindings[1], (LockedViewPager) bindings[2]);
        // Every bit is set at first; invalidateAll below replaces it with 2.
        this.dirtyFlags = -1;
        this.tabsContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
