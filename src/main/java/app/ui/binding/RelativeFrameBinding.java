/*
 * Concrete binding for a RelativeLayout root with a content LinearLayout and a footer FrameLayout,
 * which the id table locates and the constructor passes up to LayoutFrameBinding. The model
 * variable id routes to setViewModel, which stores the ElevatedFooterView in the inherited item
 * field without marking anything dirty. executeBindings applies nothing to the views and only
 * clears the flags that invalidateAll raised in the constructor.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import app.flags.BindingVariables;
import app.flags.ViewIds2;
import app.groupview.ElevatedFooterView;

public class RelativeFrameBinding extends LayoutFrameBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // Content layout goes to slot 1 and the footer frame to slot 2, while slot 0 is the
        // RelativeLayout root.
        sViewsWithIds.put(ViewIds2.contentLayout, 1);
        sViewsWithIds.put(ViewIds2.footerFrame, 2);
    }

    public final RelativeLayout rootLayout;
    public long mDirtyFlags = -1;

    public RelativeFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two ids in the table.
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public RelativeFrameBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (android.widget.LinearLayout) bindings[1]
                , (android.widget.FrameLayout) bindings[2]
        );
        rootLayout = (RelativeLayout) bindings[0];
        // Clears the root's binding lookup tag before setRootTag tags it with this binding.
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (BindingVariables.model == variableId) {
            setViewModel((ElevatedFooterView) variable);
        } else {
            variableSet = false;
        }
        // False for any other id, so the caller sees the variable was not taken.
        return variableSet;
    }

    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    public void setViewModel(ElevatedFooterView viewModel) {
        // Neither a dirty bit nor a rebind request follows, so hasPendingBindings stays as it was.
        item = viewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
}
