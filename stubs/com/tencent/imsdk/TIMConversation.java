/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk;

import com.tencent.imsdk.ext.message.TIMMessageDraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TIMConversation {
    final TIMConversationType type;
    final String peer;
    /** Oldest first. */
    final List<TIMMessage> messages = new ArrayList<>();
    private TIMMessageDraft draft;

    TIMConversation(TIMConversationType type, String peer) {
        this.type = type;
        this.peer = peer;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getPeer() {
        return peer;
    }

    /**
     * The latest count messages older than lastMsg (or the latest when lastMsg is null), newest
     * first, as the SDK returns them.
     */
    public void getMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        int end = messages.size();
        if (lastMsg != null) {
            int idx = messages.indexOf(lastMsg);
            if (idx >= 0) {
                end = idx;
            }
        }
        int start = Math.max(0, end - Math.max(0, count));
        List<TIMMessage> result = new ArrayList<>(messages.subList(start, end));
        Collections.reverse(result);
        if (callback != null) {
            callback.onSuccess(result);
        }
    }

    public void getLocalMessage(int count, TIMMessage lastMsg, TIMValueCallBack<List<TIMMessage>> callback) {
        getMessage(count, lastMsg, callback);
    }

    /** Sends a message as the logged-in user: it is stored in this conversation. */
    public void sendMessage(TIMMessage msg, TIMValueCallBack<TIMMessage> callback) {
        TIMManager manager = TIMManager.getInstance();
        if (manager.getLoginUser().length() == 0) {
            msg.status = TIMMessageStatus.SendFail;
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return;
        }
        msg.conversation = this;
        msg.sender = manager.getLoginUser();
        msg.self = true;
        msg.read = true;
        msg.timestamp = System.currentTimeMillis() / 1000;
        msg.status = TIMMessageStatus.SendSucc;
        messages.add(msg);
        if (callback != null) {
            callback.onSuccess(msg);
        }
    }

    /** Stores a message without sending it (a local save). */
    public int saveMessage(TIMMessage msg, String sender, boolean isReaded) {
        msg.conversation = this;
        msg.sender = sender;
        msg.self = TIMManager.getInstance().getLoginUser().equals(sender);
        msg.read = isReaded;
        msg.status = TIMMessageStatus.SendSucc;
        messages.add(msg);
        return 0;
    }

    // ---- state kept by this stand-in (read by the ext classes) ----

    /** The stored messages, oldest first. */
    public List<TIMMessage> storedMessages() {
        return Collections.unmodifiableList(new ArrayList<>(messages));
    }

    public TIMMessageDraft storedDraft() {
        return draft;
    }

    public void storeDraft(TIMMessageDraft draft) {
        this.draft = draft;
    }
}
