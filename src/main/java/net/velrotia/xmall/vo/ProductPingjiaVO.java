/*
 * Wraps a list of DataBean reviews as the data payload of a BaseVO response. Each review carries
 * the reviewer's icon and member name, its date, text, score and a list of image strings. DataBean
 * does not implement Serializable.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 商品评价 (/orders/reviews/productReviews.jhtml): one page of reviews; reviewDate is in
 * milliseconds.
 */
public class ProductPingjiaVO extends BaseVO {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String userIcon;
        private String memberName;
        /**
         * A primitive long, so a missing date reads as 0 (the epoch) rather than null.
         */
        private long reviewDate;
        private String content;
        /**
         * A float, so fractional scores such as 4.5 are kept as sent.
         */
        private float score;
        /**
         * Null, not empty, when the input has no image list, so check it before iterating.
         */
        private List<String> imageList;

        public String getUserIcon() {
            return userIcon;
        }

        public void setUserIcon(String userIcon) {
            this.userIcon = userIcon;
        }

        public String getMemberName() {
            return memberName;
        }

        public void setMemberName(String memberName) {
            this.memberName = memberName;
        }

        public long getReviewDate() {
            return reviewDate;
        }

        public void setReviewDate(long reviewDate) {
            this.reviewDate = reviewDate;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public float getScore() {
            return score;
        }

        public void setScore(float score) {
            this.score = score;
        }

        public List<String> getImageList() {
            return imageList;
        }

        public void setImageList(List<String> imageList) {
            this.imageList = imageList;
        }
    }
}
