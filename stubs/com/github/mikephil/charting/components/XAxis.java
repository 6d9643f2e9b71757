// Stand-in for MPAndroidChart 3.0.3 (not served here): the x axis, drawn with its labels below the chart.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
    public boolean avoidFirstLastClipping;

    public void setPosition(XAxisPosition position) {
    }

    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public enum XAxisPosition {
        BOTTOM
    }
}
