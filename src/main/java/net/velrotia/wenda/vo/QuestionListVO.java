/*
 * Holds one page of questions for the list screens. BaseVO's success flag and message wrap a data
 * block with the questions and a paging flag. Each question carries a summary plus its author,
 * latest answer and most agreed answer. The nested User and Topics types are Serializable and are
 * reused by QuestionDetailVO and QuestionAnswersVO.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** A page of questions (new, hot, search results, a member's or a product's questions). */
public class QuestionListVO extends BaseVO {
    private QuestionListData data;

    public QuestionListData getData() {
        return data;
    }

    /** One page of questions. */
    public static class QuestionListData {
        private List<Question> questions;
        /**
         * Primitive boolean, so a response without it reads false and paging stops.
         */
        private boolean hasNext;

        public List<Question> getQuestions() {
            return questions;
        }

        public boolean isHasNext() {
            return hasNext;
        }
    }

    /** A question as the lists show it. */
    public static class Question {
        /**
         * A primitive int here, while QuestionDetailVO.Question.getId returns Integer. A missing
         * id reads 0 in lists but null in the detail.
         */
        private int id;
        private String title;
        private String detail;
        private int bountyCoin;
        private String vehicleName;
        private String createDateMsg;
        /**
         * One combined vote count. The detail type has separate agreeCount and againstCount
         * instead.
         */
        private int agreeAgainstCount;
        private int answerCount;
        private int anonymous;
        private User user;
        /**
         * lastAnswer and hotAnswer share the Answer type below, and either may be null, for
         * example on a question that has no answers yet.
         */
        private Answer lastAnswer;
        private Answer hotAnswer;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getDetail() {
            return detail;
        }

        public int getBountyCoin() {
            return bountyCoin;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public String getCreateDateMsg() {
            return createDateMsg;
        }

        public int getAgreeAgainstCount() {
            return agreeAgainstCount;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getAnonymous() {
            return anonymous;
        }

        public User getUser() {
            return user;
        }

        public Answer getLastAnswer() {
            return lastAnswer;
        }

        public Answer getHotAnswer() {
            return hotAnswer;
        }
    }

    /** The latest or the most agreed answer of a question. */
    public static class Answer {
        /**
         * Only the author's name is kept, not a User, so a list row cannot link to the answerer's
         * profile from this object.
         */
        private String createDateMsg;
        private String userName;
        private String answerContent;

        public String getCreateDateMsg() {
            return createDateMsg;
        }

        public String getUserName() {
            return userName;
        }

        public String getAnswerContent() {
            return answerContent;
        }
    }

    /** The member who wrote a question, answer or comment. */
    public static class User implements java.io.Serializable {
        private String userId;
        private String userName;
        private String image;
        private String groupName;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getImage() {
            return image;
        }

        public String getGroupName() {
            return groupName;
        }
    }

    /** A topic a question belongs to. */
    public static class Topics implements java.io.Serializable {
        private Integer id;
        private String topicTitle;

        public Integer getId() {
            return id;
        }

        public String getTopicTitle() {
            return topicTitle;
        }
    }
}
