/*
 * Data binding for a layout with a line chart, its container and a progress bar. The chart and
 * progress views are found through the static id table, and the root container arrives at slot 0
 * of the mapped array. There are no binding expressions: setVariable passes the one known variable
 * to setViewModel, which only stores it, and executeBindings just clears the dirty bits, so
 * hasPendingBindings turns false after the first pass.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import app.chart.LineChartWidget;
import app.flags.BindingVariables;
import app.flags.ViewIds2;

public class ChartBindingImpl extends ChartBinding {

    /**
     * Maps view ids to slots in the bindings array: chart at 1, progress bar at 2; slot 0 is the
     * root container.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    public long dirtyFlags;

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, Object variable) {
        // Any other id returns false, which tells ViewDataBinding the variable is not used by this
        // layout.
        if (BindingVariables.viewModel != variableId) {
            return false;
        }
        setViewModel((LineChartWidget) variable);
        return true;
    }

    /**
     * Stores the widget in the inherited field only; no dirty bit is set and no rebind is
     * requested.
     */
    public void setViewModel(LineChartWidget viewModel) {
        this.chartData = viewModel;
    }

    static {
        viewIds.put(ViewIds2.lineChart, 1);
        viewIds.put(ViewIds2.chartProgress, 2);
    }

    public ChartBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two ids listed in viewIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, null, viewIds));
    }

    @Override // androidx.databinding.ViewDataBinding
    public void executeBindings() {
        synchronized (this) {
            this.dirtyFlags = 0;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 2;
        }
        requestRebind();
    }

    public ChartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (LineChart) bindings[1], (FrameLayout) bindings[0], (ProgressBar) bindings[2]);
        // Every bit is set at first; invalidateAll below overwrites it with 2, leaving one pending
        // pass.
        this.dirtyFlags = -1;
        // Clears the tag by which the container was located during mapping.
        this.container.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
