/*
 * Adapts an SDK conversation to the list model. Peer id, name and type are copied once at
 * construction. Unread counts and read marking go to the SDK on each call. The last message is
 * kept locally, is null when the conversation has no readable last message, and drives sorting and
 * the summary.
 */
package net.velrotia.chaim.model;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.ext.message.TIMConversationExt;

/**
 * A one-to-one or group conversation of the IM SDK; its last message starts as the newest stored
 * one and is replaced as messages arrive ({@link #setLastMessage}).
 */
public class NomalConversation extends Conversation {

    private final TIMConversation conversation;
    private Message lastMessage;

    public NomalConversation(TIMConversation conversation) {
        this.conversation = conversation;
        this.type = conversation.getType();
        this.identify = conversation.getPeer();
        this.name = conversation.getPeer();
        // A null or element-less last message, or one of an unshown kind, makes MessageFactory
        // return null.
        this.lastMessage = MessageFactory.getMessage(new TIMConversationExt(conversation).getLastMsg());
    }

    public Message getLastMessage() {
        return lastMessage;
    }

    public void setLastMessage(Message lastMessage) {
        this.lastMessage = lastMessage;
    }

    @Override
    public long getLastMessageTime() {
        // Without a last message the time is 0, so Conversation.compareTo places this conversation
        // after every one that has messages.
        if (lastMessage == null || lastMessage.getMessage() == null) {
            return 0;
        }
        return lastMessage.getMessage().timestamp();
    }

    @Override
    public long getUnreadNum() {
        if (conversation == null) {
            return 0;
        }
        // Asked of the SDK on every call, not cached, so the value follows messages read
        // elsewhere.
        return new TIMConversationExt(conversation).getUnreadMessageNum();
    }

    @Override
    public void readAllMessage() {
        if (conversation != null) {
            new TIMConversationExt(conversation).setReadMessage(null, null);
        }
    }

    @Override
    public String getLastMessageSummary() {
        if (lastMessage == null) {
            return "";
        }
        String summary = lastMessage.getSummary();
        // Guards a subclass summary that returns null, so lists always get a string.
        return summary == null ? "" : summary;
    }
}
