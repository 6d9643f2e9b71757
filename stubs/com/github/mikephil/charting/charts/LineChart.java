// Stand-in for MPAndroidChart 3.0.3 (not served here): draws its data sets as lines (filled when asked) over the left axis range, with the x labels and grid below; a touch highlights the nearest entry and shows the marker there. No zoom.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener.ChartGesture;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class LineChart extends Chart {
    /**
     * No y axis labels or lines are drawn and the right axis is never read, unlike the library,
     * which draws both axes by default.
     */
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF content = new RectF();
    private LineData data;
    private IMarker marker;
    private OnChartValueSelectedListener selectedListener;
    private OnChartGestureListener gestureListener;
    private boolean dragEnabled = true;
    private boolean highlightPerTapEnabled = true;
    private Entry highlighted;
    private ChartGesture gesture = ChartGesture.NONE;
    private float downX;
    private float minX, maxX, minY, maxY;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTapEnabled = enabled;
    }

    /**
     * Zooming is absent, so this and setScaleEnabled do nothing; the library zooms by pinch and
     * double tap by default.
     */
    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setMarker(IMarker marker) {
        this.marker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        selectedListener = listener;
    }

    public void setOnChartGestureListener(OnChartGestureListener listener) {
        gestureListener = listener;
    }

    /** Takes effect on the next invalidate(); clears the highlight. */
    public void setData(LineData data) {
        this.data = data;
        highlighted = null;
    }

    public LineData getData() {
        return data;
    }

    public void highlightValues(Highlight[] highs) {
        // Only the first highlight counts, matched to the nearest x in any data set; the library
        // keeps each highlight in its own data set.
        highlighted = highs == null || highs.length == 0 ? null : nearest(highs[0].getX());
        invalidate();
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    /** Data ranges (the left axis range where set) and the plot area; false without entries. */
    private boolean layoutData() {
        boolean any = false;
        for (LineDataSet set : data == null ? java.util.Collections.<LineDataSet>emptyList() : data.dataSets) {
            for (Entry e : set.entries) {
                minX = any ? Math.min(minX, e.getX()) : e.getX();
                maxX = any ? Math.max(maxX, e.getX()) : e.getX();
                minY = any ? Math.min(minY, e.getY()) : e.getY();
                maxY = any ? Math.max(maxY, e.getY()) : e.getY();
                any = true;
            }
        }
        // Unset limits give the data's exact y bounds, without the spacing the library adds above
        // and below.
        minY = axisLeft.axisMinimum != null ? axisLeft.axisMinimum : minY;
        maxY = axisLeft.axisMaximum != null ? axisLeft.axisMaximum : maxY;
        float labels = xAxis.enabled ? dp(xAxis.textSize + xAxis.yOffset) : 0;
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom() - labels);
        return any;
    }

    private float px(float x) {
        return maxX == minX ? content.left : content.left + (x - minX) / (maxX - minX) * content.width();
    }

    private float py(float y) {
        return maxY == minY ? content.bottom : content.bottom - (y - minY) / (maxY - minY) * content.height();
    }

    private Entry nearest(float x) {
        Entry best = null;
        for (LineDataSet set : data == null ? java.util.Collections.<LineDataSet>emptyList() : data.dataSets) {
            for (Entry e : set.entries) {
                if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                    best = e;
                }
            }
        }
        return best;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!layoutData()) {
            return;
        }
        drawXAxis(canvas);
        for (LineDataSet set : data.dataSets) {
            drawLine(canvas, set);
        }
        if (highlighted != null) {
            LineDataSet set = data.dataSets.get(0);
            float x = px(highlighted.getX());
            float y = py(highlighted.getY());
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(set.highLightColor);
            paint.setStrokeWidth(dp(set.highlightLineWidth));
            canvas.drawLine(x, content.top, x, content.bottom, paint);
            if (set.drawHorizontalHighlightIndicator) {
                canvas.drawLine(content.left, y, content.right, y, paint);
            }
            if (marker != null) {
                marker.refreshContent(highlighted, new Highlight(highlighted.getX()));
                marker.draw(canvas, x, y);
            }
        }
    }

    private void drawXAxis(Canvas canvas) {
        if (!xAxis.enabled) {
            return;
        }
        paint.setStrokeWidth(1f);
        paint.setTextSize(dp(xAxis.textSize));
        // The axis line and labels always go below the plot; the library puts the x axis at the
        // top unless BOTTOM is chosen.
        if (xAxis.drawAxisLine) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(xAxis.axisLineColor);
            canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
        }
        for (int i = 0; i < xAxis.labelCount; i++) {
            float value = xAxis.labelCount == 1 ? minX : minX + i * (maxX - minX) / (xAxis.labelCount - 1);
            float x = px(value);
            if (xAxis.drawGridLines) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(xAxis.gridColor);
                canvas.drawLine(x, content.top, x, content.bottom, paint);
            }
            // Without a formatter a label is plain String.valueOf, such as 3.0, where the library
            // uses its default formatter.
            String label = xAxis.getValueFormatter() != null
                    ? xAxis.getValueFormatter().getFormattedValue(value, xAxis) : String.valueOf(value);
            float half = paint.measureText(label) / 2;
            if (xAxis.avoidFirstLastClipping) {
                x = Math.max(half, Math.min(getWidth() - half, x));
            }
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(xAxis.textColor);
            canvas.drawText(label, x - half, getHeight() - getPaddingBottom() - paint.descent(), paint);
        }
    }

    private void drawLine(Canvas canvas, LineDataSet set) {
        List<Entry> entries = set.entries;
        if (entries.isEmpty()) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < entries.size(); i++) {
            if (i == 0) {
                path.moveTo(px(entries.get(i).getX()), py(entries.get(i).getY()));
            } else {
                path.lineTo(px(entries.get(i).getX()), py(entries.get(i).getY()));
            }
        }
        // Only a fill drawable fills the area here; the library fills with the set's fill colour
        // when no drawable is given.
        if (set.drawFilled && set.fillDrawable != null) {
            Path fill = new Path(path);
            fill.lineTo(px(entries.get(entries.size() - 1).getX()), content.bottom);
            fill.lineTo(px(entries.get(0).getX()), content.bottom);
            fill.close();
            canvas.save();
            canvas.clipPath(fill);
            set.fillDrawable.setBounds((int) content.left, (int) content.top, (int) content.right, (int) content.bottom);
            set.fillDrawable.draw(canvas);
            canvas.restore();
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(set.color);
        paint.setStrokeWidth(dp(set.lineWidth));
        canvas.drawPath(path, paint);
    }

    private void highlightAt(float touchX) {
        Entry entry = layoutData() ? nearest(minX + (touchX - content.left) / content.width() * (maxX - minX)) : null;
        if (entry == null) {
            return;
        }
        highlighted = entry;
        if (selectedListener != null) {
            selectedListener.onValueSelected(entry, new Highlight(entry.getX()));
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                if (gestureListener != null) {
                    gestureListener.onChartGestureStart(event, gesture);
                }
                gesture = ChartGesture.SINGLE_TAP;
                downX = event.getX();
                // The highlight moves on touch down and stays on a repeat tap; the library
                // highlights on tap up and clears a repeated one.
                if (highlightPerTapEnabled) {
                    highlightAt(event.getX());
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    gesture = ChartGesture.DRAG;
                }
                if (gesture == ChartGesture.DRAG && dragEnabled) {
                    highlightAt(event.getX());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (gestureListener != null) {
                    if (gesture == ChartGesture.SINGLE_TAP) {
                        gestureListener.onChartSingleTapped(event);
                    }
                    gestureListener.onChartGestureEnd(event, gesture);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
