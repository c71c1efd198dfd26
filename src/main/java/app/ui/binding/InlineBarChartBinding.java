/*
 * An inline bar chart row is represented by the chart view and a nullable BarBreakdownItem, which
 * a subclass stores through its variable setter.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.chart.BarBreakdownItem;
import hr.telleza.android.muci.ui.widget.chart.barchart.InlineBarChart;

public abstract class InlineBarChartBinding extends androidx.databinding.ViewDataBinding {
	
	
	@NonNull
	public final InlineBarChart chart;
	
	@Nullable
	public BarBreakdownItem chartData;
	
	public InlineBarChartBinding(Object bindinObject, View root, int localFieldCount, InlineBarChart chart) {
		
			super(bindinObject, root, localFieldCount);
		
		this.chart = chart;
	}

}
