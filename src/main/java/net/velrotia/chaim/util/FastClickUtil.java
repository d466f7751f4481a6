package net.velrotia.chaim.util;

/**
 * Guards the chat's buttons against double taps: callers act only when {@link #isFastClick()}
 * returns true, i.e. the last accepted tap was at least a second ago.
 */
public class FastClickUtil {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long now = System.currentTimeMillis();
        if (now - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = now;
            return true;
        }
        return false;
    }
}
