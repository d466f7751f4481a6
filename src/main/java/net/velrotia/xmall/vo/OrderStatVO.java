/*
 * Holds four order amount totals in a response object: an outer data field added to BaseVO and a
 * DataBean of plain double values.
 */
package net.velrotia.xmall.vo;

/**
 * 订单统计VO
 */

public class OrderStatVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Each amount is an independent double that reads 0.0 when unset. No total is derived from the
     * others, so totalAmount is not reduced here by the return, cancel or reject amounts.
     */
    public static class DataBean {
        private double returnAmount;
        private double totalAmount;
        private double cancelAmount;
        private double rejectAmount;

        public double getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(double returnAmount) {
            this.returnAmount = returnAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getCancelAmount() {
            return cancelAmount;
        }

        public void setCancelAmount(double cancelAmount) {
            this.cancelAmount = cancelAmount;
        }

        public double getRejectAmount() {
            return rejectAmount;
        }

        public void setRejectAmount(double rejectAmount) {
            this.rejectAmount = rejectAmount;
        }
    }
}
