/*
 * Holds the favourite-shop list answer: data wraps a list of lists of FavoritesBean, each entry
 * giving a shop's id, name, logo and a letter string.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * The garage's favourite shops.
 */
public class ShopFavoriteListVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Two-level list in which each inner list is one group of entries. Each entry carries its
         * own letter, and nothing here checks that entries in one group share it. The outer list
         * is null when absent, and an inner list may also be null.
         */
        private List<List<FavoritesBean>> favorites;

        public List<List<FavoritesBean>> getFavorites() {
            return favorites;
        }

        public void setFavorites(List<List<FavoritesBean>> favorites) {
            this.favorites = favorites;
        }

        public static class FavoritesBean {
            /**
             * Primitive int shopId reads 0 when absent.
             */
            private int shopId;
            private String shopName;
            private String shopLogo;
            private String letter;

            public int getShopId() {
                return shopId;
            }

            public void setShopId(int shopId) {
                this.shopId = shopId;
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

            public String getLetter() {
                return letter;
            }

            public void setLetter(String letter) {
                this.letter = letter;
            }
        }
    }
}
