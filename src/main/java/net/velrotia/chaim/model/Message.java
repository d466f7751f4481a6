package net.velrotia.chaim.model;

import com.tencent.imsdk.TIMMessage;

/**
 * One IM message as the chat screens show it, over the SDK's TIMMessage. Subclasses per kind
 * (text, custom, ...) are made by MessageFactory.
 */
public abstract class Message {

    protected TIMMessage message;

    /** Whether the time is shown above this message (more than 5 minutes after the previous one). */
    private boolean hasTime;

    /** Text of a notice (the custom element's description), or null. */
    protected String desc;

    public TIMMessage getMessage() {
        return message;
    }

    public boolean isSelf() {
        return message.isSelf();
    }

    public String getSender() {
        return message.getSender() == null ? "" : message.getSender();
    }

    /** One-line text of the message for conversation lists and notifications. */
    public abstract String getSummary();

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean hasTime() {
        return hasTime;
    }

    /** Shows the time when this message comes more than 5 minutes after the given previous one. */
    public void setHasTime(TIMMessage previous) {
        if (previous == null) {
            hasTime = true;
            return;
        }
        hasTime = message.timestamp() - previous.timestamp() > 300;
    }

    public boolean isSendFail() {
        return message.status() == com.tencent.imsdk.TIMMessageStatus.SendFail;
    }

    public boolean remove() {
        return message.remove();
    }
}
