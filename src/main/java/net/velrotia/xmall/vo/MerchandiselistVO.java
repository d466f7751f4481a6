/*
 * Holds one page of the product list answer as plain fields. The outer object carries a ReProduct
 * in data, which holds the filter attributes, a single category filter, the product rows, the
 * searched model name and the paging flag. Filter values are AttValueList nodes that can nest
 * through childBizList, so both the category and the attribute filters can form trees. Nothing
 * here computes or checks anything: each getter returns what was last set. Unset object fields
 * read as null, unset booleans as false and unset ints as 0.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Answer of the product list paths: a page of products with the filter panel data (attributes,
 * the category list, the vehicle model searched for) and whether a further page follows.
 */
public class MerchandiselistVO extends BaseVO {

    /**
     * Null until set, so callers reading the page must check data before walking into it.
     */
    private ReProduct data;

    public ReProduct getData() {
        return data;
    }

    public void setData(ReProduct data) {
        this.data = data;
    }

    /**
     * Groups the filter data with the rows of one page. Getters return the stored lists
     * themselves, not copies, so a change a caller makes to a returned list also shows up in this
     * object.
     */
    public static class ReProduct {
        private List<Attributelist> attributelist;
        /**
         * Categories reuse the Attributelist shape: one attribute whose attValueList holds the
         * categories, not a list of attributes like attributelist above. Code that fills the panel
         * can therefore treat categories with the same value-walking logic as any other filter.
         */
        private Attributelist categorylist;
        private List<ProductList> productlist;
        /**
         * Held as plain text exactly as set, and null until set.
         */
        private String submodelName;
        /**
         * Primitive, so it reads false until set. A page whose answer never set it looks like the
         * last page to any caller that checks it.
         */
        private boolean hasNext;

        public List<Attributelist> getAttributelist() {
            return attributelist;
        }

        public void setAttributelist(List<Attributelist> attributelist) {
            this.attributelist = attributelist;
        }

        public Attributelist getCategorylist() {
            return categorylist;
        }

        public void setCategorylist(Attributelist categorylist) {
            this.categorylist = categorylist;
        }

        public List<ProductList> getProductlist() {
            return productlist;
        }

        public void setProductlist(List<ProductList> productlist) {
            this.productlist = productlist;
        }

        public String getSubmodelName() {
            return submodelName;
        }

        public void setSubmodelName(String submodelName) {
            this.submodelName = submodelName;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

    }

    /** A filter attribute (e.g. 品牌) and its values. */
    public static class Attributelist {
        /**
         * Text id of the attribute, held apart from the display text in attributeName.
         */
        private String attributeId;
        private String attributeName;
        /**
         * Values of this attribute. Each value may carry child values of its own, so code walking
         * this list may need to recurse. Null until set.
         */
        private List<AttValueList> attValueList;

        public String getAttributeId() {
            return attributeId;
        }

        public void setAttributeId(String attributeId) {
            this.attributeId = attributeId;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public List<AttValueList> getAttValueList() {
            return attValueList;
        }

        public void setAttValueList(List<AttValueList> attValueList) {
            this.attValueList = attValueList;
        }

    }

    /** One value of an attribute; brandType "0" original part, "1" brand part; isCheak: ticked in the panel. */
    public static class AttValueList {
        private String attValueId;
        private String attValueName;
        private String brandType;
        /**
         * Child values of the same type, so values form a tree of any depth. The two-argument
         * constructor leaves this null, so a leaf may hold either null or an empty list here, and
         * tree walks must handle both.
         */
        private List<AttValueList> childBizList;
        /**
         * Starts false with either constructor. The getter is isCheak() and the setter is
         * setIsCheak().
         */
        private boolean isCheak;

        /**
         * Kept because declaring the two-argument constructor below removes Java's implicit
         * no-argument one. Without it, any code that writes new AttValueList() would stop
         * compiling.
         */
        public AttValueList() {
        }

        /**
         * Sets only the id and the name. brandType and childBizList stay null and isCheak stays
         * false, so a value built this way is an unticked leaf with no brand type.
         */
        public AttValueList(String attValueId, String attValueName) {
            this.attValueId = attValueId;
            this.attValueName = attValueName;
        }

        public String getAttValueId() {
            return attValueId;
        }

        public void setAttValueId(String attValueId) {
            this.attValueId = attValueId;
        }

        public String getAttValueName() {
            return attValueName;
        }

        public void setAttValueName(String attValueName) {
            this.attValueName = attValueName;
        }

        public String getBrandType() {
            return brandType;
        }

        public void setBrandType(String brandType) {
            this.brandType = brandType;
        }

        public List<AttValueList> getChildBizList() {
            return childBizList;
        }

        public void setChildBizList(List<AttValueList> childBizList) {
            this.childBizList = childBizList;
        }

        public boolean isCheak() {
            return isCheak;
        }

        public void setIsCheak(boolean isCheak) {
            this.isCheak = isCheak;
        }

    }

    /** A product row; batchSelect: ticked in batch mode (client side only). */
    public static class ProductList {
        private String productId;
        private String productName;
        private String productSn;
        private String image;
        /**
         * price and productPrice are both kept as text, so any sum or comparison needs parsing
         * first. This class does not relate the two to each other.
         */
        private String price;
        private String productPrice;
        /**
         * Sales count as an int, 0 until set.
         */
        private int sales;
        /**
         * Kept as text rather than a number, so it is shown as sent and any numeric use needs
         * parsing.
         */
        private String wellPercent;
        /**
         * onSale, pricePermission and allowInquiry are primitives that default to false. A row
         * never given them reads as not on sale, without price permission and without inquiry.
         */
        private boolean onSale;
        private boolean pricePermission;
        private boolean allowInquiry;
        private String productType;
        private String promotion;
        private String interestFreeInfo;
        private String supplierShopName;
        private boolean batchSelect;

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductSn() {
            return productSn;
        }

        public void setProductSn(String productSn) {
            this.productSn = productSn;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public int getSales() {
            return sales;
        }

        /** 浏览量, shown when there are no sales yet. */
        private int hits;

        public int getHits() {
            return hits;
        }

        public void setHits(int hits) {
            this.hits = hits;
        }

        public void setSales(int sales) {
            this.sales = sales;
        }

        public String getWellPercent() {
            return wellPercent;
        }

        public void setWellPercent(String wellPercent) {
            this.wellPercent = wellPercent;
        }

        public boolean isOnSale() {
            return onSale;
        }

        public void setOnSale(boolean onSale) {
            this.onSale = onSale;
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

        public String getProductType() {
            return productType;
        }

        public void setProductType(String productType) {
            this.productType = productType;
        }

        public String getPromotion() {
            return promotion;
        }

        public void setPromotion(String promotion) {
            this.promotion = promotion;
        }

        public String getInterestFreeInfo() {
            return interestFreeInfo;
        }

        public void setInterestFreeInfo(String interestFreeInfo) {
            this.interestFreeInfo = interestFreeInfo;
        }

        public String getSupplierShopName() {
            return supplierShopName;
        }

        public void setSupplierShopName(String supplierShopName) {
            this.supplierShopName = supplierShopName;
        }

        public boolean isBatchSelect() {
            return batchSelect;
        }

        public void setBatchSelect(boolean batchSelect) {
            this.batchSelect = batchSelect;
        }

    }
}
