/*
 * Holds one page of shops as nested holders: the outer object carries a DataBean, which carries
 * the ShopsBean list and a flag for whether a further page exists. Each class only stores and
 * returns values through getters and setters, with no checks, so null fields and empty lists pass
 * through as given.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * A page of shops (name search, navigation by make/category/brand).
 */
public class ShopListVO extends BaseVO {
    /**
     * Null until set; getData returns it unchanged, so a caller reading shops must check for null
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
         * May be null or empty; neither is replaced with an empty list here.
         */
        private List<ShopsBean> shops;
        /**
         * A primitive boolean, so if it is never set it reads false, the Java default, and an
         * unset flag looks the same as "no further page".
         */
        private boolean hasNext;

        public List<ShopsBean> getShops() {
            return shops;
        }

        public void setShops(List<ShopsBean> shops) {
            this.shops = shops;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public static class ShopsBean {
            /**
             * A primitive int, so an unset id reads 0 and can't be told apart from a real 0.
             */
            private int id;
            private String shopName;
            private String shopLogo;
            private String shopIntro;
            private String address;
            /**
             * Unlike the counts below, totalScore is a String, so a caller that needs a number
             * must parse it and handle null or non-numeric text.
             */
            private String totalScore;
            /**
             * The three counts are ints that read 0 when unset; no relation between
             * productTotalCount and productShowCount is enforced, and each is stored as given.
             */
            private int dealCount;
            private int productTotalCount;
            private int productShowCount;
            /**
             * Free text, stored and returned unchanged; it may be null.
             */
            private String interestFreeInfo;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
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

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public int getDealCount() {
                return dealCount;
            }

            public void setDealCount(int dealCount) {
                this.dealCount = dealCount;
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

            public String getInterestFreeInfo() {
                return interestFreeInfo;
            }

            public void setInterestFreeInfo(String interestFreeInfo) {
                this.interestFreeInfo = interestFreeInfo;
            }
        }
    }
}
