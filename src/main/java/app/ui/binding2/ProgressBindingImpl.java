/*
 * Binding for a static progress layout that maps four slots (the root from its tag, then title,
 * bar and subtitle by id) and binds no data. setVariable reports success for any id without
 * storing anything. executeBindings only clears the flag, so the rebind requested by invalidateAll
 * does no view work. dirtyFlags is used only to answer hasPendingBindings.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import hr.telleza.android.jimba.mUCI.bg.R;

public class ProgressBindingImpl extends ProgressBindingBase {

    public static final SparseIntArray viewIds;

    static {
        viewIds = new SparseIntArray();
        viewIds.put(R.id.title, 1);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.progress, 2);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.subtitle, 3);
    }
    public final ConstraintLayout rootLayout;
    public long dirtyFlags = -1;

    public ProgressBindingImpl(DataBindingComponent bindingComponent, View view) {
        // 4 is the slot count, one past the highest slot in viewIds (3).
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, viewIds));
    }

    public ProgressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the bar, slot 3 the subtitle and slot 1 the title, matching the base
        // constructor's order.
        super(bindingComponent, root, 0, (ProgressBar) bindings[2], (AppCompatTextView) bindings[3], (AppCompatTextView) bindings[1]);
        rootLayout = (ConstraintLayout) bindings[0];
        rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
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
        // Returns true for every id, including unknown ones, and the value is discarded.
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0;
        }
    }
}
