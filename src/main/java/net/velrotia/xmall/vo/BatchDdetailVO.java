/*
 * Holds one bulk-purchase order as a three-level tree: the answer wrapper, a BatchDdetail with the
 * order's identifiers, status, category, dates, quantities and price totals, and a list of
 * BatchItem rows, one per product. Every money amount is a String, so these classes do no
 * arithmetic or rounding, and totals are taken as given rather than summed from the items. Every
 * class here implements Serializable but BaseVO does not. Java serialization of the wrapper
 * therefore keeps data but drops the inherited success, msg and status, which come back as false,
 * null and 0.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * One bulk-purchase order with its items and totals.
 */
public class BatchDdetailVO extends BaseVO implements Serializable {
    private BatchDdetail data;

    public BatchDdetail getData() {
        return data;
    }

    public void setData(BatchDdetail data) {
        this.data = data;
    }

    public static class BatchDdetail implements Serializable {
        /**
         * Primitive int, so an order without an id reads 0. Compare saleOrderId, which is boxed
         * and reads null.
         */
        private int id;
        private String sn;
        /**
         * Boxed Integer so it can stay null; unboxing it into an int without a null check throws
         * NullPointerException.
         */
        private Integer saleOrderId;
        private String saleOrderSn;
        /**
         * statusCode and statusText are two separate Strings, and nothing here derives one from
         * the other, so they stay consistent only if both are set together.
         */
        private String statusCode;
        private String statusText;
        private String saleCategoryName;
        private String saleCategoryType;
        /**
         * categoryIds and frontCategoryIds each hold all their ids in one String, and this class
         * does no splitting or validation of the contents.
         */
        private String categoryIds;
        private String frontCategoryIds;
        private String description;
        /**
         * submitDate and expireDate are boxed Longs that stay null when never set; this class does
         * not fix the unit of the number.
         */
        private Long submitDate;
        private Long expireDate;
        /**
         * The three counts are primitive ints that default to 0. Nothing here checks that
         * totalQuantity reaches minQuantity or that validItemNum matches the size of items.
         */
        private int minQuantity;
        private int totalQuantity;
        private int validItemNum;
        /**
         * All five amounts from productTotalPrice to savedPrice are Strings as received.
         * totalPrice is not computed from the others here, so changing one does not update the
         * rest.
         */
        private String productTotalPrice;
        private String itemTotalPrice;
        private String freight;
        private String totalPrice;
        private String savedPrice;
        /**
         * Declared as List, which is not itself Serializable. Java serialization of the order
         * succeeds only when the list object at run time is serializable, as ArrayList is.
         */
        private List<BatchItem> items;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public Integer getSaleOrderId() {
            return saleOrderId;
        }

        public void setSaleOrderId(Integer saleOrderId) {
            this.saleOrderId = saleOrderId;
        }

        public String getSaleOrderSn() {
            return saleOrderSn;
        }

        public void setSaleOrderSn(String saleOrderSn) {
            this.saleOrderSn = saleOrderSn;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public String getSaleCategoryName() {
            return saleCategoryName;
        }

        public void setSaleCategoryName(String saleCategoryName) {
            this.saleCategoryName = saleCategoryName;
        }

        public String getSaleCategoryType() {
            return saleCategoryType;
        }

        public void setSaleCategoryType(String saleCategoryType) {
            this.saleCategoryType = saleCategoryType;
        }

        public String getCategoryIds() {
            return categoryIds;
        }

        public void setCategoryIds(String categoryIds) {
            this.categoryIds = categoryIds;
        }

        public String getFrontCategoryIds() {
            return frontCategoryIds;
        }

        public void setFrontCategoryIds(String frontCategoryIds) {
            this.frontCategoryIds = frontCategoryIds;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public Long getSubmitDate() {
            return submitDate;
        }

        public void setSubmitDate(Long submitDate) {
            this.submitDate = submitDate;
        }

        public Long getExpireDate() {
            return expireDate;
        }

        public void setExpireDate(Long expireDate) {
            this.expireDate = expireDate;
        }

        public int getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(int minQuantity) {
            this.minQuantity = minQuantity;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public int getValidItemNum() {
            return validItemNum;
        }

        public void setValidItemNum(int validItemNum) {
            this.validItemNum = validItemNum;
        }

        public String getProductTotalPrice() {
            return productTotalPrice;
        }

        public void setProductTotalPrice(String productTotalPrice) {
            this.productTotalPrice = productTotalPrice;
        }

        public String getItemTotalPrice() {
            return itemTotalPrice;
        }

        public void setItemTotalPrice(String itemTotalPrice) {
            this.itemTotalPrice = itemTotalPrice;
        }

        public String getFreight() {
            return freight;
        }

        public void setFreight(String freight) {
            this.freight = freight;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getSavedPrice() {
            return savedPrice;
        }

        public void setSavedPrice(String savedPrice) {
            this.savedPrice = savedPrice;
        }

        public List<BatchItem> getItems() {
            return items;
        }

        public void setItems(List<BatchItem> items) {
            this.items = items;
        }
    }

    /**
     * One product row of the order. Every field is a primitive or a String, so the row serializes
     * without further work.
     */
    public static class BatchItem implements Serializable {
        private int productId;
        private String productName;
        private String productSn;
        private String productImage;
        /**
         * productPrice, expectPrice and bulkPrice are three independent Strings; no comparison or
         * discount calculation happens here.
         */
        private String productPrice;
        private String expectPrice;
        private String bulkPrice;
        /**
         * Defaults to 0 when never set, and no lower bound such as the order's minQuantity is
         * enforced per row.
         */
        private int quantity;
        /**
         * Primitive boolean that defaults to false. It is read through getOutStock rather than an
         * is-prefixed getter.
         */
        private boolean outStock;
        private String remarks;

        public int getProductId() {
            return productId;
        }

        public void setProductId(int productId) {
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

        public String getProductImage() {
            return productImage;
        }

        public void setProductImage(String productImage) {
            this.productImage = productImage;
        }

        public String getProductPrice() {
            return productPrice;
        }

        public void setProductPrice(String productPrice) {
            this.productPrice = productPrice;
        }

        public String getExpectPrice() {
            return expectPrice;
        }

        public void setExpectPrice(String expectPrice) {
            this.expectPrice = expectPrice;
        }

        public String getBulkPrice() {
            return bulkPrice;
        }

        public void setBulkPrice(String bulkPrice) {
            this.bulkPrice = bulkPrice;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public boolean getOutStock() {
            return outStock;
        }

        public void setOutStock(boolean outStock) {
            this.outStock = outStock;
        }

        public String getRemarks() {
            return remarks;
        }

        public void setRemarks(String remarks) {
            this.remarks = remarks;
        }
    }
}
