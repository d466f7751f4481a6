package net.velrotia.wenda.vo;

import java.util.List;

/** Topics matching a search, marked when already a "good at" topic. */
public class TopicGoodAtListVO extends BaseVO {
    private TopicListData data;

    public TopicListData getData() {
        return data;
    }

    public static class TopicListData {
        private List<Topic> topics;

        public List<Topic> getTopics() {
            return topics;
        }
    }

    /** isGoodAt: 1 when the topic is already one of the user's. */
    public static class Topic {
        private Integer id;
        private String topicTitle;
        private int isGoodAt;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }

        public int getIsGoodAt() {
            return isGoodAt;
        }

        public void setIsGoodAt(int isGoodAt) {
            this.isGoodAt = isGoodAt;
        }
    }
}
