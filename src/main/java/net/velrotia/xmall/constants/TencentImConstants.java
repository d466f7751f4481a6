package net.velrotia.xmall.constants;

/**
 * Tencent IM settings of the app.
 */
public class TencentImConstants {
    /** The IM application id the SDK is initialised with. */
    public static final int SDK_APPID = 1400000000;
}
