/*
 * Carries a topic page: data holds the topic itself, the topics listed as related, one page of
 * questions, and hasNext telling whether a further page exists. Every class here has getters only,
 * so callers can read these values but not change them.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** A topic with a page of its questions. */
public class TopicDetailVO extends BaseVO {
    private TopicDetail data;

    public TopicDetail getData() {
        return data;
    }

    /**
     * hasNext is false unless set, so a page without it reads as the last one; the lists are
     * returned as held and are null when absent.
     */
    public static class TopicDetail {
        private TopicVO topic;
        private List<QuestionListVO.Topics> relatedTopics;
        private List<QuestionListVO.Question> questions;
        private boolean hasNext;

        public TopicVO getTopic() {
            return topic;
        }

        public List<QuestionListVO.Topics> getRelatedTopics() {
            return relatedTopics;
        }

        public List<QuestionListVO.Question> getQuestions() {
            return questions;
        }

        public boolean isHasNext() {
            return hasNext;
        }
    }

    /** topicFocus: 1 when the viewer follows the topic. */
    public static class TopicVO {
        private Integer id;
        private String topicTitle;
        private String topicDescription;
        private int topicFocus;

        public Integer getId() {
            return id;
        }

        public String getTopicTitle() {
            return topicTitle;
        }

        public String getTopicDescription() {
            return topicDescription;
        }

        public int getTopicFocus() {
            return topicFocus;
        }
    }
}
