/*
 * Holds the views of a pager layout (a root LinearLayout, a WrapViewPager and a
 * CirclePageIndicator) and has no binding variables. executeBindings only clears the pending flag,
 * so the binding itself sets nothing on these views.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.CirclePageIndicator;
import hr.telleza.android.muci.ui.widget.viewpager.WrapViewPager;
import app.flags.ViewIds2;

public class PageIndicatorBinding extends PagerBinding2 {

    /**
     * Filled by the static block at the end of the class: the pager's id maps to slot 1 and the
     * indicator's id to slot 2.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags = -1L;
    public final LinearLayout rootLayout;

    public PageIndicatorBinding(final DataBindingComponent component,
                                final View root) {
        // Three slots: the tagged root in 0 and the two views found by id in 1 and 2.
        this(component, root, ViewDataBinding.mapBindings(component, root, 3, null, viewIds));
    }

    public PageIndicatorBinding(final DataBindingComponent component,
                                final View root,
                                final Object[] bindingComponents) {
        super(component, root, 0,
                (WrapViewPager) bindingComponents[1],
                (CirclePageIndicator) bindingComponents[2]);
        this.rootLayout = (LinearLayout) bindingComponents[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        // With no variables, a pass only marks the binding clean.
        synchronized(this) {
            dirtyFlags = 0;
        }
    }

    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x1 keeps hasPendingBindings true until the first pass.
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

    static {
        // Static initializers run in source order, so viewIds already exists when this block fills
        // it.
        viewIds.put(ViewIds2.viewPagerId, 1);
        viewIds.put(ViewIds2.pageIndicatorId, 2);
    }
}
