package net.velrotia.chaim.model;

import com.tencent.imsdk.TIMConversationType;

import net.velrotia.chaim.util.BusinessType;

/**
 * A conversation as the message lists show it: who it is with (identify, the peer's IM id), the
 * peer's nickname and avatar once looked up, the last message and the unread count. For business
 * notice groups the server's latest message text and time are shown instead (theLastMessage,
 * sendTime). Lists sort by the last message, newest first.
 */
public abstract class Conversation implements Comparable<Conversation> {

    /** the peer's IM id */
    protected String identify;
    protected TIMConversationType type;
    /** name the lists match on (the peer's IM id) */
    protected String name;

    private String nickName;
    private String avatarHead;
    /** latest message of a business notice group, from the server */
    private String theLastMessage;
    /** time of that message, as the server formats it */
    private String sendTime;
    /** the peer's online state ("Online" / "Offline"), from the server */
    private String userStatus;

    public String getIdentify() {
        return identify;
    }

    public TIMConversationType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    /** Time of the last message in seconds, 0 without one. */
    public abstract long getLastMessageTime();

    /** Number of messages not read yet. */
    public abstract long getUnreadNum();

    /** Marks every message of the conversation read. */
    public abstract void readAllMessage();

    /** One-line text of the last message, "" without one. */
    public abstract String getLastMessageSummary();

    /**
     * The name the lists show: the looked-up nickname; without one (business notices are never
     * looked up, a profile may have none) the notice's title or the peer's IM name.
     */
    public String getNickName() {
        if (nickName == null || nickName.isEmpty()) {
            for (BusinessType t : BusinessType.values()) {
                if (t.name().equals(name)) {
                    return t.getTitle();
                }
            }
            return name;
        }
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatarHead() {
        return avatarHead;
    }

    public void setAvatarHead(String avatarHead) {
        this.avatarHead = avatarHead;
    }

    public String getTheLastMessage() {
        return theLastMessage;
    }

    public void setTheLastMessage(String theLastMessage) {
        this.theLastMessage = theLastMessage;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(String userStatus) {
        this.userStatus = userStatus;
    }

    @Override
    public int compareTo(Conversation another) {
        long timeGap = another.getLastMessageTime() - getLastMessageTime();
        if (timeGap > 0) {
            return 1;
        } else if (timeGap < 0) {
            return -1;
        }
        return 0;
    }

    /** Same peer and kind of conversation. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Conversation)) {
            return false;
        }
        Conversation that = (Conversation) o;
        return identify != null && identify.equals(that.identify) && type == that.type;
    }

    @Override
    public int hashCode() {
        int result = identify == null ? 0 : identify.hashCode();
        return 31 * result + (type == null ? 0 : type.hashCode());
    }
}
