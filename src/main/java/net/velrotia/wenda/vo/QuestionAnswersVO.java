/*
 * Holds one page of comments on an answer. BaseVO's success flag and message wrap a data block
 * with the comments and a paging flag. Each comment has an author, an optional addressee, a date
 * text, its content and a local draft field.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** A page of the comments on one answer. */
public class QuestionAnswersVO extends BaseVO {
    private QuestionAnswersData data;

    public QuestionAnswersData getData() {
        return data;
    }

    public static class QuestionAnswersData {
        private List<AnswerComment> answerComments;
        /**
         * Tells whether another page of comments exists. Being a primitive boolean, it reads false
         * when never set, which ends paging.
         */
        private boolean hasNext;

        public List<AnswerComment> getAnswerComments() {
            return answerComments;
        }

        public boolean isHasNext() {
            return hasNext;
        }
    }

    /** toUser is set on a reply; interimContent holds the reply being typed (not sent by the server). */
    public static class AnswerComment {
        /**
         * user and toUser reuse the Serializable QuestionListVO.User, so comment authors share one
         * member type with questions and answers.
         */
        private QuestionListVO.User user;
        private QuestionListVO.User toUser;
        private String modifyDateMsg;
        private String content;
        private String interimContent;

        public QuestionListVO.User getUser() {
            return user;
        }

        public QuestionListVO.User getToUser() {
            return toUser;
        }

        public String getModifyDateMsg() {
            return modifyDateMsg;
        }

        public String getContent() {
            return content;
        }

        public String getInterimContent() {
            return interimContent;
        }

        /**
         * The only setter in the comment type, so a draft reply is kept on the comment object
         * itself next to the server fields.
         */
        public void setInterimContent(String interimContent) {
            this.interimContent = interimContent;
        }
    }
}
