package net.velrotia.wenda.util;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * Reports a named Q&A action to Umeng analytics under an event id.
 */
public class UmengUtil {

    /**
     * Sends eventId with {"name": name}. Any failure of the analytics SDK (an error too, e.g. its
     * classes failing to load) is only logged, so the caller's action goes on.
     */
    public static void umengMobclick(Context context, String name, String eventId) {
        try {
            HashMap<String, String> map = new HashMap<>();
            map.put("name", name);
            MobclickAgent.onEvent(context, eventId, map);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
