package net.velrotia.chaim.viewfeatures;

/**
 * A screen of the message centre (business notice groups); it takes the events of
 * {@link ConversationView} for the notice conversations.
 */
public interface MessageView {
}
