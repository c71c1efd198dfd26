/*
 * Binds a layout whose single tagged view is a horizontal bar-chart view. A
 * HorizontalBarOverviewItem given through setVariable is only stored in chartData. setViewModel
 * marks nothing dirty and executeBindings only clears the flags, so this class writes no view
 * property.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import app.chart.HorizontalBarOverviewItem;
import app.flags.BindingVariables;
import hr.telleza.android.muci.ui.widget.chart.ChartBarOverviewHorizontalView;

public class ChartBarBinding2 extends ChartBarOverviewBinding2 {

    public static final SparseIntArray viewIdMap;

    static {
        // There are no id-only views, so mapBindings finds views only by their binding tags.
        viewIdMap = null;
    }

    public long dirtyFlags;

    public ChartBarBinding2(DataBindingComponent _bindingComponent, View root) {
        // A count of 1 gives an array with only slot 0, the chart view.
        this(_bindingComponent, root, mapBindings(_bindingComponent, root, 1, null, viewIdMap));
    }

    public ChartBarBinding2(DataBindingComponent _bindingComponent, View root, Object[] bindings) {
        super(_bindingComponent, root, 0, (ChartBarOverviewHorizontalView) bindings[0]);
        dirtyFlags = -1L;
        // Clears the binding tag that mapBindings used to find the view.
        chartView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 is the only flag this class sets; hasPendingBindings stays true until
            // executeBindings resets it to 0.
            dirtyFlags = 2;
        }
        requestRebind();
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
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows the variable was not taken.
        if (BindingVariables.model == variableId) {
            setViewModel((HorizontalBarOverviewItem) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(HorizontalBarOverviewItem ViewModel) {
        this.chartData = ViewModel;
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
