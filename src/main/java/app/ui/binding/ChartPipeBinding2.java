/*
 * Holds the single chart view of a horizontal pipe chart layout, plus a PipeHorizontalWidget view
 * model field that stays null until a concrete binding assigns it.
 */
package app.ui.binding;


import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.chart.PipeHorizontalWidget;
import hr.telleza.android.muci.ui.widget.chart.ChartPipeHorizontalView;

public abstract class ChartPipeBinding2 extends ViewDataBinding {

    public final ChartPipeHorizontalView chartPipe;
    @Nullable
    public PipeHorizontalWidget viewModel;

    public ChartPipeBinding2(Object _bindingComponent, View _root, int _localFieldCount
            , ChartPipeHorizontalView chartPipe
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.chartPipe = chartPipe;
    }

}
