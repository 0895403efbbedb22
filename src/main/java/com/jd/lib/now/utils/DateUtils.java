/*
 * Holds millisecond lengths for an hour, a day, a week and a 30-day month, and formats an
 * epoch-millisecond time with a given pattern.
 */
package com.jd.lib.now.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtils {
    public static long DAY_IN_MILLIS = 86400000;
    public static long WEEK_IN_MILLIS = 7L * DAY_IN_MILLIS;

    public static long HOUR_IN_MILLIS = 3600000;
    public static long MONTH_IN_MILLIS = 30L * DAY_IN_MILLIS;



    public static String formatDate(String pattern, long time) {
     return    new SimpleDateFormat(pattern).format(new Date(time));
    }

}
