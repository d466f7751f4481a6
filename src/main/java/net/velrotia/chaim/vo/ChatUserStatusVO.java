package net.velrotia.chaim.vo;

import com.google.gson.annotations.SerializedName;

import net.velrotia.xmall.vo.BaseVO;

import java.util.List;

/**
 * Answer of the IM user status path (URL_USERS_STATUS, body {"userList": [ids]}): each user's
 * state, "Online" or "Offline" (the IM server's names).
 */
public class ChatUserStatusVO extends BaseVO {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        @SerializedName("To_Account")
        private String to_Account;
        @SerializedName("State")
        private String state;

        public String getTo_Account() {
            return to_Account;
        }

        public void setTo_Account(String to_Account) {
            this.to_Account = to_Account;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}
