/*
 * Maps a layout whose root is the chart into the base class and keeps the chart data passed in
 * through setVariable. Storing the data neither marks the binding dirty nor requests a rebind, so
 * a data change is not followed by any binding pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.chart.PipeHalfCircleWidget;
import app.flags.BindingVariables;
import hr.telleza.android.muci.ui.widget.chart.ChartPipeHalfCircleView;

/**
 * Binding whose only view is the chart. executeBindings() writes nothing to it.
 */
public class ChartPipeBindingImpl extends ChartPipeBinding {

    public static final SparseIntArray sViewsWithIds = null;
    public long dirtyFlags = -1;

    public ChartPipeBindingImpl(DataBindingComponent bindingComponent, View viewRoot) {
        // One slot: the root, which is the chart itself.
        this(bindingComponent, viewRoot, ViewDataBinding
                .mapBindings(bindingComponent, viewRoot, 1, null, sViewsWithIds));
    }

    public ChartPipeBindingImpl(DataBindingComponent bindingComponent, View viewRoot, Object[] objects) {
        super(bindingComponent, viewRoot, 0, (ChartPipeHalfCircleView) objects[0]);
        this.chart.setTag(null);
        setRootTag(viewRoot);
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BindingVariables.model == variableId) {
            // Throws ClassCastException for a value that is not a PipeHalfCircleWidget. Other ids
            // return false.
            setChartData((PipeHalfCircleWidget) variable);
        } else {
            return false;
        }
        return true;
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 marks a pending pass. The constructor's call replaces the initial -1.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    public void setChartData(PipeHalfCircleWidget chartData) {
        // Only stores the value. No dirty bit is set and no rebind is requested.
        this.chartData = chartData;
    }

    @Override
    public void executeBindings() {
        // Only clears the flags, so hasPendingBindings() reports false until markDirty runs again.
        synchronized (this) {
            dirtyFlags = 0;
        }
    }
}
