/*
 * Binding with a single view, itemText, and no variables. It passes that view to
 * PreloginMenuItemBinding, and its bind passes only clear the dirty flag.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

public class SimpleTextBinding extends PreloginMenuItemBinding {
    /**
     * Null, so mapBindings gets no ID lookup and fills only its single slot 0, which becomes
     * itemText.
     */
    public static final SparseIntArray viewIdMap = null;
    public long dirtyFlags = -1L;

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return (dirtyFlags != 0);
        }
    }

    public SimpleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, root, 1, null, viewIdMap));
    }
    public SimpleTextBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[0]
            );
        this.itemText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
                // 0x1 is the only flag here. executeBindings() clears it without touching the view.
                dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for every variable id and stores nothing, because this binding has no
        // variables to hold.
        boolean variableSet = true;
            return variableSet;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only resets the flag, which turns hasPendingBindings() false. No view is touched.
        synchronized(this) {
            this.dirtyFlags = 0;
        }
    }
}
