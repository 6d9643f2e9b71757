// Stand-in for MPAndroidChart 3.0.3 (not served here): a chart view with its x axis.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.XAxis;

public abstract class Chart extends View {
    protected final XAxis xAxis = new XAxis();

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XAxis getXAxis() {
        return xAxis;
    }
}
