/*
 * Carries a question's id together with its topic list as one Serializable extra. Serialization
 * succeeds only when the list and its QuestionListVO.Topics elements are serializable too.
 */
package net.velrotia.wenda.bean;

import java.io.Serializable;
import java.util.List;
import net.velrotia.wenda.vo.QuestionListVO;

/** A question's topics, passed to the topic edit screen. */
public class QuestionDetailTopicsVO implements Serializable {
    private List<QuestionListVO.Topics> topicsList;
    /**
     * Null until set; stored apart from the list and not checked against it.
     */
    private String questionId;

    public List<QuestionListVO.Topics> getTopicsList() {
        return topicsList;
    }

    public void setTopicsList(List<QuestionListVO.Topics> topicsList) {
        this.topicsList = topicsList;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
