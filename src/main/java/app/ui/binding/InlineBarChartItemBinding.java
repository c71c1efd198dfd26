/*
 * Concrete binding for the inline bar chart layout, whose single mapped view is the chart.
 * setVariable routes the viewModel variable to setChartData, which only stores the item;
 * executeBindings touches no views and just clears the dirty flag set by invalidateAll.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.Nullable;

import app.chart.BarBreakdownItem;
import app.flags.BindingVariables;
import hr.telleza.android.muci.ui.widget.chart.barchart.InlineBarChart;

public class InlineBarChartItemBinding extends InlineBarChartBinding
{
	
	@Nullable
	public static final SparseIntArray noViewIds = null;
	
	public long dirtyFlags = -1L;
	
	public InlineBarChartItemBinding(androidx.databinding.DataBindingComponent component, View root)
	{

		// One slot and no id map, so slot 0 is the only view found, and it becomes the chart.
		this(component, root, mapBindings(component, root, 1, null, noViewIds));
	}

	public InlineBarChartItemBinding(androidx.databinding.DataBindingComponent component, View root, Object[] bindings)
	{
		
			super(component, root, 0, (InlineBarChart) bindings[0]);
			
		chart.setTag(null);

		setRootTag(root);
		invalidateAll();
	}
	
	@Override
	public boolean setVariable(int fieldId, Object value)
	{
		// Only the viewModel id is handled. The value must be a BarBreakdownItem or null,
		// otherwise the cast throws ClassCastException, and any other id returns false.
		boolean rebind = true;
		if (BindingVariables.viewModel == fieldId)
		{
			setChartData((BarBreakdownItem) value);
		}
		else
		{
		    rebind = false;
        }
		return rebind;
	}

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
            else {
                return false;
            }
        }
	}

    @Override
    public void executeBindings() {
        synchronized (this) {
	        dirtyFlags = 0L;
        }
    }

    @Override
    public void invalidateAll() {
	    synchronized (this) {
	        dirtyFlags = 0x2L;
	    }
	    requestRebind();
    }

    public void setChartData(@Nullable BarBreakdownItem item)
    {
        this.chartData = item;
    }

}
