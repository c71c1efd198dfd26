/*
 * Concrete binding for a checked row: it maps a LinearLayout root holding an image view and a text
 * view, and keeps only a dirty-flag word. invalidateAll() marks the binding dirty and schedules a
 * rebind; executeBindings() then resets the flags, so hasPendingBindings() turns false after the
 * first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import app.flags.ViewIds2;

/**
 * Binding with no variables. f0 accepts every id and ignores the value, O always returns false,
 * and executeBindings() writes nothing to the views.
 */
public class CheckedItemBindingImpl extends CheckedItemBinding {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Maps view ids to slots in the bindings array: slots 1 and 2 hold the two child views,
        // and slot 0, the root, needs no id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds2.checkedImageView, 1);
        sViewsWithIds.put(ViewIds2.checkedTextView, 2);
    }

    // views
    public final android.widget.LinearLayout container;

    public CheckedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // Three slots are mapped, one per view, and the array goes to the other constructor, which
        // casts each slot to its view type.
        this(bindingComponent, root,
                mapBindings(bindingComponent, root, 3, null, sViewsWithIds));
    }

    public CheckedItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (hr.telleza.android.muci.ui.widget.CheckedImageView) bindings[1]
                , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
        );
        // Slot 0 holds the root view, which is not listed in sViewsWithIds.
        this.container = (android.widget.LinearLayout) bindings[0];
        this.container.setTag(null);
        setRootTag(root);
        // Field initializers have already run by this point, so this replaces the all-ones start
        // value of mDirtyFlags with 0x1 before the constructor returns.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 marks a full rebind, and hasPendingBindings() keeps reporting pending work until
            // executeBindings() clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    public long mDirtyFlags = 0xffffffffffffffffL;
}
