package com.meal.grab.views.datepicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date strings of the date picker: "yyyy-MM-dd", or "yyyy-MM-dd HH:mm" with time.
 */
public class DateFormatUtils {

    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm";

    /**
     * Milliseconds of the date string, or 0 when it does not parse.
     */
    public static long str2Long(String dateStr, boolean showTime) {
        try {
            Date date = format(showTime).parse(dateStr);
            return date != null ? date.getTime() : 0;
        } catch (ParseException e) {
            return 0;
        }
    }

    public static String long2Str(long timestamp, boolean showTime) {
        return format(showTime).format(new Date(timestamp));
    }

    private static SimpleDateFormat format(boolean showTime) {
        SimpleDateFormat format = new SimpleDateFormat(showTime ? DATE_TIME_PATTERN : DATE_PATTERN, Locale.CHINA);
        format.setLenient(false);
        return format;
    }
}
