/*
 * Splits the coupons offered at settlement into a usable and an unusable list and records whether
 * the current code can be used; SettlementCalculateVO carries it as couponList. The nested
 * SettlementCouponVO describes one coupon. No method filters, sorts or moves coupons between the
 * lists.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class SettlementCouponListVO implements Serializable {
    /**
     * Null until set; an empty list and a missing one differ, so callers check both.
     */
    private List<SettlementCouponVO> usableCouponList;
    private List<SettlementCouponVO> unusableCouponList;
    /**
     * Primitive boolean, so it is false when unset, which reads the same as a code that is not
     * usable.
     */
    private boolean isCurrentCodeUsable;

    public boolean isCurrentCodeUsable() {
        return isCurrentCodeUsable;
    }

    public void setCurrentCodeUsable(boolean currentCodeUsable) {
        isCurrentCodeUsable = currentCodeUsable;
    }

    public List<SettlementCouponVO> getUsableCouponList() {
        return usableCouponList;
    }

    public void setUsableCouponList(List<SettlementCouponVO> usableCouponList) {
        this.usableCouponList = usableCouponList;
    }

    public List<SettlementCouponVO> getUnusableCouponList() {
        return unusableCouponList;
    }

    public void setUnusableCouponList(List<SettlementCouponVO> unusableCouponList) {
        this.unusableCouponList = unusableCouponList;
    }

    public static class SettlementCouponVO implements Serializable {
        private boolean isCheck;
        /**
         * id is a boxed Integer and the two dates are boxed Longs, so each is null when absent,
         * while benefit is a primitive double that reads 0.0.
         */
        private Integer id;
        private double benefit;
        private String introduction;
        /**
         * expireDate and beginDate are numbers, not formatted dates; nothing here converts them.
         */
        private Long expireDate;
        private String conditionText;
        /**
         * benefitMethod and par are free strings; this class does not interpret them or combine
         * them with benefit.
         */
        private String benefitMethod;
        private Long beginDate;
        private String par;

        public String getBenefitMethod() {
            return benefitMethod;
        }

        public void setBenefitMethod(String benefitMethod) {
            this.benefitMethod = benefitMethod;
        }

        public String getConditionText() {
            return conditionText;
        }

        public void setConditionText(String conditionText) {
            this.conditionText = conditionText;
        }

        public Long getBeginDate() {
            return beginDate;
        }

        public void setBeginDate(Long beginDate) {
            this.beginDate = beginDate;
        }

        public String getPar() {
            return par;
        }

        public void setPar(String par) {
            this.par = par;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public double getBenefit() {
            return benefit;
        }

        public void setBenefit(double benefit) {
            this.benefit = benefit;
        }

        public Long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(Long expireDate) {
            this.expireDate = expireDate;
        }

        public String getIntroduction() {
            return introduction;
        }

        public void setIntroduction(String introduction) {
            this.introduction = introduction;
        }
    }
}
