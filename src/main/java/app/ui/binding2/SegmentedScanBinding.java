/*
 * Binds a scrolling layout that hosts a SegmentedScanView and an overlay view, mapped from five
 * slots by mapBindings, to a SegmentedScanListener variable. setListener discards its argument and
 * executeBindings only clears the flags. The binding's work is therefore the view lookup and root
 * tagging done in the constructor.
 */
package app.ui.binding2;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;

import hr.telleza.android.jimba.mUCI.bg.R;

import hr.telleza.android.jimba.mUCI.bg.widget.SegmentedScanView;
import hr.telleza.android.jimba.mUCI.bg.widget.SegmentedScanView.SegmentedScanListener;
import app.flags.BindingVariables;

public class SegmentedScanBinding extends AbstractSegmentedScanBinding {

    /**
     * Ids fill slots 1 to 4; slot 0 is the root, found by its binding tag and cleared in the
     * constructor.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public final ConstraintLayout rootLayout7;
    public long dirtyFlags;

    static {
        viewIds.put(R.id.scrollView, 1);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.container, 2);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.disableClickOverlay, 3);
        viewIds.put(hr.telleza.android.jimba.mUCI.bg.R.id.segmentedScan, 4);
    }

    public SegmentedScanBinding(androidx.databinding.DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, androidx.databinding.ViewDataBinding.mapBindings(bindingComponent, view, 5, null, viewIds));
    }

    public SegmentedScanBinding(androidx.databinding.DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Casts must follow the superclass parameter order: container, overlay, scroll view, then
        // the scan view.
        super(bindingComponent, view, 0, (LinearLayout) bindings[2], (View) bindings[3], (ScrollView) bindings[1], (SegmentedScanView) bindings[4]);
        this.dirtyFlags = -1L;
        this.rootLayout7 = (ConstraintLayout) bindings[0];
        this.rootLayout7.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false; for viewModel, a value that is not a SegmentedScanListener
        // fails the cast before setListener runs.
        if (BindingVariables.viewModel != variableId) {
            return false;
        }
        setListener((SegmentedScanListener) variable);
        return true;
    }

    // The layout binds nothing from the listener.
    public void setListener(SegmentedScanListener listener) {
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 only keeps hasPendingBindings true until executeBindings clears it.
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }
}
