/*
 * Locates a currency rate row's views and passes them to ItemSummaryBinding, keeping the root
 * ConstraintLayout itself. The views are a flag image, name, buy, sell and code text views and a
 * values container. Nothing is observed or bound, so dirtyFlags only records whether the first
 * pass after construction is still pending.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.flags.ViewIds2;

/**
 * Row binding with no bound variables. executeBindings only resets dirtyFlags, so this class sets no view
 * content.
 */
public class RateItemBinding extends ItemSummaryBinding  {

    public static final SparseIntArray VIEW_IDS;

    static {
        // The six child views are found by id in slots 1 to 6; slot 0, the root, comes from its
        // binding tag, which the constructor clears.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(ViewIds2.rateFlag, 1);
        VIEW_IDS.put(ViewIds2.rateName, 2);
        VIEW_IDS.put(ViewIds2.rateBuy, 3);
        VIEW_IDS.put(ViewIds2.rateValues, 4);
        VIEW_IDS.put(ViewIds2.rateSell, 5);
        VIEW_IDS.put(ViewIds2.rateCode, 6);
    }

    public final ConstraintLayout root;
    public long dirtyFlags = -1L;

    public RateItemBinding(DataBindingComponent component, View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, VIEW_IDS));
    }

    public RateItemBinding(DataBindingComponent component, View view, Object[] binds) {
        // Arguments follow the superclass parameter order, not slot order: slot 3 (rateBuy) first,
        // then 6, 1, 2, 5 and 4.
        super(component, view, 0, (AppCompatTextView) binds[3],
                (AppCompatTextView) binds[6], (ImageView) binds[1], (AppCompatTextView) binds[2], (AppCompatTextView) binds[5],
                (LinearLayout) binds[4]);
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
        // Returns true for any id and keeps nothing.
        boolean variableSet = true;
        return variableSet;
    }

    public void invalidateAll() {
        // The flag only marks the pass after construction as pending; executeBindings clears it
        // without touching any view.
        synchronized (this) { dirtyFlags = 1L; }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) { dirtyFlags = 0L; }
    }
}
