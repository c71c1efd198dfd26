/*
 * Abstract binding that exposes one ChartBarOverviewHorizontalView and a HorizontalBarOverviewItem
 * variable, chartData, for its data; a subclass fills chartData and does the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chart.HorizontalBarOverviewItem;
import hr.telleza.android.muci.ui.widget.chart.ChartBarOverviewHorizontalView;

public abstract class ChartBarOverviewBinding2 extends ViewDataBinding {

    // views
    @NonNull
    public final ChartBarOverviewHorizontalView chartView;

    // variables
    @Nullable
    public HorizontalBarOverviewItem chartData;

    /**
     * Hands the component, root and observed-field count to ViewDataBinding and keeps the chart
     * view.
     */
    public ChartBarOverviewBinding2(Object _bindingComponent, View _root, int _localFieldCount
        , ChartBarOverviewHorizontalView chartView7
        ) {
        super(_bindingComponent, _root, _localFieldCount);

        this.chartView = chartView7;

    }
}
