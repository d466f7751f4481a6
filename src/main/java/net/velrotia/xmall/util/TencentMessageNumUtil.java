package net.velrotia.xmall.util;

import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMManagerExt;

/**
 * Unread IM message counts for the badges.
 */
public class TencentMessageNumUtil {

    /** Unread messages of all conversations (chats and business notices). */
    public static int getAllMessageNum() {
        long count = 0;
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            if (conversation.getType() != TIMConversationType.System) {
                count += new TIMConversationExt(conversation).getUnreadMessageNum();
            }
        }
        return (int) count;
    }

    /** Unread messages of one-to-one chats with people (business notice senders left out). */
    public static int getC2cMessageNum() {
        long count = 0;
        for (TIMConversation conversation : TIMManagerExt.getInstance().getConversationList()) {
            if (conversation.getType() == TIMConversationType.C2C
                    && !BusinessTypeUtil.businessTypeMap.containsKey(conversation.getPeer())) {
                count += new TIMConversationExt(conversation).getUnreadMessageNum();
            }
        }
        return (int) count;
    }
}
