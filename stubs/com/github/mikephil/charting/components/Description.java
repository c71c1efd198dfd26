// Stand-in for MPAndroidChart's Description: the chart's description component (the app only turns it off; this
// stand-in's description holds no text).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
