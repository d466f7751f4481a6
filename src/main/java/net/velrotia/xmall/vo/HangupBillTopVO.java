/*
 * Lists the bill periods: getData returns a DataBean whose retList holds RetListBean entries, each
 * with a numeric id, a short and a full name, and paid and default flags. Every level has setters
 * as well as getters.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * The credit-account bill periods shown as tabs.
 */
public class HangupBillTopVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RetListBean> retList;

        public List<RetListBean> getRetList() {
            return retList;
        }

        public void setRetList(List<RetListBean> retList) {
            this.retList = retList;
        }

        public static class RetListBean {
            /**
             * A long rather than an int, so ids above 2147483647 still fit.
             */
            private long id;
            private String shortName;
            private String fullName;
            /**
             * Both this flag and isDefault are primitive booleans and read false unless set.
             */
            private boolean isPaid;
            private boolean isDefault;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getFullName() {
                return fullName;
            }

            public void setFullName(String fullName) {
                this.fullName = fullName;
            }

            public boolean isIsPaid() {
                return isPaid;
            }

            public void setIsPaid(boolean isPaid) {
                this.isPaid = isPaid;
            }

            /**
             * Reads the isDefault field; its setter is named setIsDefault, so code that looks the
             * pair up by name must use both forms.
             */
            public boolean isDefault() {
                return isDefault;
            }

            public void setIsDefault(boolean isDefault) {
                this.isDefault = isDefault;
            }
        }
    }
}
