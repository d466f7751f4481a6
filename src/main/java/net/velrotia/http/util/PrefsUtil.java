/*
 * Static helpers that write and read single String values in a caller-supplied SharedPreferences,
 * plus shared key names.
 */
package net.velrotia.http.util;

import android.content.SharedPreferences;

public class PrefsUtil {

    //Preferences存储sp的文件的名字
    public final static String PREFS_NAME = "XCR_HTTP";
    public final static String KEY_CREDENTIAL = "CREDENTIAL";
    public final static String KEY_EXPIRES_IN = "EXPIRES_IN";
    public final static String USER_TOKEN = "userToken";
    public final static String OPT_TOKEN = "optToken";

    public static boolean putString(SharedPreferences preferences, String key, String value) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(key, value);
        // commit writes synchronously and returns false if the write fails.
        return editor.commit();
    }

    public static String getString(SharedPreferences preferences, String key, String value) {
        return preferences.getString(key, value);
    }

    /**
     * timeNow is not read; a missing key yields null, so callers must check for it.
     */
    public static String getString(SharedPreferences mSaveLocationPreference, String keyPrefsCacheExpiry, long timeNow) {
        return mSaveLocationPreference.getString(keyPrefsCacheExpiry, null);
    }
}
