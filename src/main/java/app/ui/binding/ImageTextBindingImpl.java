/*
 * Data binding for a row with an image, a title and a subtitle inside a ConstraintLayout root. The
 * three child views are found through the static id table and handed to the superclass, and the
 * root is kept in its own field. No variables or expressions exist, so executeBindings only clears
 * the dirty bits that invalidateAll set.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;

public class ImageTextBindingImpl extends SimpleBinding {

    /**
     * Slot numbers for the child views: image 1, title 2, subtitle 3; slot 0 is the root layout.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;
    public final ConstraintLayout rootLayout;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Accepts every variable id and value without storing it.
        return true;
    }

    static {
        viewIds.put(ViewIds2.itemImage, 1);
        viewIds.put(ViewIds2.itemTitle, 2);
        viewIds.put(ViewIds2.itemSubtitle, 3);
    }

    public ImageTextBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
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

    public ImageTextBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes slot 1 (itemImage), slot 3 (itemSubtitle) and slot 2 (itemTitle) to the
        // superclass in that order.
        super(bindingComponent, root, 0, (ImageView) bindings[1], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[2]);
        // Every bit is set at first; invalidateAll below resets it to 1.
        this.dirtyFlags = -1;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
