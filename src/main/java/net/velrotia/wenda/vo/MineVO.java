/*
 * Holds a member's Q&A profile from the server. BaseVO's success flag and message wrap a data
 * block, and that block wraps one user. The user has identity, group, location, reputation, coins,
 * and the counts of questions, followed questions, topics, good-at topics and vehicles.
 */
package net.velrotia.wenda.vo;

/** A member's Q&A profile. */
public class MineVO extends BaseVO {
    private MineUserVO data;

    public MineUserVO getData() {
        return data;
    }

    /**
     * Adds one more level of nesting, so the profile is read as getData().getUser(); either step
     * can return null.
     */
    public static class MineUserVO {
        private MineUser user;

        public MineUser getUser() {
            return user;
        }
    }

    /** Counts are text as shown; goodAtTopicsMsg is HTML. */
    public static class MineUser {
        private String userId;
        private String userName;
        private String image;
        private String groupName;
        private String province;
        private String city;
        /**
         * reputation and coins are Strings too. Any numeric comparison must parse them first, and
         * Integer.parseInt throws NumberFormatException on non-numeric text.
         */
        private String reputation;
        private String coins;
        private String questionsNum;
        private String questionsFocusNum;
        private String topicsNum;
        private String goodAtTopicsNum;
        private String vehiclesNum;
        /**
         * Must go through an HTML renderer such as Html.fromHtml before being set on a TextView,
         * or its tags appear as plain text.
         */
        private String goodAtTopicsMsg;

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

        public String getProvince() {
            return province;
        }

        public String getCity() {
            return city;
        }

        public String getReputation() {
            return reputation;
        }

        public String getCoins() {
            return coins;
        }

        public String getQuestionsNum() {
            return questionsNum;
        }

        public String getQuestionsFocusNum() {
            return questionsFocusNum;
        }

        public String getTopicsNum() {
            return topicsNum;
        }

        public String getGoodAtTopicsNum() {
            return goodAtTopicsNum;
        }

        public String getVehiclesNum() {
            return vehiclesNum;
        }

        public String getGoodAtTopicsMsg() {
            return goodAtTopicsMsg;
        }
    }
}
