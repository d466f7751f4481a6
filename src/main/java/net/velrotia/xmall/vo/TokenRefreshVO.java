/*
 * Holds the result of a token refresh: the outer object carries a DataBean with two token Strings,
 * stored as given with no check.
 */
package net.velrotia.xmall.vo;

/**
 * Answer of /members/auth/token/refresh.jhtml: the renewed user token and operation token.
 */
public class TokenRefreshVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String newToken;
        /**
         * The two tokens are independent fields; setting one leaves the other as it was.
         */
        private String optToken;

        public String getNewToken() {
            return newToken;
        }

        public void setNewToken(String newToken) {
            this.newToken = newToken;
        }

        public String getOptToken() {
            return optToken;
        }

        public void setOptToken(String optToken) {
            this.optToken = optToken;
        }
    }
}
