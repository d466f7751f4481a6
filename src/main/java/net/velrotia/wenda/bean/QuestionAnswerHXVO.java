package net.velrotia.wenda.bean;

/** The params of a pushed "answer" notice. */
public class QuestionAnswerHXVO {
    private String questionId;

    public String getQuestionId() {
        return questionId;
    }
}
