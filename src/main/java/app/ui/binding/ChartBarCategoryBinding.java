/*
 * Base binding that holds one chart bar category view, passed in by the subclass constructor, and
 * a bar category item view model field that this class never assigns.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chart.BarCategoryItem;
import hr.telleza.android.muci.ui.widget.chart.ChartBarCategoryView;

public abstract class ChartBarCategoryBinding extends ViewDataBinding {

    public BarCategoryItem mViewModel;
    public final ChartBarCategoryView mChart;

    public ChartBarCategoryBinding(Object bindingComponent, View root, int localFieldCount, ChartBarCategoryView Chart) {
        super(bindingComponent, root, localFieldCount);
        this.mChart = Chart;
    }
}
