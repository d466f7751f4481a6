/*
 * Holds a list of reviews directly as data, with no wrapper object and no hasNext flag, unlike
 * ShopListVO. Each review has the member's name and icon, a date, three separate scores and the
 * text.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * A page of a shop's reviews.
 */
public class ShopPingjiaVO extends BaseVO {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String memberName;
        private String memberUserIcon;
        /**
         * Held as a long and read 0 when unset, whereas SystemMessageListVO keeps sendTime as a
         * String.
         */
        private long reviewDate;
        /**
         * The three scores are separate doubles with no range check; no overall score is stored or
         * worked out here, so a caller wanting an average must compute it, for example (4.5 + 5.0
         * + 4.0) / 3 = 4.5.
         */
        private double techScore;
        private double serviceScore;
        private double afterSaleScore;
        private String content;

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public String getMemberUserIcon() {
            return memberUserIcon;
        }

        public void setMemberUserIcon(String memberUserIcon) {
            this.memberUserIcon = memberUserIcon;
        }

        public long getReviewDate() {
            return reviewDate;
        }

        public void setReviewDate(long reviewDate) {
            this.reviewDate = reviewDate;
        }

        public double getTechScore() {
            return techScore;
        }

        public void setTechScore(double techScore) {
            this.techScore = techScore;
        }

        public double getServiceScore() {
            return serviceScore;
        }

        public void setServiceScore(double serviceScore) {
            this.serviceScore = serviceScore;
        }

        public double getAfterSaleScore() {
            return afterSaleScore;
        }

        public void setAfterSaleScore(double afterSaleScore) {
            this.afterSaleScore = afterSaleScore;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
