package net.velrotia.wenda.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's preferences file ("velrotia_xmall", the file the mall keeps the
 * logged-in user in), so the Q&A module sees the mall's "userId" and keeps its own "wendaId" there.
 */
public class PrefsUtil {

    public static final String PREFS_NAME = "velrotia_xmall";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getPrefInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void setPrefInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).commit();
    }

    public static long getPrefLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }
}
