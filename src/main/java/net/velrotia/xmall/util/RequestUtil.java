/*
 * Builds GET URLs and parameter maps for requests so that each carries a garageId. The three
 * buildUrl overloads take key-value varargs, a Map, or an object whose fields become parameters.
 * buildParamsMap does the same pairing into a Map. Each skips null values and, when no garageId
 * was supplied, adds the id stored under that key through PreferenceUtil, which is 0 when none was
 * stored.
 */
package net.velrotia.xmall.util;

import android.net.Uri;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.velrotia.xmall.XmallApplication;

public class RequestUtil {
    private static final String KEY_GARAGE_ID = "garageId";

    /**
     * 创建Url
     */
    public static String buildUrl(String url, Object... keyValues) {
        // 参数的键值对长度必须是偶数
        if (keyValues.length > 0 && keyValues.length % 2 != 0) {
            throw new UnsupportedOperationException("keyValue必须是偶数");
        }

        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        boolean isAppend = false;

        // The body consumes the key with i++ and the loop header steps again, so i advances by two
        // per pair; e.g. "page", 1, "size", 20 appends page=1&size=20.
        for (int i = 0; i < keyValues.length; i++) {
            String key = String.valueOf(keyValues[i++]);
            Object value = keyValues[i];

            // A pair with a null value is dropped entirely, and a garageId given as null does not
            // count, so the stored id is appended instead.
            if (value != null) {
                uriBuilder.appendQueryParameter(key, String.valueOf(value));
                if (key.equals(KEY_GARAGE_ID)) {
                    isAppend = true;
                }
            }
        }

        if (!isAppend) {
            uriBuilder.appendQueryParameter(KEY_GARAGE_ID, String.valueOf(PreferenceUtil.getInstance(XmallApplication.appContext).get().getLong(KEY_GARAGE_ID, 0)));
        }
        return uriBuilder.toString();
    }

    /**
     * 创建Url
     */
    public static String buildUrl(String url, Map<String, Object> params) {
        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                uriBuilder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        // A garageId key counts only when its value is non-null. Otherwise the stored id is added.
        if (params.get(KEY_GARAGE_ID) == null) {
            uriBuilder.appendQueryParameter(KEY_GARAGE_ID, String.valueOf(PreferenceUtil.getInstance(XmallApplication.appContext).get().getLong(KEY_GARAGE_ID, 0)));
        }
        return uriBuilder.toString();
    }

    /**
     * 根据对象的字段创建url
     */
    public static String buildUrl(String url, Object object) {
        // Java picks this overload when exactly one argument follows the URL and it is not a Map;
        // no extra arguments, or two or more, go to the varargs version. Only fields declared on
        // the runtime class are read, static ones included and inherited ones not.
        Field[] fields = object.getClass().getDeclaredFields();
        Map<String, String> params = new HashMap<String, String>();

        for (int i = 0; i < fields.length; i++) {
            fields[i].setAccessible(true);
            // 获得属性
            try {
                Object fieldValue = fields[i].get(object);
                // Null fields are skipped, so only non-null fields are sent.
                if (fieldValue != null) {
                    params.put(fields[i].getName(), String.valueOf(fieldValue));
                }
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        Uri.Builder uriBuilder = Uri.parse(url).buildUpon();
        // Query order follows HashMap iteration, not field declaration order.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (entry.getValue() != null) {
                uriBuilder.appendQueryParameter(entry.getKey(), String.valueOf(entry.getValue()));
            }
        }

        // Null fields were skipped above, so a null garageId field also gets the stored value.
        if (!params.keySet().contains(KEY_GARAGE_ID)) {
            uriBuilder.appendQueryParameter(KEY_GARAGE_ID, String.valueOf(PreferenceUtil.getInstance(XmallApplication.appContext).get().getLong(KEY_GARAGE_ID, 0)));
        }

        return uriBuilder.toString();
    }

    public static Map<String, Object> buildParamsMap(Object... params) {
        if (params.length > 0 && params.length % 2 != 0) {
            throw new UnsupportedOperationException("params必须是偶数");
        }

        Map<String, Object> maps = new HashMap<String, Object>();
        for (int i = 0; i < params.length; i++) {
            String key = String.valueOf(params[i++]);
            Object value = params[i];

            if (value != null) {
                // Values are stored as strings, so every entry read from the map, including the
                // added garageId, is a String rather than the original type.
                maps.put(key, String.valueOf(value));
            }
        }

        if (!maps.containsKey(KEY_GARAGE_ID)) {
            maps.put(KEY_GARAGE_ID, String.valueOf(PreferenceUtil.getInstance(XmallApplication.appContext).get().getLong(KEY_GARAGE_ID, 0)));
        }

        return maps;
    }
}
