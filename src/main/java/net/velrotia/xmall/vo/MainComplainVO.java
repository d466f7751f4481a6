package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Answer of /members/province/complainContacts.jhtml: the complaint contacts of the garage's
 * province, each with the IM account to chat with.
 */
public class MainComplainVO extends BaseVO {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String userName;
        private String imUserAccount;

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getImUserAccount() {
            return imUserAccount;
        }

        public void setImUserAccount(String imUserAccount) {
            this.imUserAccount = imUserAccount;
        }
    }
}
