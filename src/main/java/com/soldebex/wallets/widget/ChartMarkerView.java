/*
 * A chart highlight marker that shows the date and price for the touched point. refreshContent
 * looks up the touched entry's Trend through the chart's x-axis formatter and turns its time into
 * a formatted date. getOffsetForDrawingAtPoint moves the marker's default offset so the box stays
 * inside the chart.
 */
package com.soldebex.wallets.widget;

import android.content.Context;
import android.widget.TextView;

import com.soldebex.wallets.R;
import com.soldebex.wallets.dto.Trend;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.MPPointF;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ChartMarkerView extends MarkerView {
    private TextView mDate, mPrice;

    public ChartMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        // Both TextViews must exist in the layout passed in; findViewById returns null otherwise,
        // and refreshContent would then fail when setting text.
        mDate = findViewById(R.id.id_date);
        mPrice = findViewById(R.id.id_price_cny);
    }

    @Override
    public MPPointF getOffset() {
        // By default the marker's left edge sits 10 px to the right of the touched point, at the
        // same height.
        return new MPPointF(10, 0);
    }

    // keeps the marker inside the chart bounds
    @Override
    public MPPointF getOffsetForDrawingAtPoint(float posX, float posY) {
        // The result is built in a new point, so the object from getOffset is not mutated.
        MPPointF offset = getOffset();
        MPPointF offset2 = new MPPointF();
        offset2.x = offset.x;
        offset2.y = offset.y;

        Chart chart = getChartView();

        float width = getWidth();
        float height = getHeight();

        // Example: the chart is 500 px wide, the marker 120 px and posX is 400. Then 400 + 120 +
        // 10 = 530 is more than 500, so the x offset becomes -130 and the marker spans 270 to 390,
        // left of the point.
        if (offset2.x + posX < 0) {
            offset2.x = -posX;
        } else if (chart != null && posX + width + offset2.x > chart.getWidth()) {
            offset2.x = -width - offset2.x;
        }

        // Vertically the marker flips below the point when it would start above the top edge, and
        // above the point when its bottom would pass the chart's height.
        if (offset2.y + posY < 0) {
            offset2.y = height;
        } else if (chart != null && posY + height + offset2.y > chart.getHeight()) {
            offset2.y = -height;
        }

        return offset2;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        super.refreshContent(e, highlight);
        // This assumes the x-axis formatter is a MarketChartValueFormatter; any other formatter
        // throws ClassCastException.
        MarketChartValueFormatter formatter = (MarketChartValueFormatter) getChartView().getXAxis().getValueFormatter();
        // The value from e.getX(), truncated to int, indexes the formatter's Trend list; an index
        // outside the list throws.
        int i = (int) e.getX();
        List<Trend> list = formatter.getList();
        Trend vo = list.get(i);
        // The Trend time is multiplied by 1000, so it is treated as seconds since the epoch; Date
        // expects milliseconds.
        Date date = new Date(vo.getTime() * 1000L);
        // The year.month.day hour:minute pattern is formatted in the device's default time zone.
        DateFormat dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
        String formattedTime = dateFormat.format(date);
        mDate.setText(formattedTime);
        // The price label shows the entry's raw float y value with no rounding or currency
        // formatting.
        mPrice.setText(String.valueOf(e.getY()));
    }
}
