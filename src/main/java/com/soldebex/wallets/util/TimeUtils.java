/*
 * Formats epoch-millisecond timestamps into fixed date and time patterns and names the weekday
 * from string resources. Each call builds a fresh SimpleDateFormat in the default locale, so no
 * formatter is shared between threads.
 */
package com.soldebex.wallets.util;

import android.content.Context;

import com.soldebex.wallets.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/** Formats of epoch milliseconds, in the device's time zone. */
public class TimeUtils {
    /**
     * Starts with Sunday because Calendar.DAY_OF_WEEK runs from 1 for SUNDAY to 7 for SATURDAY.
     */
    private static final int[] WEEKDAYS = {R.string.sunday, R.string.monday, R.string.tuesday,
            R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday};

    private static String format(String pattern, long millis) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatHourMinute(long millis) {
        return format("HH:mm", millis);
    }

    public static String formatMonthDay(long millis) {
        return format("MM-dd", millis);
    }

    public static String formatMonthDayTime(long millis) {
        return format("MM-dd HH:mm", millis);
    }

    /**
     * Drops leading zeros, so 5 March gives "3-5" rather than "03-05".
     */
    public static String formatMonthDayTrimmed(long millis) {
        return format("M-d", millis);
    }

    public static String formatYearMonthDay(long millis) {
        return format("yyyy-MM-dd", millis);
    }

    public static String formatDateTimeMinute(long millis) {
        return format("yyyy-MM-dd HH:mm", millis);
    }

    public static String formatFullDateTime(long millis) {
        return format("yyyy-MM-dd HH:mm:ss", millis);
    }

    public static String getWeekdayName(Context context, long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        // Subtracting one turns the day number into an index. For example, Monday is 2, which
        // gives index 1 and R.string.monday.
        return context.getString(WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]);
    }
}
