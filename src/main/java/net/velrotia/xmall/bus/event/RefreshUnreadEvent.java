package net.velrotia.xmall.bus.event;

/**
 * A new unread IM message arrived: screens showing unread counts refresh them.
 */
public class RefreshUnreadEvent {
}
