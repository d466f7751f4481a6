package com.coloros.mcssdk.callback;

/** Stand-in for OPPO push's PushCallback (com.coloros.mcssdk, not served). */
public interface PushCallback {
    void onRegister(int code, String registerId);
}
