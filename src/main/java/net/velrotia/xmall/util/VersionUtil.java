package net.velrotia.xmall.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.xmall.XmallApplication;

/**
 * The app's version and the device's description, as sent to the server.
 */
public class VersionUtil {

    private static PackageInfo packageInfo(Context context) {
        Context c = context != null ? context : XmallApplication.appContext;
        if (c == null) {
            return null;
        }
        try {
            return c.getPackageManager().getPackageInfo(c.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** versionName of the manifest ("" when unknown). A null context uses the application. */
    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /** versionCode of the manifest (0 when unknown). A null context uses the application. */
    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        return info == null ? 0 : info.versionCode;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    /**
     * The device id sent at log in: the random id the application stores under "IMEI" (the app
     * never reads the phone's own IMEI).
     */
    public static String getIMEI(Context context) {
        return (String) PreferenceUtils.getParam(context, "IMEI", "");
    }
}
