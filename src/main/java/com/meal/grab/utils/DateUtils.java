package com.meal.grab.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class DateUtils {

    public static long millis() {
        return System.currentTimeMillis();
    }

    public static String getFormatDate(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * Midnight (local time) of today.
     */
    public static long millisYYYYMMDD() {
        return getDayStartTime(millis());
    }

    /**
     * Midnight (local time) of the day holding this instant.
     */
    public static long getDayStartTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Last millisecond (local time) of the day holding this instant.
     */
    public static long getDayEndTime(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getDayStartTime(millis));
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis() - 1;
    }

    /**
     * Whether a time difference reaches the given number of days.
     */
    public static boolean timeDiffIsByDay(long diffMillis, int days) {
        return diffMillis >= TimeUnit.DAYS.toMillis(days);
    }

    /**
     * The device time zone as an ASCII id, e.g. "Asia/Shanghai".
     */
    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }
}
