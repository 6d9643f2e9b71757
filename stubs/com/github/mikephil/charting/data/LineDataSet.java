// Stand-in for MPAndroidChart 3.0.3 (not served here): the entries of one line and how it is drawn (straight segments, no circles or value texts here).
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.components.YAxis;

import java.util.List;

public class LineDataSet {
    public final List<Entry> entries;
    public int color = Color.BLUE;
    public float lineWidth = 1f;
    public boolean drawFilled;
    public Drawable fillDrawable;
    public int highLightColor = Color.BLACK;
    public float highlightLineWidth = 0.5f;
    public boolean drawHorizontalHighlightIndicator = true;

    public LineDataSet(List<Entry> entries, String label) {
        this.entries = entries;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
    }

    public void setColor(int color) {
        this.color = color;
    }

    /** In dp. */
    public void setLineWidth(float width) {
        lineWidth = width;
    }

    /**
     * Circles, value texts and curved modes are never drawn here; the library draws circles and
     * values by default.
     */
    public void setDrawCircles(boolean enabled) {
    }

    public void setDrawValues(boolean enabled) {
    }

    public void setMode(Mode mode) {
    }

    public void setDrawFilled(boolean filled) {
        drawFilled = filled;
    }

    public void setFillDrawable(Drawable drawable) {
        fillDrawable = drawable;
    }

    public void setHighLightColor(int color) {
        highLightColor = color;
    }

    /** In dp. */
    public void setHighlightLineWidth(float width) {
        highlightLineWidth = width;
    }

    public void setDrawHorizontalHighlightIndicator(boolean enabled) {
        drawHorizontalHighlightIndicator = enabled;
    }

    public void setValueTextSize(float size) {
    }

    public enum Mode {
        LINEAR
    }
}
