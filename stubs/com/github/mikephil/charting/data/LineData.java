// Stand-in for MPAndroidChart's LineData: the line series of a line chart.
package com.github.mikephil.charting.data;

import java.util.List;

public class LineData extends ChartData<LineDataSet> {

    public LineData(List<? extends LineDataSet> dataSets) {
        super(dataSets);
    }
}
