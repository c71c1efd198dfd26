// Stand-in for MPAndroidChart's IBarDataSet: what the bar renderer reads of a bar series.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarEntry;

public interface IBarDataSet {

    YAxis.AxisDependency getAxisDependency();

    int getEntryCount();

    BarEntry getEntryForIndex(int index);

    int getColor(int index);

    int getBarBorderColor();

    float getBarBorderWidth();
}
