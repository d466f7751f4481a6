/*
 * Holds a list of coupons. data is a MyCouponList whose coupons are MyCoupon entries, each with
 * descriptive text, a Condition, begin, end and creation timestamps, and status flags. MyCoupon
 * and Condition are static siblings of MyCouponList inside MyCouponListVO, not nested in each
 * other. No member computes anything: expiry and use status come only from the expired and used
 * values supplied.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class MyCouponListVO extends BaseVO {
    private MyCouponList data;

    public MyCouponList getData() {
        return data;
    }

    public void setData(MyCouponList data) {
        this.data = data;
    }

    public static class MyCouponList {
        /**
         * Null until setCoupons is called; an empty list and a missing list are different states
         * here.
         */
        private List<MyCoupon> coupons;

        public List<MyCoupon> getCoupons() {
            return coupons;
        }

        public void setCoupons(List<MyCoupon> coupons) {
            this.coupons = coupons;
        }
    }

    public static class MyCoupon {

        private String type;

        private String conditionText;
        /**
         * Condition holds its products as a single String, which nothing here parses.
         */
        private Condition conditions;
        private String introduction;
        /**
         * Kept as a String, so it needs parsing before any arithmetic.
         */
        private String par;
        private String benefitMethod;
        private String fitPaymentMethodNames;

        public String getFitPaymentMethodNames() {
            return fitPaymentMethodNames;
        }

        public void setFitPaymentMethodNames(String fitPaymentMethodNames) {
            this.fitPaymentMethodNames = fitPaymentMethodNames;
        }

        /**
         * The timestamps are boxed Long values and may be null. Unboxing one into a long without a
         * check throws NullPointerException.
         */
        private Long useEndDate;
        private Long createDate;
        private Long useBeginDate;
        private Integer id;
        /**
         * expired and used are boxed Boolean and may be null. A check such as
         * Boolean.TRUE.equals(coupon.getUsed()) treats null as false instead of throwing on
         * unboxing.
         */
        private Boolean expired;
        private Boolean used;
        /**
         * Primitive boolean, so a coupon that never had it set reports false.
         */
        private boolean isIssued;

        /**
         * Has no is or get prefix, so JavaBeans introspection does not treat it as the read method
         * of a property. Callers must call issued() directly.
         */
        public boolean issued() {
            return isIssued;
        }

        /**
         * Because issued() is not a bean getter, bean-based tools see issued as a write-only
         * property through this setter alone.
         */
        public void setIssued(boolean issued) {
            isIssued = issued;
        }

        public String getConditionText() {
            return conditionText;
        }

        public void setConditionText(String conditionText) {
            this.conditionText = conditionText;
        }

        public Long getUseBeginDate() {
            return useBeginDate;
        }

        public void setUseBeginDate(Long useBeginDate) {
            this.useBeginDate = useBeginDate;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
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

        public Long getUseEndDate() {
            return useEndDate;
        }

        public void setUseEndDate(Long useEndDate) {
            this.useEndDate = useEndDate;
        }

        public Long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(Long createDate) {
            this.createDate = createDate;
        }

        public Boolean getExpired() {
            return expired;
        }

        public void setExpired(Boolean expired) {
            this.expired = expired;
        }

        public Boolean getUsed() {
            return used;
        }

        public void setUsed(Boolean used) {
            this.used = used;
        }

        public Condition getConditions() {
            return conditions;
        }

        public void setConditions(Condition conditions) {
            this.conditions = conditions;
        }
    }

    /**
     * Holds one products string. MyCoupon refers to it through its conditions field.
     */
    public static class Condition
    {
        private String products;

        public String getProducts()
        {
            return products;
        }

        public void setProducts(String products)
        {
            this.products = products;
        }
    }


}
