/*
 * Holds one question with a page of its answers. BaseVO's success flag and message wrap a data
 * block with the viewer's edit permission, the question, the answers and a paging flag. Question
 * and answer bodies arrive as JSON text for a later parse. A few setters let a screen record
 * follow and vote changes on these objects.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** A question with one page of its answers. */
public class QuestionDetailVO extends BaseVO {
    private QuestionDetail data;

    public QuestionDetail getData() {
        return data;
    }

    public static class QuestionDetail {
        private PermissionQuestion permissions;
        private Question question;
        private List<Answer> answers;
        /**
         * Tells whether more answers can be fetched; as a primitive boolean it reads false when
         * never set.
         */
        private boolean hasNext;

        public PermissionQuestion getPermissions() {
            return permissions;
        }

        public Question getQuestion() {
            return question;
        }

        public List<Answer> getAnswers() {
            return answers;
        }

        public boolean isHasNext() {
            return hasNext;
        }
    }

    /** Whether the viewer may edit the question's topics, and the reason shown when not. */
    public static class PermissionQuestion {
        private boolean questionEdit;
        private String questionEditContent;

        public boolean isQuestionEdit() {
            return questionEdit;
        }

        public String getQuestionEditContent() {
            return questionEditContent;
        }
    }

    /** detail is a JSON list of QuestionContentVO. */
    public static class Question {
        /**
         * Boxed Integer, so it may be null; unboxing a null id throws NullPointerException.
         */
        private Integer id;
        private String title;
        private String detail;
        private int bountyCoin;
        private int anonymous;
        private QuestionListVO.User user;
        private String createDateMsg;
        private int focusCount;
        private int viewCount;
        /**
         * LastAnswer is its own small type here, holding only the date text, unlike the fuller
         * answer type in QuestionListVO.
         */
        private LastAnswer lastAnswer;
        private int answerCount;
        private String vehicleId;
        private String vehicleName;
        /**
         * Each topic implements Serializable, so topics can be put into an Intent or Bundle one by
         * one.
         */
        private List<QuestionListVO.Topics> topics;
        private int voteValue;
        private int agreeCount;
        private int againstCount;
        /**
         * QuestionFocusVO returns only success and msg, so the new follow state is not in that
         * response. This setter lets a screen record it on the question.
         */
        private int isFocused;
        /**
         * Boxed, so it may be null. Compare it with Answer.getId() using equals rather than ==.
         * Both are Integer, and == compares references beyond the cached range from -128 to 127:
         * two Integers of 200 from separate parses are not ==.
         */
        private Integer bestAnswerId;

        public Integer getId() {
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

        public int getAnonymous() {
            return anonymous;
        }

        public QuestionListVO.User getUser() {
            return user;
        }

        public String getCreateDateMsg() {
            return createDateMsg;
        }

        public int getFocusCount() {
            return focusCount;
        }

        public int getViewCount() {
            return viewCount;
        }

        public LastAnswer getLastAnswer() {
            return lastAnswer;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public String getVehicleId() {
            return vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public List<QuestionListVO.Topics> getTopics() {
            return topics;
        }

        public int getVoteValue() {
            return voteValue;
        }

        public int getAgreeCount() {
            return agreeCount;
        }

        public int getAgainstCount() {
            return againstCount;
        }

        public int getIsFocused() {
            return isFocused;
        }

        public void setIsFocused(int isFocused) {
            this.isFocused = isFocused;
        }

        public Integer getBestAnswerId() {
            return bestAnswerId;
        }
    }

    public static class LastAnswer {
        private String createDateMsg;

        public String getCreateDateMsg() {
            return createDateMsg;
        }
    }

    /** answerContent is a JSON list of QuestionContentVO; voteValue is the viewer's vote (1, -1, 0). */
    public static class Answer {
        /**
         * Also a boxed Integer; see bestAnswerId for how to compare the two.
         */
        private Integer id;
        private QuestionListVO.User user;
        private int commentCount;
        private int agreeCount;
        private int againstCount;
        private String createDateMsg;
        private String answerContent;
        private int voteValue;

        public Integer getId() {
            return id;
        }

        public QuestionListVO.User getUser() {
            return user;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public int getAgreeCount() {
            return agreeCount;
        }

        /**
         * agreeCount, againstCount and voteValue are the only mutable fields of an answer, so a
         * vote can be shown by changing these three on the object.
         */
        public void setAgreeCount(int agreeCount) {
            this.agreeCount = agreeCount;
        }

        public int getAgainstCount() {
            return againstCount;
        }

        public void setAgainstCount(int againstCount) {
            this.againstCount = againstCount;
        }

        public String getCreateDateMsg() {
            return createDateMsg;
        }

        public String getAnswerContent() {
            return answerContent;
        }

        public int getVoteValue() {
            return voteValue;
        }

        public void setVoteValue(int voteValue) {
            this.voteValue = voteValue;
        }
    }
}
