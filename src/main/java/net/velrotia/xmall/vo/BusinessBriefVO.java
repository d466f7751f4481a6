/*
 * Carries a brief summary response: the inherited BaseVO parts plus a DataBean holding a message
 * string, a balance, one flag and five counts, each with a getter and a setter and no logic.
 */
package net.velrotia.xmall.vo;

public class BusinessBriefVO extends BaseVO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String appBlockMsg;
        /**
         * These primitive fields default to 0, 0.0 or false when never set, so an absent count
         * cannot be told apart from a real zero. garageBalance is a binary double and may not hold
         * an exact decimal amount.
         */
        private double  garageBalance;
        private boolean isCanSelectChainList;
        private int enquiryOrderNum;
        private int messageCount;
        private int unViewQuotationNum;
        private int unViewEnquiryNum;
        private int cartItemNum;

        public String getAppBlockMsg() {
            return appBlockMsg;
        }

        public void setAppBlockMsg(String appBlockMsg) {
            this.appBlockMsg = appBlockMsg;
        }

        public double getGarageBalance() {
            return garageBalance;
        }

        public void setGarageBalance(double garageBalance) {
            this.garageBalance = garageBalance;
        }

        /**
         * The field is named isCanSelectChainList, but under JavaBeans naming this is-getter and
         * the setCanSelectChainList setter expose a property called canSelectChainList.
         */
        public boolean isCanSelectChainList() {
            return isCanSelectChainList;
        }

        /**
         * The assignment needs no this qualifier because the parameter name differs from the field
         * name.
         */
        public void setCanSelectChainList(boolean canSelectChainList) {
            isCanSelectChainList = canSelectChainList;
        }

        public int getEnquiryOrderNum() {
            return enquiryOrderNum;
        }

        public void setEnquiryOrderNum(int enquiryOrderNum) {
            this.enquiryOrderNum = enquiryOrderNum;
        }

        public int getMessageCount() {
            return messageCount;
        }

        public void setMessageCount(int messageCount) {
            this.messageCount = messageCount;
        }

        public int getUnViewQuotationNum() {
            return unViewQuotationNum;
        }

        public void setUnViewQuotationNum(int unViewQuotationNum) {
            this.unViewQuotationNum = unViewQuotationNum;
        }

        public int getUnViewEnquiryNum() {
            return unViewEnquiryNum;
        }

        public void setUnViewEnquiryNum(int unViewEnquiryNum) {
            this.unViewEnquiryNum = unViewEnquiryNum;
        }

        public int getCartItemNum() {
            return cartItemNum;
        }

        public void setCartItemNum(int cartItemNum) {
            this.cartItemNum = cartItemNum;
        }

    }
}
