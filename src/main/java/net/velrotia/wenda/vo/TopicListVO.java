/*
 * Holds a list of topics under data, each Topic carrying an id, a title, a description and a
 * picture.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** A list of topics. */
public class TopicListVO extends BaseVO {
    private TopicListData data;

    public TopicListData getData() {
        return data;
    }

    /**
     * getTopics returns the held list, or null when none was set.
     */
    public static class TopicListData {
        private List<Topic> topics;

        public List<Topic> getTopics() {
            return topics;
        }
    }

    /** id is null for a topic the user typed that does not exist yet. */
    public static class Topic {
        private Integer id;
        private String topicTitle;
        private String topicDescription;
        private String topicPic;

        public Integer getId() {
            return id;
        }

        /**
         * Only id and title can be set, so a Topic built in code, such as one for a typed name,
         * has no description or picture, and both read as null.
         */
        public void setId(Integer id) {
            this.id = id;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public String getTopicDescription() {
            return topicDescription;
        }

        public String getTopicPic() {
            return topicPic;
        }
    }
}
