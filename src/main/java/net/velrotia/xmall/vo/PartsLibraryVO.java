/*
 * Wraps one PartsLibrary page as the data payload of a BaseVO response: hasNext tells whether more
 * pages follow, and productlist holds the page's Product entries. Each Product carries id, name,
 * sn, image, price and three sale or permission flags, plus num and isSelect, which are kept on
 * the client. Unlike the other part VOs, neither nested class implements Serializable, so Java
 * serialization of a Product list fails.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 我的配件库 (/products/cloudars/material/list.jhtml), one page of the garage's parts. num and
 * select are the quantity and tick of the bulk-order mode; num starts at 1.
 */
public class PartsLibraryVO extends BaseVO {
    private PartsLibrary data;

    public PartsLibrary getData() {
        return data;
    }

    public void setData(PartsLibrary data) {
        this.data = data;
    }

    public static class PartsLibrary {
        /**
         * False when absent, so a response without hasNext reads as the last page.
         */
        private boolean hasNext;
        /**
         * Spelled in lower case; a mapper that matches field names to keys needs the key spelled
         * the same way.
         */
        private List<Product> productlist;

        public boolean getHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<Product> getProductlist() {
            return productlist;
        }

        public void setProductlist(List<Product> productlist) {
            this.productlist = productlist;
        }
    }

    public static class Product {
        private long productId;
        private String productName;
        private String productSn;
        private String image;
        /**
         * Primitive double, so a missing price reads as 0.0 and cannot be told apart from a real
         * zero price; pricePermission is kept as a separate flag.
         */
        private double price;
        private boolean isOnSale;
        private boolean pricePermission;
        private boolean isAllowInquiry;
        private int num = 1;
        /**
         * False by default, so a new entry starts unticked.
         */
        private boolean isSelect;

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public boolean getIsOnSale() {
            return isOnSale;
        }

        public void setIsOnSale(boolean isOnSale) {
            this.isOnSale = isOnSale;
        }

        public boolean getPricePermission() {
            return pricePermission;
        }

        public void setPricePermission(boolean pricePermission) {
            this.pricePermission = pricePermission;
        }

        public boolean getIsAllowInquiry() {
            return isAllowInquiry;
        }

        public void setIsAllowInquiry(boolean isAllowInquiry) {
            this.isAllowInquiry = isAllowInquiry;
        }

        public int getNum() {
            return num;
        }

        public void setNum(int num) {
            this.num = num;
        }

        public boolean isSelect() {
            return isSelect;
        }

        public void setIsSelect(boolean isSelect) {
            this.isSelect = isSelect;
        }
    }
}
