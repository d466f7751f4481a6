/*
 * Models a coupon list as CouponListVO, which extends BaseVO and holds one DataBean, which in turn
 * holds a list of CouponsBean records. Every value is stored exactly as set, no field is derived
 * from another, and any level is null until its setter is called.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class CouponListVO extends BaseVO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Middle layer between the response and its coupons; getCoupons returns the stored list
     * itself, so changes made through it affect this object.
     */
    public static class DataBean {
        private List<CouponsBean> coupons;

        public List<CouponsBean> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<CouponsBean> coupons) {
            this.coupons = coupons;
        }

        /**
         * Flat record of one coupon; text fields such as useDateText and conditionText are kept as
         * ready strings, not built from the numeric fields.
         */
        public static class CouponsBean {

            private int id;
            private String type;
            /**
             * par is a String, not a number, so arithmetic on it needs parsing first, and parsing
             * a non-numeric value throws NumberFormatException.
             */
            private String par;
            private String benefitMethod;
            private String introduction;
            private String useDateText;
            /**
             * Issue counts and issuedPercent are independent ints; nothing keeps issuedPercent
             * equal to issuedNum * 100 / maxIssueNum, which for 30 of 120 would be 25.
             */
            private int issuedNum;
            private int maxIssueNum;
            private int issuedPercent;
            /**
             * issueBeginDate is a long, so unlike the text fields it defaults to 0 rather than
             * null when never set.
             */
            private long issueBeginDate;
            private String conditionText;
            /**
             * issued and fitAllProducts are plain flags defaulting to false; issued is not derived
             * from issuedNum or maxIssueNum.
             */
            private boolean issued;
            private boolean fitAllProducts;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getPar() {
                return par;
            }

            public void setPar(String par) {
                this.par = par;
            }

            public String getBenefitMethod() {
                return benefitMethod;
            }

            public void setBenefitMethod(String benefitMethod) {
                this.benefitMethod = benefitMethod;
            }

            public String getIntroduction() {
                return introduction;
            }

            public void setIntroduction(String introduction) {
                this.introduction = introduction;
            }

            public String getUseDateText() {
                return useDateText;
            }

            public void setUseDateText(String useDateText) {
                this.useDateText = useDateText;
            }

            public int getIssuedNum() {
                return issuedNum;
            }

            public void setIssuedNum(int issuedNum) {
                this.issuedNum = issuedNum;
            }

            public int getMaxIssueNum() {
                return maxIssueNum;
            }

            public void setMaxIssueNum(int maxIssueNum) {
                this.maxIssueNum = maxIssueNum;
            }

            public int getIssuedPercent() {
                return issuedPercent;
            }

            public void setIssuedPercent(int issuedPercent) {
                this.issuedPercent = issuedPercent;
            }

            public long getIssueBeginDate() {
                return issueBeginDate;
            }

            public void setIssueBeginDate(long issueBeginDate) {
                this.issueBeginDate = issueBeginDate;
            }

            public String getConditionText() {
                return conditionText;
            }

            public void setConditionText(String conditionText) {
                this.conditionText = conditionText;
            }

            public boolean isIssued() {
                return issued;
            }

            public void setIssued(boolean issued) {
                this.issued = issued;
            }

            public boolean isFitAllProducts() {
                return fitAllProducts;
            }

            public void setFitAllProducts(boolean fitAllProducts) {
                this.fitAllProducts = fitAllProducts;
            }
        }
    }
}
