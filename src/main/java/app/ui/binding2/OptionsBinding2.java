/*
 * Holds the views of an options screen whose root is a NestedScrollView; it has no variables and
 * no listeners, so its binding work is only dirty-flag bookkeeping. The constructor maps layout
 * ids into a six-slot array, hands the views to the base class and calls invalidateAll;
 * executeBindings only clears the flags.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;

import hr.telleza.android.jimba.mUCI.bg.R;

public class OptionsBinding2 extends BaseScrollBinding {
    /**
     * Index 0, the scroll view root, is not listed; indexes 1 to 5 come from the ids below.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    // dirty flag
    // flag 0 (0x1L): invalidate all
    public long mDirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.rootView, 1);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.title, 2);
        sViewsWithIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.spacer, 3);
        sViewsWithIds.put(R.id.optionsContainer, 4);
        sViewsWithIds.put(R.id.appVersionText, 5);
    }

    public OptionsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        // 6 is the array size, one slot for each index from 0 through 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    public OptionsBinding2(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (android.widget.Space) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[2]
            );
        this.scrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Here bit 0x1 is the invalidate-all flag, because this layout has no view-model
                // bit.
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        // Returns true for any id and stores nothing.
        return true;
    }


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never asks for a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        // this layout has no bindings; only the dirty flags are cleared
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
