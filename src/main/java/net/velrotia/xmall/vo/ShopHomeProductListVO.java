/*
 * Carries a shop's product list as a response object: data holds a DataBean, and its productList
 * holds one ProductListBean per product. All three levels are plain holders with getters and
 * setters and no logic, so each value is exactly what was last set. Nothing checks, derives or
 * links fields across levels. The nested classes are static, so each can be built on its own
 * without an outer instance.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class ShopHomeProductListVO extends BaseVO{

    /**
     * Null until setData is called, so callers reading getData().getProductList() must check each
     * level for null.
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
         * The setter stores the caller's list reference as is, so later changes the caller makes
         * to that list show through getProductList.
         */
        private List<ProductListBean> productList;

        public List<ProductListBean> getProductList() {
            return productList;
        }

        public void setProductList(List<ProductListBean> productList) {
            this.productList = productList;
        }

        /**
         * Numeric and boolean fields are primitives, so a value that was never set reads as 0 or
         * false rather than null. A real zero therefore can't be told apart from a missing one.
         */
        public static class ProductListBean {
            private int supplierItemId;
            private int productId;
            private String name;
            private String image;
            /**
             * Both prices are doubles set independently of each other; no relation between
             * priceForXX and marketPrice is enforced.
             */
            private double priceForXX;
            private double marketPrice;
            private int saleNum;
            /**
             * leftSupplyNum and supplyNum are set separately, and nothing here keeps the left
             * count within the total; saleNum and sales are likewise unrelated in code.
             */
            private int leftSupplyNum;
            private int supplyNum;
            private boolean isAllowInquiry;
            /**
             * The field keeps the "is" prefix but its accessors are isOnSale and setOnSale.
             * Bean-property tools therefore see a property named onSale, while tools that read
             * fields directly see isOnSale. The same split holds for isAllowInquiry.
             */
            private boolean isOnSale;
            /**
             * Unlike the two fields above, this boolean has no prefix, so its field name and
             * property name match.
             */
            private boolean pricePermission;
            private int score;
            private int sales;
            private String xiuxiuNo;
            /**
             * Held as text rather than a number, so it must be parsed before any arithmetic and
             * holds whatever string was set.
             */
            private String wellPercent;
            private String interestFreeInfo;

            public String getInterestFreeInfo() {
                return interestFreeInfo;
            }

            public void setInterestFreeInfo(String interestFreeInfo) {
                this.interestFreeInfo = interestFreeInfo;
            }

            public String getWellPercent() {
                return wellPercent;
            }

            public void setWellPercent(String wellPercent) {
                this.wellPercent = wellPercent;
            }

            public boolean isPricePermission() {
                return pricePermission;
            }

            public void setPricePermission(boolean pricePermission) {
                this.pricePermission = pricePermission;
            }

            public boolean isOnSale() {
                return isOnSale;
            }

            public void setOnSale(boolean onSale) {
                isOnSale = onSale;
            }

            public boolean isAllowInquiry() {
                return isAllowInquiry;
            }

            public void setAllowInquiry(boolean allowInquiry) {
                isAllowInquiry = allowInquiry;
            }

            public int getLeftSupplyNum() {
                return leftSupplyNum;
            }

            public void setLeftSupplyNum(int leftSupplyNum) {
                this.leftSupplyNum = leftSupplyNum;
            }

            public int getSupplyNum() {
                return supplyNum;
            }

            public void setSupplyNum(int supplyNum) {
                this.supplyNum = supplyNum;
            }

            public double getMarketPrice() {
                return marketPrice;
            }

            public void setMarketPrice(double marketPrice) {
                this.marketPrice = marketPrice;
            }

            public String getXiuxiuNo() {
                return xiuxiuNo;
            }

            public void setXiuxiuNo(String xiuxiuNo) {
                this.xiuxiuNo = xiuxiuNo;
            }

            public int getSales() {
                return sales;
            }

            public void setSales(int sales) {
                this.sales = sales;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public int getScore() {
                return score;
            }

            public void setScore(int score) {
                this.score = score;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public double getPriceForXX() {
                return priceForXX;
            }

            public void setPriceForXX(double priceForXX) {
                this.priceForXX = priceForXX;
            }

            public int getSaleNum() {
                return saleNum;
            }

            public void setSaleNum(int saleNum) {
                this.saleNum = saleNum;
            }

            public int getSupplierItemId() {
                return supplierItemId;
            }

            public void setSupplierItemId(int supplierItemId) {
                this.supplierItemId = supplierItemId;
            }

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }
        }
    }
}
