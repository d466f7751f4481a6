/*
 * Stand-in for the Tencent IM SDK (legacy TIM API, com.tencent.imsdk 5.1.62): the served aar loads
 * native code that the JVM cannot run. This is a working in-memory IM: log in, conversations,
 * messages, read state and profiles live in this process. Messages from others arrive through
 * TIMManager.receive (as the IM server would push them); sent messages are stored as the user's own.
 */
package com.tencent.imsdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TIMManager {
    private static final TIMManager INSTANCE = new TIMManager();

    private Context context;
    private TIMSdkConfig sdkConfig;
    private TIMUserConfig userConfig;
    private String loginUser = "";
    private final List<TIMMessageListener> listeners = new ArrayList<>();
    private final Map<String, TIMConversation> conversations = new LinkedHashMap<>();
    private final List<TIMOfflinePushToken> pushTokens = new ArrayList<>();

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    public boolean init(Context context, TIMSdkConfig config) {
        this.context = context;
        this.sdkConfig = config;
        return true;
    }

    public void setUserConfig(TIMUserConfig config) {
        this.userConfig = config;
    }

    /** Logs in identifier; an empty identifier or signature is refused as the IM server would. */
    public void login(String identifier, String userSig, TIMCallBack callback) {
        if (sdkConfig == null) {
            if (callback != null) {
                callback.onError(6013, "sdk not initialized");
            }
            return;
        }
        if (identifier == null || identifier.length() == 0 || userSig == null || userSig.length() == 0) {
            if (callback != null) {
                callback.onError(70001, "userSig is empty");
            }
            return;
        }
        if (!identifier.equals(loginUser)) {
            conversations.clear();
        }
        loginUser = identifier;
        if (userConfig != null && userConfig.getConnectionListener() != null) {
            userConfig.getConnectionListener().onConnected();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout(TIMCallBack callback) {
        loginUser = "";
        conversations.clear();
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public String getLoginUser() {
        return loginUser;
    }

    public void addMessageListener(TIMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(TIMMessageListener listener) {
        listeners.remove(listener);
    }

    public void setOfflinePushToken(TIMOfflinePushToken token, TIMCallBack callback) {
        if (loginUser.length() == 0) {
            if (callback != null) {
                callback.onError(6014, "not logged in");
            }
            return;
        }
        pushTokens.add(token);
        if (callback != null) {
            callback.onSuccess();
        }
    }

    /** The conversation with peer, created empty on first use. */
    public TIMConversation getConversation(TIMConversationType type, String peer) {
        String key = type + "/" + peer;
        TIMConversation conversation = conversations.get(key);
        if (conversation == null) {
            conversation = new TIMConversation(type, peer);
            conversations.put(key, conversation);
        }
        return conversation;
    }

    // ---- the IM server's side, for this stand-in ----

    /** The logged-in user's conversations, in order of creation. */
    public List<TIMConversation> conversations() {
        return loginUser.length() == 0 ? new ArrayList<TIMConversation>() : new ArrayList<>(conversations.values());
    }

    public boolean removeConversation(TIMConversationType type, String peer) {
        return conversations.remove(type + "/" + peer) != null;
    }

    public List<TIMOfflinePushToken> offlinePushTokens() {
        return Collections.unmodifiableList(pushTokens);
    }

    /**
     * A message from sender arrives for the logged-in user (what the IM server pushes): it is
     * stored unread in the C2C conversation with sender and handed to the message listeners.
     */
    public TIMMessage receive(String sender, TIMMessage msg) {
        TIMConversation conversation = getConversation(TIMConversationType.C2C, sender);
        msg.conversation = conversation;
        msg.sender = sender;
        msg.self = false;
        msg.read = false;
        msg.status = TIMMessageStatus.SendSucc;
        msg.timestamp = System.currentTimeMillis() / 1000;
        conversation.messages.add(msg);
        List<TIMMessage> list = new ArrayList<>();
        list.add(msg);
        for (TIMMessageListener listener : new ArrayList<>(listeners)) {
            if (listener.onNewMessages(list)) {
                break;
            }
        }
        return msg;
    }

    /** The signed-in account was logged in elsewhere (what the IM server reports). */
    public void forceOffline() {
        loginUser = "";
        if (userConfig != null && userConfig.getUserStatusListener() != null) {
            userConfig.getUserStatusListener().onForceOffline();
        }
    }
}
