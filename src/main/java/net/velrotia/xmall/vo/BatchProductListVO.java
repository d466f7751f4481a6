/*
 * Carries one page of products for the bulk-order picker: data holds productList.rows with the
 * products, and hasNext tells whether another page follows. Each BatchProduct also stores
 * batchSelect, a mutable selection flag kept on the product object next to the server fields.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * A page of products that can go into a bulk order.
 */
public class BatchProductListVO extends BaseVO {
    private BatchProductListDetail data;

    public BatchProductListDetail getData() {
        return data;
    }

    public void setData(BatchProductListDetail data) {
        this.data = data;
    }

    public static class BatchProductListDetail {
        private ProductList productList;
        /**
         * Boxed Boolean, so it is null when never set, and an unchecked unboxing such as if
         * (getHasNext()) then throws NullPointerException.
         */
        private Boolean hasNext;

        public ProductList getProductList() {
            return productList;
        }

        public void setProductList(ProductList productList) {
            this.productList = productList;
        }

        public Boolean getHasNext() {
            return hasNext;
        }

        public void setHasNext(Boolean hasNext) {
            this.hasNext = hasNext;
        }
    }

    public static class ProductList {
        /**
         * The rows sit one level deeper than hasNext, so reading them takes
         * getData().getProductList().getRows(), and each of the three levels can be null when
         * never set.
         */
        private List<BatchProduct> rows;

        public List<BatchProduct> getRows() {
            return rows;
        }

        public void setRows(List<BatchProduct> rows) {
            this.rows = rows;
        }
    }

    public static class BatchProduct {
        private int id;
        private String name;
        private String sn;
        /**
         * The price is the String as received; no numeric parsing happens here.
         */
        private String price;
        private String thumbnailImageUrl;
        /**
         * Defaults to false. Because the flag lives on the product, reusing the same BatchProduct
         * objects keeps earlier selections, while newly built objects start unselected.
         */
        private boolean batchSelect;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getThumbnailImageUrl() {
            return thumbnailImageUrl;
        }

        public void setThumbnailImageUrl(String thumbnailImageUrl) {
            this.thumbnailImageUrl = thumbnailImageUrl;
        }

        public boolean isBatchSelect() {
            return batchSelect;
        }

        public void setBatchSelect(boolean batchSelect) {
            this.batchSelect = batchSelect;
        }
    }
}
