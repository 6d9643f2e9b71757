// Stand-in for MPAndroidChart 3.0.3 (not served here): the chart's description text (not drawn here).
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
