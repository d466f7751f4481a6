/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk.ext.message;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;

import java.util.ArrayList;
import java.util.List;

public class TIMConversationExt {
    private final TIMConversation conversation;

    public TIMConversationExt(TIMConversation conversation) {
        this.conversation = conversation;
    }

    /** Marks every message up to and including lastRead (all when null) as read. */
    public void setReadMessage(TIMMessage lastRead, TIMCallBack callback) {
        for (TIMMessage m : conversation.storedMessages()) {
            m.markRead();
            if (m == lastRead) {
                break;
            }
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public long getUnreadMessageNum() {
        long n = 0;
        for (TIMMessage m : conversation.storedMessages()) {
            if (!m.isSelf() && !m.readState()) {
                n++;
            }
        }
        return n;
    }

    /** The latest count messages, newest first. */
    public List<TIMMessage> getLastMsgs(long count) {
        List<TIMMessage> messages = conversation.storedMessages();
        List<TIMMessage> result = new ArrayList<>();
        for (int i = messages.size() - 1; i >= 0 && result.size() < count; i--) {
            result.add(messages.get(i));
        }
        return result;
    }

    public TIMMessage getLastMsg() {
        List<TIMMessage> last = getLastMsgs(1);
        return last.isEmpty() ? null : last.get(0);
    }

    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        conversation.getMessage(count, lastMsg, callback);
    }

    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        conversation.getMessage(count, lastMsg, callback);
    }

    public TIMMessageDraft getDraft() {
        return conversation.storedDraft();
    }

    public void setDraft(TIMMessageDraft draft) {
        conversation.storeDraft(draft);
    }

    public boolean hasDraft() {
        return conversation.storedDraft() != null;
    }

    /** Revokes one of the user's own messages. */
    public void revokeMessage(TIMMessage msg, TIMCallBack callback) {
        if (msg == null || !msg.isSelf()) {
            if (callback != null) {
                callback.onError(6223, "only own messages can be revoked");
            }
            return;
        }
        msg.markRevoked();
        if (callback != null) {
            callback.onSuccess();
        }
    }
}
