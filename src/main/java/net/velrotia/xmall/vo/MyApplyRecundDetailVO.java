/*
 * Holds one order's detail, including whether a return can be applied for. data is a DataBean of
 * amounts, order and payment identifiers, contact numbers, subject code and name, and an
 * isCanApplyReturn flag. Every member is a getter or setter over a private field with no
 * calculation, so any relation between the amounts exists only in the values supplied. Fields are
 * declared in several groups between their accessors; that order has no effect on behavior.
 */
package net.velrotia.xmall.vo;

public class MyApplyRecundDetailVO extends BaseVO {

    /**
     * data : {"orderDate":"2016-03-16","isCanApplyReturn":true,"orderAmount":2001,"orderSn":"EX20160316000009","subjectName":" 花店","payChannel":"微信支付","id":20180,"payBalanceAmount":1000,"returnAmount":0,"coutAmount":1001,"subjectCode":"120501","payCashAmount":1001}
     * requestStatus : 200
     */

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The sample keys in the comment below cover only part of the fields. afterSum, alertMsg,
     * balanceAmount, cinAmount, createDate, payTradeNo, bossMobile, summary, orderUserName,
     * orderUserMobile, legalMobile, inoutType and productName are held as well.
     */
    public static class DataBean {
        /**
         * orderDate : 2016-03-16
         * isCanApplyReturn : true
         * orderAmount : 2001
         * orderSn : EX20160316000009
         * subjectName :  花店
         * payChannel : 微信支付
         * id : 20180
         * payBalanceAmount : 1000
         * returnAmount : 0
         * coutAmount : 1001
         * subjectCode : 120501
         * payCashAmount : 1001
         */
        private double afterSum;
        private String alertMsg;
        private double balanceAmount;
        private double cinAmount;
        /**
         * Kept as a long, while orderDate is a String. The two are stored separately, and nothing
         * here converts one to the other.
         */
        private long createDate;

        private String payTradeNo;
        private String bossMobile;
        private String summary;

        public String getBossMobile() {
            return bossMobile;
        }

        public void setBossMobile(String bossMobile) {
            this.bossMobile = bossMobile;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        private String orderUserName;
        /**
         * Primitive int, so it reads 0 until setId is called.
         */
        private int id;
        private String orderUserMobile;
        private String subjectName;
        /**
         * In the sample above, orderAmount 2001 equals payBalanceAmount 1000 plus payCashAmount
         * 1001, and coutAmount is also 1001. This class neither computes nor checks that split.
         */
        private double orderAmount;

        public double getCinAmount() {
            return cinAmount;
        }

        public void setCinAmount(double cinAmount) {
            this.cinAmount = cinAmount;
        }

        public double getBalanceAmount() {
            return balanceAmount;
        }

        public void setBalanceAmount(double balanceAmount) {
            this.balanceAmount = balanceAmount;
        }

        public double getAfterSum() {
            return afterSum;
        }

        public void setAfterSum(double afterSum) {
            this.afterSum = afterSum;
        }

        public String getAlertMsg() {
            return alertMsg;
        }

        public void setAlertMsg(String alertMsg) {
            this.alertMsg = alertMsg;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public String getPayTradeNo() {
            return payTradeNo;
        }

        public void setPayTradeNo(String payTradeNo) {
            this.payTradeNo = payTradeNo;
        }

        /**
         * Primitive boolean, so a detail that never had it set reports false.
         */
        private boolean isCanApplyReturn;
        private String legalMobile;

        public int getInoutType() {
            return inoutType;
        }

        public void setInoutType(int inoutType) {
            this.inoutType = inoutType;
        }

        /**
         * Primitive int that defaults to 0; this class stores the value without interpreting it.
         */
        private int inoutType;

        public String getLegalMobile() {
            return legalMobile;
        }

        public void setLegalMobile(String legalMobile) {
            this.legalMobile = legalMobile;
        }

        private String orderDate;
        private String orderSn;
        private String payChannel;
        private double payBalanceAmount;
        private double returnAmount;
        private double coutAmount;
        private String subjectCode;
        private double payCashAmount;
        /**
         * Not among the sample keys above; it stays null unless set separately.
         */
        private String productName;

        public String getOrderUserName() {
            return orderUserName;
        }

        public void setOrderUserName(String orderUserName) {
            this.orderUserName = orderUserName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getOrderUserMobile() {
            return orderUserMobile;
        }

        public void setOrderUserMobile(String orderUserMobile) {
            this.orderUserMobile = orderUserMobile;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public double getOrderAmount() {
            return orderAmount;
        }

        public void setOrderAmount(double orderAmount) {
            this.orderAmount = orderAmount;
        }

        /**
         * The accessors are isIsCanApplyReturn and setIsCanApplyReturn, so JavaBeans introspection
         * names the property isCanApplyReturn, matching the field. MainDetailVO's chain-shop flag
         * drops the is prefix from its property name instead.
         */
        public boolean isIsCanApplyReturn() {
            return isCanApplyReturn;
        }

        public void setIsCanApplyReturn(boolean isCanApplyReturn) {
            this.isCanApplyReturn = isCanApplyReturn;
        }

        public String getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(String orderDate) {
            this.orderDate = orderDate;
        }

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getPayChannel() {
            return payChannel;
        }

        public void setPayChannel(String payChannel) {
            this.payChannel = payChannel;
        }

        public double getPayBalanceAmount() {
            return payBalanceAmount;
        }

        public void setPayBalanceAmount(double payBalanceAmount) {
            this.payBalanceAmount = payBalanceAmount;
        }

        public double getReturnAmount() {
            return returnAmount;
        }

        public void setReturnAmount(double returnAmount) {
            this.returnAmount = returnAmount;
        }

        public double getCoutAmount() {
            return coutAmount;
        }

        public void setCoutAmount(double coutAmount) {
            this.coutAmount = coutAmount;
        }

        public double getPayCashAmount() {
            return payCashAmount;
        }

        public void setPayCashAmount(double payCashAmount) {
            this.payCashAmount = payCashAmount;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }
    }
}
