/*
 * Turns chart x-axis positions into time labels, using each position as an index into a list of
 * Trend points. The pattern given at construction picks hour-minute or trimmed month-day labels.
 */
package com.soldebex.wallets.widget;

import com.soldebex.wallets.dto.Trend;
import com.soldebex.wallets.util.TimeUtils;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.util.ArrayList;
import java.util.List;

public class MarketChartValueFormatter implements IAxisValueFormatter {

    private List<Trend> mList = new ArrayList<>();
    public static final int MONTHANDDAY=1;
    /**
     * A value of 0 selects hour-minute labels. Any other value, such as MONTHANDDAY, selects
     * month-day labels.
     */
    private int type=0;

    public MarketChartValueFormatter(List<Trend> arrayLists) {
        mList = arrayLists;
    }

    public MarketChartValueFormatter(List<Trend> arrayLists,int pattern) {
        mList = arrayLists;
        type=pattern;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {

        if(type==0) {
            // The axis value is truncated to an index, so 3.7 reads entry 3, and it must fall
            // within the list. The multiplication by 1000L treats getTime as seconds and passes
            // milliseconds.
            return TimeUtils.formatHourMinute(mList.get((int) value).getTime() * 1000L);
        }else{
            return TimeUtils.formatMonthDayTrimmed(mList.get((int) value).getTime() * 1000L);
        }
    }

    public List<Trend> getList() {
        return mList;
    }
}
