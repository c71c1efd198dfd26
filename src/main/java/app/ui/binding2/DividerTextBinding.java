/*
 * Binds a layout made of a root LinearLayout, a divider view and a text view. It finds the views,
 * clears the root's binding tag and marks one pass as pending. It takes no variables and sets no
 * view properties, so executeBindings only clears the pending flag.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.jimba.mUCI.bg.R;

public class DividerTextBinding extends PreloginNonActivatedBinding {

    public static final SparseIntArray sViewsWithIds;

    public long pendingFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.dividerOptionShrinked, 1);
        sViewsWithIds.put(R.id.textView, 2);
    }

    public DividerTextBinding(
            DataBindingComponent bindingComponent,
            View root
    ) {
        // Slots 1 and 2 come from sViewsWithIds and slot 0 comes from the root's binding tag; 3 is
        // the array size.
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 3, null,
                        sViewsWithIds
                )
        );
    }

    public DividerTextBinding(
            DataBindingComponent bindingComponent,
            View root,
            Object[] bindings
    ) {
        super(
                bindingComponent,
                root, 0,
                (LinearLayout) bindings[0],
                (View) bindings[1],
                (AppCompatTextView) bindings[2]
        );

        this.rootLayout.setTag(null);
        
        setRootTag(root);
        // Sets pendingFlags to 1, so hasPendingBindings stays true until the first pass.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (pendingFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }


    @Override
    public void executeBindings() {
        // Clearing the flag is all a pass does. Afterwards hasPendingBindings returns false until
        // invalidateAll runs again.
        synchronized (this) {
            pendingFlags = 0;
        }
    }
}
