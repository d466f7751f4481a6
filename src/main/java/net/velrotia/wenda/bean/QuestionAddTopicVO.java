package net.velrotia.wenda.bean;

import java.util.List;

/** The topics sent with a question or a topic edit, as JSON. */
public class QuestionAddTopicVO {
    private List<QuestionAddTopic> topics;

    public List<QuestionAddTopic> getTopics() {
        return topics;
    }

    public void setTopics(List<QuestionAddTopic> topics) {
        this.topics = topics;
    }

    /** id is "" for a new topic. */
    public static class QuestionAddTopic {
        private String id;
        private String topicTitle;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public void setTopicTitle(String topicTitle) {
            this.topicTitle = topicTitle;
        }
    }
}
