/*
 * Holds the shared date patterns and formats a millisecond time with the minute-precision one.
 */
package net.velrotia.xmall.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date formats shared by the list and detail screens.
 */
public class DateUtil {

    /** 2018-05-01 13:45:10 */
    public static final SimpleDateFormat ALL_SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /** 2018-05-01 */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /** 2018-05-01 13:45 */
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_NO_SECOND = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    /** 05-01 13:45 */
    public static final SimpleDateFormat MESSAGE_DATE_FORMAT_NO_YEAR = new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA);

    /**
     * A time in milliseconds as "yyyy-MM-dd HH:mm".
     */
    public static String toDateStrNoSecond(long time) {
        // The millisecond value is wrapped in a Date and shown in the format's time zone, which is
        // the device default because none is set; seconds are dropped, not rounded, so 13:45:59
        // shows as 13:45.
        return SIMPLE_DATE_FORMAT_NO_SECOND.format(new Date(time));
    }
}
