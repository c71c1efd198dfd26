/*
 * Abstract binding base holding a single ChartBubbleView and a public ChartBubbleWidget model
 * field, which the concrete subclass stores through its setter.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.chart.ChartBubbleWidget;
import hr.telleza.android.muci.ui.widget.chart.ChartBubbleView;

public abstract class ChartBubbleBinding extends ViewDataBinding {

    public final ChartBubbleView chartBubble;
    public ChartBubbleWidget model;

    public ChartBubbleBinding(Object bindingComponent, View root, int localFieldCount
            , ChartBubbleView chartBubble
    ) {
        super(bindingComponent, root, localFieldCount);
        this.chartBubble = chartBubble;
    }

}
