/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk;

public class TIMUserConfig {
    private TIMUserStatusListener userStatusListener;
    private TIMConnListener connectionListener;
    private boolean storage = true;
    private boolean readReceipt;

    public TIMUserConfig setUserStatusListener(TIMUserStatusListener listener) {
        this.userStatusListener = listener;
        return this;
    }

    public TIMUserConfig setConnectionListener(TIMConnListener listener) {
        this.connectionListener = listener;
        return this;
    }

    public TIMUserConfig disableStorage() {
        this.storage = false;
        return this;
    }

    public TIMUserConfig enableReadReceipt(boolean enable) {
        this.readReceipt = enable;
        return this;
    }

    public TIMUserStatusListener getUserStatusListener() {
        return userStatusListener;
    }

    public TIMConnListener getConnectionListener() {
        return connectionListener;
    }

    public boolean isStorageEnabled() {
        return storage;
    }

    public boolean isReadReceiptEnabled() {
        return readReceipt;
    }
}
