package net.velrotia.xmall;

/**
 * Release build constants, fixed at compile time and inlined wherever they are used.
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "net.velrotia.xmall";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";
    /**
     * Must grow with every published build, or Android refuses it as an upgrade.
     */
    public static final int VERSION_CODE = 93;
    public static final String VERSION_NAME = "6.4.6";
    public static final String API_BASE_URL = "https://www.shop.example/api";
    public static final String WEB_URL = "https://www.shop.example";
    public static final String OPEN_API_URL = "https://openapi.partscatalog.example/open/epc";
    public static final String SITE_URL = "https://www.shop.example";
    public static final Integer IM_APP_ID = 0;
}
