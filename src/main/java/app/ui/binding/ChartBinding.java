/*
 * Holds a chart, its FrameLayout container, a progress bar and a public chartData variable for a
 * chart layout; subclasses supply the views and do the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;

import com.github.mikephil.charting.charts.LineChart;

import app.chart.LineChartWidget;

public abstract class ChartBinding extends ViewDataBinding {
    // views
    public final LineChart chart;
    public final FrameLayout container;
    public final ProgressBar progressBar;
    // variables
    public LineChartWidget chartData;

    public ChartBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LineChart chart, FrameLayout frameLayout
        , ProgressBar progressBar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chart = chart;
        // The constructor's frameLayout argument is exposed as container.
        this.container = frameLayout;
        this.progressBar = progressBar;
    }
}
