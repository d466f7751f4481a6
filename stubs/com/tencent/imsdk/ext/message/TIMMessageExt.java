/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMMessage;

public class TIMMessageExt {
    private final TIMMessage message;

    public TIMMessageExt(TIMMessage message) {
        this.message = message;
    }

    public boolean isRead() {
        return message.readState();
    }

    /** For the user's own messages: whether the peer has read it. */
    public boolean isPeerReaded() {
        return message.peerReadState();
    }

    public TIMMessageLocator getMessageLocator() {
        return new TIMMessageLocator(message.getMsgUniqueId(), message.isSelf(), message.timestamp());
    }

    public boolean checkEquals(TIMMessageLocator locator) {
        return locator != null && locator.getMsgUniqueId() == message.getMsgUniqueId();
    }
}
