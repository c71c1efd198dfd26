/*
 * Holds the chart view of its layout and a slot for half-circle chart data. A subclass supplies
 * the view and stores the data.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chart.PipeHalfCircleWidget;
import hr.telleza.android.muci.ui.widget.chart.ChartPipeHalfCircleView;

public abstract class ChartPipeBinding extends ViewDataBinding {
    public final ChartPipeHalfCircleView chart;
    public PipeHalfCircleWidget chartData;

    public ChartPipeBinding(Object bindingComponent, View root, int localFieldCount, ChartPipeHalfCircleView chartPipeHalfCircleView) {
        super(bindingComponent, root, localFieldCount);
        this.chart = chartPipeHalfCircleView;
    }
}
