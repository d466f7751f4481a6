/*
 * Holds the filter groups as a tree: data.categories lists ProductCategory groups, and each
 * group's values list holds further ProductCategory nodes with their own id and name.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Filter categories (and their values) of the bulk-order product list.
 */
public class BatchProductCategoryVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<ProductCategory> categories;

        public List<ProductCategory> getCategories() {
            return categories;
        }

        public void setCategories(List<ProductCategory> categories) {
            this.categories = categories;
        }
    }

    public static class ProductCategory {
        /**
         * Primitive int that reads 0 when never set.
         */
        private int id;
        private String name;
        /**
         * Reuses the same type, so nesting can go deeper than two levels. The list is null when
         * never set, so recursive code must check for null as well as for an empty list.
         */
        private List<ProductCategory> values;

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

        public List<ProductCategory> getValues() {
            return values;
        }

        public void setValues(List<ProductCategory> values) {
            this.values = values;
        }
    }
}
