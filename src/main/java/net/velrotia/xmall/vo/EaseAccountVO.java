package net.velrotia.xmall.vo;

/**
 * Answer of /horn/im/user/{type}/{id}.jhtml: the IM account of a user to chat with.
 */
public class EaseAccountVO extends BaseVO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /** IM user id */
        private String username;
        /** name shown in the chat */
        private String nickname;
        /** avatar image url */
        private String avatar;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
