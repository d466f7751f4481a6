/*
 * Holds a member's good-at topics from the server. BaseVO's success flag and message wrap a data
 * block with the topic list and an ownership flag. Each topic carries an id, title, description
 * and picture.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** A member's "good at" topics. */
public class MineGoodAtVO extends BaseVO {
    private MineGoodAtData data;

    public MineGoodAtData getData() {
        return data;
    }

    /** mine: the list is the viewer's own (may add and remove). */
    public static class MineGoodAtData {
        private List<GoodTopic> topics;
        private boolean mine;

        /**
         * Returns the stored list as is; a null list is passed straight to the caller.
         */
        public List<GoodTopic> getTopics() {
            return topics;
        }

        public boolean isMine() {
            return mine;
        }
    }

    public static class GoodTopic {
        /**
         * id is a boxed Integer, so it can be null. Unboxing it into an int, for a request or a
         * comparison, would then throw NullPointerException.
         */
        private Integer id;
        private String topicTitle;
        private String topicDescription;
        private String topicPic;

        public Integer getId() {
            return id;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getTopicDescription() {
            return topicDescription;
        }

        public String getTopicPic() {
            return topicPic;
        }
    }
}
