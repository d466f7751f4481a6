package net.velrotia.xmall.bus.event;

/**
 * Posted when the user has opened a conversation and its messages were marked read, so unread
 * counts are recounted.
 */
public class MessageReadEvent {
}
