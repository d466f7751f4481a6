/*
 * Carries one page of favourites: data holds a FavoriteData, which pairs the page's list with
 * hasNext, the flag for whether another page exists. Favorite is declared beside FavoriteData
 * rather than inside it, and it is the element type of FavoriteData's list.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 收藏的商品 (/products/listFavorite.jhtml), one page.
 */
public class FavoriteListVO extends BaseVO {
    private FavoriteData data;

    public FavoriteData getData() {
        return data;
    }

    public void setData(FavoriteData data) {
        this.data = data;
    }

    public static class FavoriteData {
        /**
         * The getter is named isHasNext, the JavaBeans form for a boolean property called hasNext.
         * It reads false when the flag was never set.
         */
        private boolean hasNext;
        private List<Favorite> favoriteList;

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<Favorite> getFavoriteList() {
            return favoriteList;
        }

        public void setFavoriteList(List<Favorite> favoriteList) {
            this.favoriteList = favoriteList;
        }
    }

    public static class Favorite {
        private long pid;
        private String productName;
        private String productImg;
        private double price;
        /**
         * Both flags default to false when they are not set. price is kept whatever
         * pricePermission holds, since nothing here links the two.
         */
        private boolean pricePermission;
        private boolean allowInquiry;

        public long getPid() {
            return pid;
        }

        public void setPid(long pid) {
            this.pid = pid;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductImg() {
            return productImg;
        }

        public void setProductImg(String productImg) {
            this.productImg = productImg;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public boolean isPricePermission() {
            return pricePermission;
        }

        public void setPricePermission(boolean pricePermission) {
            this.pricePermission = pricePermission;
        }

        public boolean isAllowInquiry() {
            return allowInquiry;
        }

        public void setAllowInquiry(boolean allowInquiry) {
            this.allowInquiry = allowInquiry;
        }
    }
}
