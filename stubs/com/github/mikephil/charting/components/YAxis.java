// Stand-in for MPAndroidChart 3.0.3 (not served here): a y axis; its range sets the chart's vertical range (no zero line is drawn here).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public void setDrawZeroLine(boolean enabled) {
    }

    public enum AxisDependency {
        LEFT
    }
}
