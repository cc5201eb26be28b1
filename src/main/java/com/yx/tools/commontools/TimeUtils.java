/*
 * Formats dates in two patterns and finds the midnight that starts a day a given number of days
 * back. The 3-day and 7-day helpers feed that midnight to the display formatter. All times are in
 * the device's default time zone.
 */
package com.yx.tools.commontools;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Dates of the promotion statistics: display dates as yyyy.MM.dd, request dates as yyyy-MM-dd.
 */
public class TimeUtils {
    private static final String DISPLAY = "yyyy.MM.dd";
    private static final String REQUEST = "yyyy-MM-dd";

    private static String format(String pattern, Date date) {
        // A new formatter is made on every call, since SimpleDateFormat keeps mutable state
        // between calls and a shared one could mix up concurrent results.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * The start of the day that lies days before today.
     */
    private static Date dayBegin(int days) {
        Calendar calendar = Calendar.getInstance();
        // Counts back first and then zeroes the clock fields. For example, with today 10 March at
        // 15:20, days 2 gives 8 March 00:00:00.000. Calendar.add carries across month ends, so on
        // 1 March it gives the last days of February.
        calendar.add(Calendar.DAY_OF_MONTH, -days);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static String getYMD(long time) {
        return format(DISPLAY, new Date(time));
    }

    public static String getYearMD(Date date) {
        return format(DISPLAY, date);
    }

    public static String getData3(long time) {
        return format(REQUEST, new Date(time));
    }

    public static String getPickerTime(Date date) {
        return format(REQUEST, date);
    }

    /**
     * The 3-day range: the day before yesterday up to today.
     */
    public static Date getBeforeYestordayBegin() {
        // Two back plus today makes three days: if today is the 10th, this gives the 8th.
        return dayBegin(2);
    }

    public static String getBeforeYestorday() {
        return getYearMD(getBeforeYestordayBegin());
    }

    /**
     * The 7-day range: six days ago up to today.
     */
    public static Date getLastWeekBegin() {
        // Six back plus today covers seven days: if today is the 10th, this gives the 4th.
        return dayBegin(6);
    }

    public static String getLastWeekToday() {
        return getYearMD(getLastWeekBegin());
    }
}
