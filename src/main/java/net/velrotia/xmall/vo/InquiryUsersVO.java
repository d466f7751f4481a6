/*
 * Parses a list of users, each with a name, a mobile number, an int id and a default flag.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryUsersVO extends BaseVO implements Serializable {
    private List<InquiryUsersVO.DataBean> data;

    public List<InquiryUsersVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String mobile;
        /**
         * The getter is isIsDefault. Nothing here ensures that only one entry in data is the
         * default; zero or several can arrive.
         */
        private boolean isDefault;
        /**
         * A primitive, so absent ids read as 0.
         */
        private int id;

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public boolean isIsDefault() {
            return isDefault;
        }

        public int getId() {
            return id;
        }

    }

}
