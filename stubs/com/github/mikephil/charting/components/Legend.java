// Stand-in for MPAndroidChart's Legend: shows the labels of the data sets in their colours under the chart.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
