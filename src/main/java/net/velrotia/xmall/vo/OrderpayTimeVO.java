/*
 * Holds the parsed payment-info answer as a BaseVO whose data field carries one DataBean of plain
 * getter/setter pairs. Nothing is computed here. Any relation between totalAmount, the four
 * discounts and actualPayAmount is whatever was stored, and no method checks or derives one from
 * the others.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 订单支付信息 (/members/orders/orderPayInfo.jhtml): amounts and discounts of the order, the
 * garage's balance, the payment methods on offer and the seconds left to pay. T is the type of a
 * payment method, which is always PaymentVO.Pament (the answer is parsed from the raw class).
 */
public class OrderpayTimeVO<T> extends BaseVO {
    /**
     * Null until setData runs, so callers reaching DataBean through getData need a null check
     * first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * An int, so a missing value reads as 0 and fractions of a second cannot be held.
         */
        private int remainingTime;
        private String orderType;
        private String orderSn;
        /**
         * Like the other amounts below, a primitive double: a value never set reads as 0.0, so an
         * absent discount and a zero discount look the same.
         */
        private double garageBalance;
        private double actualPayAmount;
        private double totalAmount;
        private double promotionDiscount;
        private double couponDiscount;
        private double balanceDiscount;
        private double onlinePayDiscount;
        /**
         * Stays null when never set, so callers iterating the payment methods need a null check as
         * well as an empty check.
         */
        private List<PaymentVO.Pament> paymentServices;

        public int getRemainingTime() {
            return remainingTime;
        }

        public void setRemainingTime(int remainingTime) {
            this.remainingTime = remainingTime;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public double getGarageBalance() {
            return garageBalance;
        }

        public void setGarageBalance(double garageBalance) {
            this.garageBalance = garageBalance;
        }

        public double getActualPayAmount() {
            return actualPayAmount;
        }

        public void setActualPayAmount(double actualPayAmount) {
            this.actualPayAmount = actualPayAmount;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getPromotionDiscount() {
            return promotionDiscount;
        }

        public void setPromotionDiscount(double promotionDiscount) {
            this.promotionDiscount = promotionDiscount;
        }

        public double getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(double couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public double getBalanceDiscount() {
            return balanceDiscount;
        }

        public void setBalanceDiscount(double balanceDiscount) {
            this.balanceDiscount = balanceDiscount;
        }

        public double getOnlinePayDiscount() {
            return onlinePayDiscount;
        }

        public void setOnlinePayDiscount(double onlinePayDiscount) {
            this.onlinePayDiscount = onlinePayDiscount;
        }

        public List<PaymentVO.Pament> getPaymentServices() {
            return paymentServices;
        }

        public void setPaymentServices(List<PaymentVO.Pament> paymentServices) {
            this.paymentServices = paymentServices;
        }
    }
}
