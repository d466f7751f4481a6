/*
 * Holds one page of balance refund applications. data holds a DataBean whose retList carries one
 * RetListBean per application and whose hasNext tells whether another page follows. Each
 * application keeps its state twice: a code read from the JSON key "status" into statusX, and
 * readable text in extend.statusName. Getters return the stored values unchanged.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Balance refund applications.
 */
public class MyApplyRefundHistoryVO extends BaseVO {
    /**
     * Null until set, so check it before reading the page.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RetListBean> retList;
        /**
         * False until set, so a page never given it counts as the last.
         */
        private boolean hasNext;

        public List<RetListBean> getRetList() {
            return retList;
        }

        public void setRetList(List<RetListBean> retList) {
            this.retList = retList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public static class RetListBean {
            private String orderSn;
            private String orderUserName;
            private String applyName;
            /**
             * Held as a double, so a value such as 0.1 is stored only approximately. Sums of
             * several amounts can differ slightly from the decimal total.
             */
            private double applyAmount;
            private String paymentChannel;
            /**
             * Creation time as a raw long number, not formatted text, so callers convert it before
             * showing it. It is 0 until set.
             */
            private long createDate;
            private String memo;
            /**
             * Gson maps the JSON key "status" onto this field. Renaming statusX keeps the mapping
             * working, but changing the annotation value breaks it. The code is a String here,
             * unlike the int status of the referral withdrawals.
             */
            @SerializedName("status")
            private String statusX;
            /**
             * Null when the answer has no extend object, because Gson leaves absent objects unset.
             * Callers must check it before reading statusName.
             */
            private ExtendBean extend;

            public String getOrderSn() {
                return orderSn;
            }

            public void setOrderSn(String orderSn) {
                this.orderSn = orderSn;
            }

            public String getOrderUserName() {
                return orderUserName;
            }

            public void setOrderUserName(String orderUserName) {
                this.orderUserName = orderUserName;
            }

            public String getApplyName() {
                return applyName;
            }

            public void setApplyName(String applyName) {
                this.applyName = applyName;
            }

            public double getApplyAmount() {
                return applyAmount;
            }

            public void setApplyAmount(double applyAmount) {
                this.applyAmount = applyAmount;
            }

            public String getPaymentChannel() {
                return paymentChannel;
            }

            public void setPaymentChannel(String paymentChannel) {
                this.paymentChannel = paymentChannel;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }

            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public ExtendBean getExtend() {
                return extend;
            }

            public void setExtend(ExtendBean extend) {
                this.extend = extend;
            }

            /**
             * Only statusName is mapped; Gson drops any other keys the extend object carries.
             */
            public static class ExtendBean {
                private String statusName;

                public String getStatusName() {
                    return statusName;
                }

                public void setStatusName(String statusName) {
                    this.statusName = statusName;
                }
            }
        }
    }
}
