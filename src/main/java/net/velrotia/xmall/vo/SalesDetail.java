/*
 * Describes the seller side of a product: supplier identity, contact phones, inquiry and purchase
 * counts, and price and inquiry permissions. A nested ProductSale holds prices, stock and reserve
 * settings. IMUserInfo is a separate nested bean holding one IM account's name, nickname and
 * avatar, and ProductDetailImInfoVO reuses it. SalesDetail itself does not extend BaseVO, and each
 * accessor only reads or writes one field.
 */
package net.velrotia.xmall.vo;

import java.util.List;
import java.util.Map;

public class SalesDetail {

    private Integer supplierUserId;
    private String supplierUserName;
    /**
     * Each list element maps a string key to several phone strings; this class does not fix the
     * keys or their meaning.
     */
    private List<Map<String, List<String>>> contactPhones;//供应商的联系方式集合
    private int inqueryTimes;//询报价次数
    private int purchaseTimes;//采购次数
    private boolean pricePermission;//价格展示权限
    /**
     * Both setAllowInquiry and setIsAllowInquiry write this field, so whichever ran last decides
     * what isAllowInquiry returns.
     */
    private boolean isAllowInquiry;
    private ProductSale productSale;

    /**
     * Has the same effect as setIsAllowInquiry below; the two names let either property spelling
     * reach this one field.
     */
    public void setAllowInquiry(boolean allowInquiry) {
        isAllowInquiry = allowInquiry;
    }

    public String getSupplierUserName() {
        return supplierUserName;
    }

    public void setSupplierUserName(String supplierUserName) {
        this.supplierUserName = supplierUserName;
    }

    public Integer getSupplierUserId() {
        return supplierUserId;
    }

    public void setSupplierUserId(Integer supplierUserId) {
        this.supplierUserId = supplierUserId;
    }

    public List<Map<String, List<String>>> getContactPhones() {
        return contactPhones;
    }

    public void setContactPhones(List<Map<String, List<String>>> contactPhones) {
        this.contactPhones = contactPhones;
    }

    public int getInqueryTimes() {
        return inqueryTimes;
    }

    public void setInqueryTimes(int inqueryTimes) {
        this.inqueryTimes = inqueryTimes;
    }

    public int getPurchaseTimes() {
        return purchaseTimes;
    }

    public void setPurchaseTimes(int purchaseTimes) {
        this.purchaseTimes = purchaseTimes;
    }

    /**
     * A primitive flag, so it reads false until set.
     */
    public boolean isPricePermission() {

        return pricePermission;
    }

    public void setPricePermission(boolean pricePermission) {
        this.pricePermission = pricePermission;
    }

    public boolean isAllowInquiry() {
        return isAllowInquiry;
    }

    public void setIsAllowInquiry(boolean allowInquiry) {
        isAllowInquiry = allowInquiry;
    }

    public ProductSale getProductSale() {
        return productSale;
    }

    public void setProductSale(ProductSale productSale) {
        this.productSale = productSale;
    }

    public static class ProductSale {

        /**
         * Prices are float, so decimal amounts are approximate (0.1f is not exactly 0.1), and
         * callers must round when they need exact money sums.
         */
        private float price;
        private float taxPrice;
        private float marketPrice;
        /**
         * An int, so it reads 0 when unset, which cannot be told apart from a real zero.
         */
        private int stock;
        private boolean offShelf;
        /**
         * Exposed through isReserve and setReserve, so the bean property name is reserve.
         */
        private boolean isReserve;
        private int reservePeriod;
        /**
         * Unlike the other numbers here this is a boxed Integer, so null is distinct from 0, and
         * unboxing it without a null check throws.
         */
        private Integer limitQuantity;


        public float getPrice() {
            return price;
        }

        public void setPrice(float price) {
            this.price = price;
        }

        public float getTaxPrice() {
            return taxPrice;
        }

        public void setTaxPrice(float taxPrice) {
            this.taxPrice = taxPrice;
        }

        public float getMarketPrice() {
            return marketPrice;
        }

        public void setMarketPrice(float marketPrice) {
            this.marketPrice = marketPrice;
        }

        public int getStock() {
            return stock;
        }

        public void setStock(int stock) {
            this.stock = stock;
        }

        public boolean isOffShelf() {
            return offShelf;
        }

        public void setOffShelf(boolean offShelf) {
            this.offShelf = offShelf;
        }

        public boolean isReserve() {
            return isReserve;
        }

        public void setReserve(boolean reserve) {
            isReserve = reserve;
        }

        public int getReservePeriod() {
            return reservePeriod;
        }

        public void setReservePeriod(int reservePeriod) {
            this.reservePeriod = reservePeriod;
        }

        public Integer getLimitQuantity() {
            return limitQuantity;
        }

        public void setLimitQuantity(Integer limitQuantity) {
            this.limitQuantity = limitQuantity;
        }
    }

    /**
     * Display data for one IM account; all three fields are plain strings with no checks.
     */
    public static class IMUserInfo {

        // IM用户名
        private String username;

        //昵称
        private String nickname;

        // 头像地址
        private String avatar;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

}
