/*
 * Binds a layout whose single view, a text view, is both the root and the label passed to
 * ItemLabelBinding. No variables or observables are bound, so the one flag only marks whether the
 * pass after construction has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Label binding with no bound variables; executeBindings only resets dirtyFlags.
 */
public class TextItemBinding2 extends ItemLabelBinding  {

    /**
     * Null because the single view is found through its binding tag in slot 0 of a one-slot binds
     * array.
     */
    public static final SparseIntArray VIEW_IDS = null;

    public long dirtyFlags = -1L;

    public TextItemBinding2(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 1, null, VIEW_IDS));
    }

    public TextItemBinding2(DataBindingComponent component, View view, Object[] binds) {
        super(component, view, 0, (AppCompatTextView) binds[0]);
        // The tag is cleared once mapBindings has located the view.
        this.labelText.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
             if (dirtyFlags == 0L) return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int id, Object object, int variable) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Returns true for every id while storing nothing.
        return variableSet;
    }

    public void invalidateAll() {
        // Flag 1 keeps hasPendingBindings true until the next executeBindings resets it.
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
    }
}
