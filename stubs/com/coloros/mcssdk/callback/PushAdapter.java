package com.coloros.mcssdk.callback;

/** Stand-in for OPPO push's PushAdapter (com.coloros.mcssdk, not served): a no-op PushCallback. */
public class PushAdapter implements PushCallback {
    @Override
    public void onRegister(int code, String registerId) {
    }
}
