/*
 * Holds the list of bulk-order kinds. Each CategoryBatchVO gives a display name, type and
 * categoryType codes, the category ids it covers and a minQuantity.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * The kinds of bulk order a garage can place.
 */
public class BatchTypeVO extends BaseVO {
    private List<CategoryBatchVO> data;

    public List<CategoryBatchVO> getData() {
        return data;
    }

    public void setData(List<CategoryBatchVO> data) {
        this.data = data;
    }

    public static class CategoryBatchVO {
        private String name;
        /**
         * type and categoryType are separate Strings. The bulk-order detail has a
         * saleCategoryType, but nothing here links the two.
         */
        private String type;
        private String categoryType;
        /**
         * categoryIds and frontCategoryIds have the same names and String type as the fields in
         * BatchDdetailVO.BatchDdetail, so values can pass from a chosen kind into an order
         * unchanged.
         */
        private String categoryIds;
        private String frontCategoryIds;
        /**
         * Primitive int that defaults to 0 when never set; this class makes no check against item
         * quantities.
         */
        private int minQuantity;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getCategoryType() {
            return categoryType;
        }

        public void setCategoryType(String categoryType) {
            this.categoryType = categoryType;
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

        public int getMinQuantity() {
            return minQuantity;
        }

        public void setMinQuantity(int minQuantity) {
            this.minQuantity = minQuantity;
        }
    }
}
