/*
 * Carries one owner record in its nested Data payload: a long id, a real name and a mobile string.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class CloudQueryOwnerByPhone extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        /**
         * Zero when never set, which reads the same as an explicit 0.
         */
        private long id;
        private String realName;
        /**
         * Stored as given; this class applies no phone-number format check.
         */
        private String mobile;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}
