package net.velrotia.xmall.util;

/**
 * Guards against double taps: a click within MIN_DELAY_TIME of the last accepted one is "fast".
 */
public class FastClickUtil {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    /**
     * @return true when the previous accepted click was less than a second ago (ignore this one);
     * false otherwise, and this click becomes the last accepted one
     */
    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime < MIN_DELAY_TIME) {
            return true;
        }
        lastClickTime = currentClickTime;
        return false;
    }
}
