/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk.ext.message;

public class TIMMessageLocator {
    private final long msgUniqueId;
    private final boolean self;
    private final long timestamp;

    public TIMMessageLocator(long msgUniqueId, boolean self, long timestamp) {
        this.msgUniqueId = msgUniqueId;
        this.self = self;
        this.timestamp = timestamp;
    }

    public long getMsgUniqueId() {
        return msgUniqueId;
    }

    public boolean isSelf() {
        return self;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
