/*
 * Binds a layout that holds a WrapViewPager and a CirclePageIndicator under a LinearLayout root.
 * The pager and indicator are located by view id and passed up to PagerBaseBinding, while the root
 * is found through its tag. No variables are bound, so mDirtyFlags only records whether a first
 * bind pass is still due, and executeBindings just clears it.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.widget.CirclePageIndicator;
import hr.telleza.android.muci.ui.widget.viewpager.WrapViewPager;

/**
 * The type Pager binding.
 * <p>
 * DataBinding for PagerBase.
 */
public class PagerBinding extends PagerBaseBinding {

    /**
     * The pager goes to slot 1 and the indicator to slot 2; slot 0, the root, is not looked up by
     * id.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.viewPager, 1);
        sViewsWithIds.put(ViewIds2.pageIndicator, 2);
    }

    public final LinearLayout mRoot;

    public long mDirtyFlags = -1;

    /**
     * Instantiates a new Pager binding.
     *
     * @param bindingComponent the binding component
     * @param root             the root view
     */
    public PagerBinding(DataBindingComponent bindingComponent, View root) {
        // 3 is the size of the bindings array: root, pager and indicator.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public PagerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (WrapViewPager) bindings[1], (CirclePageIndicator) bindings[2]);
        this.mDirtyFlags = -1;
        this.mRoot = (LinearLayout) bindings[0];
        // Clearing the tag makes the root a plain view once the binding has been located.
        this.mRoot.setTag(null);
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

        // Returns true for any id without storing anything, since this layout declares no
        // variables.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Sets 1 only so that hasPendingBindings reports true until the next executeBindings
            // clears it.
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
