package net.velrotia.xmall.bus.event;

/**
 * Asks the main screen to refresh the unread-chat badge of its bottom bar.
 */
public class ShowChatNumEvent {
}
