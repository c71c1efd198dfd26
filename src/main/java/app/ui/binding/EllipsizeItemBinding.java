/*
 * Binds an item layout whose root is a constraint layout holding an image view and two ellipsizing
 * text views. The constructor fills a four-slot view array, passes slots 0 to 3 to
 * PromoCardBinding2, clears the root tag and calls invalidateAll(), which sets a dirty bit and
 * schedules a rebind.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hr.telleza.android.muci.ui.widget.EllipsizeTextView;
import app.flags.ViewIds2;

/**
 * No variables or expressions. Views are only looked up, and executeBindings() only clears the flags.
 */
public class EllipsizeItemBinding extends PromoCardBinding2 {

    /**
     * Maps view ids to slots in the bindings array: title to 1, subtitle to 2, value to 3. Slot 0,
     * the root, comes from its binding tag.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();

    static {
        viewIds.put(ViewIds2.titleId, 1);
        viewIds.put(ViewIds2.subtitleId, 2);
        viewIds.put(ViewIds2.valueId, 3);
    }

    /**
     * The -1 start value is overwritten by invalidateAll() at the end of the constructor.
     */
    public long dirtyFlags = -1;

    public EllipsizeItemBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, viewIds));
    }

    public EllipsizeItemBinding(final DataBindingComponent bindingComponent, final View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[0], (AppCompatImageView) bindings[1], (EllipsizeTextView) bindings[2], (EllipsizeTextView) bindings[3]);
        this.rootLayout.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because the constructor registers zero observable local fields.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void executeBindings() {

        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
