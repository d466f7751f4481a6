package net.velrotia.chaim.viewfeatures;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMMessage;

/**
 * A screen that lists conversations and follows what happens to them.
 */
public interface ConversationView {

    /** The conversations loaded at start. */
    void initView(java.util.List<TIMConversation> conversationList);

    /** A message arrived or was sent (null: just redraw). */
    void updateMessage(TIMMessage message);

    /** Friend or profile data changed. */
    void updateFriendshipMessage();

    /** The conversation with identifier was deleted. */
    void removeConversation(String identifier);

    /** Redraw the list. */
    void refresh();
}
