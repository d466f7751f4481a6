/*
 * Holds one result record in a response object. The outer class adds a single data field to
 * BaseVO, and OrderResultDetail carries quantities, amounts, dates, reason texts and a flag.
 * Accessors store and return values unchanged, with no checks or derived values.
 */
package net.velrotia.xmall.vo;

public class OrderResultDetailVO extends BaseVO {
    private OrderResultDetail data;

    public OrderResultDetail getData() {
        return data;
    }

    public void setData(OrderResultDetail data) {
        this.data = data;
    }

    public static class OrderResultDetail {
        private boolean isShowAppealBtn;

        /**
         * isShowAppealBtn() with setShowAppealBtn gives the bean property showAppealBtn; the value
         * reads false when unset.
         */
        public boolean isShowAppealBtn() {
            return isShowAppealBtn;
        }

        public void setShowAppealBtn(boolean showAppealBtn) {
            isShowAppealBtn = showAppealBtn;
        }

        /**
         * Both dates are longs that read 0 when unset; their unit is set by whoever fills them.
         */
        private long returnDate;
        private long completeDate;
        private String resolveResult;
        private String resolveResultMsg;
        /**
         * price, returnAmount and rfAmount are independent doubles. None is computed here from the
         * others or from the quantities.
         */
        private double price;
        private double returnAmount;
        private double rfAmount;

        public long getReturnDate() {
            return returnDate;
        }

        public void setReturnDate(long returnDate) {
            this.returnDate = returnDate;
        }

        public long getCompleteDate() {
            return completeDate;
        }

        public void setCompleteDate(long completeDate) {
            this.completeDate = completeDate;
        }

        /**
         * quantity, confirmReturnQuantity and returnQuantity are independent ints that read 0 when
         * unset, and no accessor relates one to another.
         */
        private int quantity;
        private String prdName;
        private String returnReason;
        private String resolveReason;
        private int confirmReturnQuantity;

        public String getResolveResult() {
            return resolveResult;
        }

        public void setResolveResult(String resolveResult) {
            this.resolveResult = resolveResult;
        }

        public String getResolveResultMsg() {
            return resolveResultMsg;
        }

        public void setResolveResultMsg(String resolveResultMsg) {
            this.resolveResultMsg = resolveResultMsg;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public double getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(double returnAmount) {
            this.returnAmount = returnAmount;
        }

        public double getRfAmount() {
            return rfAmount;
        }

        public void setRfAmount(double rfAmount) {
            this.rfAmount = rfAmount;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getPrdName() {
            return prdName;
        }

        public void setPrdName(String prdName) {
            this.prdName = prdName;
        }

        public int getConfirmReturnQuantity() {
            return confirmReturnQuantity;
        }

        public void setConfirmReturnQuantity(int confirmReturnQuantity) {
            this.confirmReturnQuantity = confirmReturnQuantity;
        }

        public String getResolveReason() {
            return resolveReason;
        }

        public void setResolveReason(String resolveReason) {
            this.resolveReason = resolveReason;
        }

        public String getReturnReason() {
            return returnReason;
        }

        public void setReturnReason(String returnReason) {
            this.returnReason = returnReason;
        }

        public int getReturnQuantity() {
            return returnQuantity;
        }

        public void setReturnQuantity(int returnQuantity) {
            this.returnQuantity = returnQuantity;
        }

        /**
         * Declared after its accessors. Java fields are in scope across the whole class body, so
         * this placement, like the other fields spread between methods, has no effect.
         */
        private int returnQuantity;
    }
}
