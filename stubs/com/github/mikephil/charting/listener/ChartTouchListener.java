// Stand-in for MPAndroidChart 3.0.3 (not served here): the gestures a chart reports.
package com.github.mikephil.charting.listener;

public abstract class ChartTouchListener {
    public enum ChartGesture {
        NONE, SINGLE_TAP, DRAG
    }
}
