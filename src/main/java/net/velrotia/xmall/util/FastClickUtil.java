package net.velrotia.xmall.util;

/**
 * Guards against double taps. Callers act only when {@link #isFastClick()} returns true: that is
 * the case when the last accepted tap was at least a second ago, and this tap then becomes the
 * last accepted one; a tap within the second returns false and is ignored.
 */
public class FastClickUtil {

    private static final int MIN_DELAY_TIME = 1000;
    private static long lastClickTime;

    public static boolean isFastClick() {
        long currentClickTime = System.currentTimeMillis();
        if (currentClickTime - lastClickTime >= MIN_DELAY_TIME) {
            lastClickTime = currentClickTime;
            return true;
        }
        return false;
    }
}
