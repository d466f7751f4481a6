package net.velrotia.xmall.bus.event;

/**
 * Marker event with no state: a chat conversation was deleted from the message list.
 */
public class ChatConversationDeletedEvent {
}
