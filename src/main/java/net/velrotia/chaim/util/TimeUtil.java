package net.velrotia.chaim.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Times of the conversation lists.
 */
public class TimeUtil {

    /**
     * A message time (seconds) as the lists show it: "HH:mm" today, "昨天" yesterday, "M月d日"
     * earlier this year, "yyyy年M月d日" before; "" for 0.
     */
    public static String getTimeStr(long timeStamp) {
        if (timeStamp == 0) {
            return "";
        }
        Calendar inputTime = Calendar.getInstance();
        inputTime.setTimeInMillis(timeStamp * 1000);
        Date time = inputTime.getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (!inputTime.before(calendar)) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(time);
        }
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        if (!inputTime.before(calendar)) {
            return "昨天";
        }
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, Calendar.JANUARY);
        if (!inputTime.before(calendar)) {
            return new SimpleDateFormat("M月d日", Locale.CHINA).format(time);
        }
        return new SimpleDateFormat("yyyy年M月d日", Locale.CHINA).format(time);
    }
}
