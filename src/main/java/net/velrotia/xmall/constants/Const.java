package net.velrotia.xmall.constants;

/**
 * App ids the app registers with outside services (vendor push, Alipay). The vendor SDKs are
 * stand-ins here that accept any id, so no real id is kept in the source.
 */
public class Const {
    /** Xiaomi push app id and key. */
    public static final String MIPUSH_APPID = "";
    public static final String MIPUSH_APPKEY = "";

    /** Meizu push app id and key. */
    public static final String MEIZU_APPID = "";
    public static final String MEIZU_APPKEY = "";

    /** Alipay sign-in: the merchant's target id sent with the auth request. */
    public static final String ALIPAY_TARGET_ID = "";
}
