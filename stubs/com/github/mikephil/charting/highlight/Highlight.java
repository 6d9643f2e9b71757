// Stand-in for MPAndroidChart 3.0.3 (not served here): the highlighted x value.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
