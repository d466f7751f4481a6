/*
 * Lists the members who may be invited to answer a question. BaseVO's success flag and message
 * wrap a data block of users. Each user has an id, name, group, good-at text, avatar and an
 * invited flag.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** Members who may be invited to answer a question. */
public class QuestionInviteVO extends BaseVO {
    private InviteData data;

    public InviteData getData() {
        return data;
    }

    public static class InviteData {
        /**
         * Returned as stored, with no copy, so changes a caller makes to the list also show
         * through later getUsers calls.
         */
        private List<InviteUser> users;

        public List<InviteUser> getUsers() {
            return users;
        }
    }

    /** isInitedAnswer: 1 when already invited. */
    public static class InviteUser {
        private String userId;
        private String userName;
        private String groupName;
        private String goodAtTopicsMsg;
        private String image;
        /**
         * An int, not a boolean, so callers test it against 1; a missing value reads 0.
         */
        private int isInitedAnswer;

        public String getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getGoodAtTopicsMsg() {
            return goodAtTopicsMsg;
        }

        public String getImage() {
            return image;
        }

        public int getIsInitedAnswer() {
            return isInitedAnswer;
        }
    }
}
