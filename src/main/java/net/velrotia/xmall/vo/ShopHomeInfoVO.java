/*
 * Holds a shop home page answer: data carries a SupplierShopBean with the shop's summary, counters
 * and contacts, and a ReviewInfoBean with a review count and one LatestReviewBean. Callers reach
 * them as getData().getSupplierShop() and getData().getReviewInfo().getLatestReview(), and any
 * step can be null. The nested shop and contact types are separate classes from the similarly
 * named ones ShopDetailVO uses, so objects are not shared between the two VOs. None of the nested
 * types implements Serializable.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * A shop's home page: the shop and its latest review.
 */
public class ShopHomeInfoVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private SupplierShopBean supplierShop;
        /**
         * Independent of supplierShop; either may be null while the other is set.
         */
        private ReviewInfoBean reviewInfo;

        public SupplierShopBean getSupplierShop() {
            return supplierShop;
        }

        public void setSupplierShop(SupplierShopBean supplierShop) {
            this.supplierShop = supplierShop;
        }

        public ReviewInfoBean getReviewInfo() {
            return reviewInfo;
        }

        public void setReviewInfo(ReviewInfoBean reviewInfo) {
            this.reviewInfo = reviewInfo;
        }

        /**
         * reviewSum is a separate count, not the size of any list here, since only the latest
         * review is held.
         */
        public static class ReviewInfoBean {
            /**
             * Primitive int, so an absent count reads 0, the same as a shop with no reviews.
             */
            private int reviewSum;
            /**
             * Null when no latest review is given. Check it even when reviewSum is above 0, since
             * nothing ties the two fields together.
             */
            private LatestReviewBean latestReview;

            public int getReviewSum() {
                return reviewSum;
            }

            public void setReviewSum(int reviewSum) {
                this.reviewSum = reviewSum;
            }

            public LatestReviewBean getLatestReview() {
                return latestReview;
            }

            public void setLatestReview(LatestReviewBean latestReview) {
                this.latestReview = latestReview;
            }

            public static class LatestReviewBean {
                private String memberName;
                private String memberUserIcon;
                /**
                 * reviewDate is a primitive long, so an absent value reads 0, whereas ShopDetailVO
                 * keeps its set-up date as a string.
                 */
                private long reviewDate;
                /**
                 * Review scores are floats here, while SupplierShopBean.totalScore is a string.
                 * Comparing a review with the shop score therefore needs parsing first, for
                 * example with Float.parseFloat.
                 */
                private float techScore;
                private float serviceScore;
                private float afterSaleScore;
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

                public float getTechScore() {
                    return techScore;
                }

                public void setTechScore(float techScore) {
                    this.techScore = techScore;
                }

                public float getServiceScore() {
                    return serviceScore;
                }

                public void setServiceScore(float serviceScore) {
                    this.serviceScore = serviceScore;
                }

                public float getAfterSaleScore() {
                    return afterSaleScore;
                }

                public void setAfterSaleScore(float afterSaleScore) {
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

        /**
         * Narrower than ShopDetailVO's shop bean. It adds shopNotice but has no shopIntroDetail,
         * no shopSetUpDate, no per-area scores and none of the image, file, category, brand or
         * vehicle-make lists.
         */
        public static class SupplierShopBean {
            /**
             * Primitive int supplierId reads 0 when absent rather than null.
             */
            private int supplierId;
            private String shopName;
            private String shopLogo;
            private String shopIntro;
            private String shopNotice;
            private String address;
            /**
             * favorited reads false when absent and is a plain mutable field, so a caller can
             * change it on the loaded object.
             */
            private boolean favorited;
            /**
             * totalScore is a string, so parse it before any arithmetic. Double.parseDouble throws
             * NumberFormatException on an empty string.
             */
            private String totalScore;
            /**
             * The four counters are primitive ints, each 0 when absent. Nothing here relates
             * productShowCount to productTotalCount.
             */
            private int productTotalCount;
            private int productShowCount;
            private int dealCount;
            private int monthVisitCount;
            /**
             * String lists are null, not empty, when absent. The getters and setters below hand
             * back and store the list objects themselves, with no copy.
             */
            private List<String> serviceTels;
            private List<String> serviceIMs;
            /**
             * Contact lists use the nested ContactTelsBean and ContactAgentsBean below, not
             * ShopDetailVO's ContactTel and ContactAgents types.
             */
            private List<ContactTelsBean> contactTels;
            private List<ContactAgentsBean> contactAgents;

            public int getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(int supplierId) {
                this.supplierId = supplierId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }

            public String getShopIntro() {
                return shopIntro;
            }

            public void setShopIntro(String shopIntro) {
                this.shopIntro = shopIntro;
            }

            public String getShopNotice() {
                return shopNotice;
            }

            public void setShopNotice(String shopNotice) {
                this.shopNotice = shopNotice;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public boolean isFavorited() {
                return favorited;
            }

            public void setFavorited(boolean favorited) {
                this.favorited = favorited;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public int getProductTotalCount() {
                return productTotalCount;
            }

            public void setProductTotalCount(int productTotalCount) {
                this.productTotalCount = productTotalCount;
            }

            public int getProductShowCount() {
                return productShowCount;
            }

            public void setProductShowCount(int productShowCount) {
                this.productShowCount = productShowCount;
            }

            public int getDealCount() {
                return dealCount;
            }

            public void setDealCount(int dealCount) {
                this.dealCount = dealCount;
            }

            public int getMonthVisitCount() {
                return monthVisitCount;
            }

            public void setMonthVisitCount(int monthVisitCount) {
                this.monthVisitCount = monthVisitCount;
            }

            public List<String> getServiceTels() {
                return serviceTels;
            }

            public void setServiceTels(List<String> serviceTels) {
                this.serviceTels = serviceTels;
            }

            public List<String> getServiceIMs() {
                return serviceIMs;
            }

            public void setServiceIMs(List<String> serviceIMs) {
                this.serviceIMs = serviceIMs;
            }

            public List<ContactTelsBean> getContactTels() {
                return contactTels;
            }

            public void setContactTels(List<ContactTelsBean> contactTels) {
                this.contactTels = contactTels;
            }

            public List<ContactAgentsBean> getContactAgents() {
                return contactAgents;
            }

            public void setContactAgents(List<ContactAgentsBean> contactAgents) {
                this.contactAgents = contactAgents;
            }

            /**
             * A contact's username and userTel as two strings, with no format check.
             */
            public static class ContactTelsBean {
                private String username;
                private String userTel;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getUserTel() {
                    return userTel;
                }

                public void setUserTel(String userTel) {
                    this.userTel = userTel;
                }
            }

            /**
             * An agent entry with three strings: username, supplierUsername and supplierUserIM.
             * Nothing here checks that any of them is present.
             */
            public static class ContactAgentsBean {
                /**
                 * Uses the same key name username as ContactTelsBean, but the two classes are
                 * separate, so an entry from one list cannot be stored in the other.
                 */
                private String username;
                private String supplierUsername;
                private String supplierUserIM;

                public String getUsername() {
                    return username;
                }

                public void setUsername(String username) {
                    this.username = username;
                }

                public String getSupplierUsername() {
                    return supplierUsername;
                }

                public void setSupplierUsername(String supplierUsername) {
                    this.supplierUsername = supplierUsername;
                }

                public String getSupplierUserIM() {
                    return supplierUserIM;
                }

                public void setSupplierUserIM(String supplierUserIM) {
                    this.supplierUserIM = supplierUserIM;
                }
            }
        }
    }
}
