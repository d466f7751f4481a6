package com.meizu.cloud.pushsdk;

import android.content.Context;

/**
 * Stand-in for Meizu push's PushManager (com.meizu.cloud.pushsdk, not served): there is no push
 * service here; registering and clearing notifications do nothing.
 */
public class PushManager {
    public static void register(Context context, String appId, String appKey) {
    }

    public static void clearNotification(Context context) {
    }
}
