/*
 * Holds one page of referral withdrawal records. data holds a DataBean with retList, one
 * RetListBean per withdrawal, and hasNext for further pages. Each record keeps its state as an int
 * code, read from the JSON key "status" into statusX, plus a readable statusName. Its dates and
 * people are plain strings.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * Withdrawals of referral earnings.
 */
public class MyRecommenderCashOutHisVO extends BaseVO {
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
            /**
             * Double, so amounts such as 0.1 are held only approximately, and sums of several
             * records can drift from the decimal total.
             */
            private double drawAmount;
            /**
             * Gson reads the JSON key "status" into statusX. Here the code is an int, unlike the
             * String status of balance refund applications, so a non-numeric value in the answer
             * makes Gson fail to parse the record.
             */
            @SerializedName("status")
            private int statusX;
            private String statusName;
            private String applyMan;
            /**
             * applyDate and auditDate are kept as the text the answer sent, unlike the long
             * createDate of refund applications, so they can be shown without conversion.
             */
            private String applyDate;
            private String auditMan;
            private String auditDate;
            private String memo;

            public double getDrawAmount() {
                return drawAmount;
            }

            public void setDrawAmount(double drawAmount) {
                this.drawAmount = drawAmount;
            }

            public int getStatusX() {
                return statusX;
            }

            public void setStatusX(int statusX) {
                this.statusX = statusX;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getApplyMan() {
                return applyMan;
            }

            public void setApplyMan(String applyMan) {
                this.applyMan = applyMan;
            }

            public String getApplyDate() {
                return applyDate;
            }

            public void setApplyDate(String applyDate) {
                this.applyDate = applyDate;
            }

            public String getAuditMan() {
                return auditMan;
            }

            public void setAuditMan(String auditMan) {
                this.auditMan = auditMan;
            }

            public String getAuditDate() {
                return auditDate;
            }

            public void setAuditDate(String auditDate) {
                this.auditDate = auditDate;
            }

            public String getMemo() {
                return memo;
            }

            public void setMemo(String memo) {
                this.memo = memo;
            }
        }
    }
}
