package com.xiaomi.mipush.sdk;

import android.content.Context;

/**
 * Stand-in for Xiaomi push's MiPushClient (com.xiaomi.mipush.sdk, not served): there is no push
 * service here; registering and clearing notifications do nothing.
 */
public abstract class MiPushClient {
    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void clearNotification(Context context) {
    }
}
