/*
 * Locates the views of an empty-search layout and hands them to EmptySearchBinding, keeping the
 * root ConstraintLayout itself. The views are the search view, divider, cancel text, empty icon
 * and empty text. Nothing is observed or bound, so the dirty flag only records whether the pass
 * after construction has run.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;
import hr.telleza.android.muci.ui.widget.EmptySubmitSearchView;

/**
 * Empty-search binding with no bound variables; executeBindings only resets dirtyFlags.
 */
public class EmptySearchBinding2 extends EmptySearchBinding  {

    /**
     * Slots 1 to 5 are found by view id; slot 0, the root, is found by its binding tag, which the
     * constructor clears.
     */
    public static final SparseIntArray VIEW_IDS;

    static {
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ViewIds2.searchView, 1);
        VIEW_IDS.put(ViewIds2.divider, 2);
        VIEW_IDS.put(ViewIds2.cancelText, 3);
        VIEW_IDS.put(ViewIds2.emptyIcon, 4);
        VIEW_IDS.put(ViewIds2.emptyText, 5);
    }

    public final ConstraintLayout root;
    public long dirtyFlags = -1L;

    public EmptySearchBinding2(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, VIEW_IDS));
    }

    public EmptySearchBinding2(DataBindingComponent component, View view, Object[] binds) {
        // No observable slots are declared, matching onFieldChange, which returns false for every
        // id.
        super(component, view, 0, (AppCompatTextView) binds[3],
                (AppCompatImageView) binds[4], (AppCompatTextView) binds[5], (android.view.View) binds[2], (EmptySubmitSearchView) binds[1]);
        this.root = (ConstraintLayout) binds[0];
        this.root.setTag(null);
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
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        // Flag 1 only marks a pass as pending; hasPendingBindings reports true until
        // executeBindings clears it.
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
    }
}
