/*
 * Truncates a timestamp to the start of its day in the device's default time zone.
 */
package cn.priravan.common.util;

import java.util.Calendar;

public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Midnight (local time) of the day the given time falls on, in milliseconds.
     */
    public static long getStartOfDay(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // Zeroing the four time fields keeps the year, month and day. Example: 14:35:20.123
        // becomes 00:00:00.000 of the same day, and the default time zone decides which day that
        // is.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
