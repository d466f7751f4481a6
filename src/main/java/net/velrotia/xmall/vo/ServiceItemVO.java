/*
 * Holds service items in two levels: data is a list of groups, and each group has an id, a code, a
 * name and its own list of ItemsBean entries carrying prices and two flags. Both nested types
 * implement Serializable. A field declared as List serializes only if the runtime list object is
 * itself Serializable, as ArrayList is.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class ServiceItemVO extends BaseVO {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Group record; its items may be null or empty, so guard before iterating.
     */
    public static class DataBean implements Serializable {
        private long id;
        private String code;
        private String name;
        private List<ItemsBean> items;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<ItemsBean> items) {
            this.items = items;
        }

        /**
         * Each item carries its own categoryId, categoryCode and categoryName. Nothing here checks
         * them against the enclosing group's id, code and name.
         */
        public static class ItemsBean implements Serializable {
            private long id;
            private String name;
            private long categoryId;
            private String categoryCode;
            private String categoryName;
            /**
             * price and myPrice are doubles, so sums drift in binary floating point; for example,
             * 0.1 + 0.2 gives 0.30000000000000004. Round before display or comparison.
             */
            private double price;
            private double myPrice;
            /**
             * Both flags are primitive booleans and read false when absent. checked is a plain
             * mutable field, so the same object can be updated in place after loading.
             */
            private boolean xxadd;
            private boolean checked;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public long getCategoryId() {
                return categoryId;
            }

            public void setCategoryId(long categoryId) {
                this.categoryId = categoryId;
            }

            public String getCategoryCode() {
                return categoryCode;
            }

            public void setCategoryCode(String categoryCode) {
                this.categoryCode = categoryCode;
            }

            public String getCategoryName() {
                return categoryName;
            }

            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public double getMyPrice() {
                return myPrice;
            }

            public void setMyPrice(double myPrice) {
                this.myPrice = myPrice;
            }

            public boolean isXxadd() {
                return xxadd;
            }

            public void setXxadd(boolean xxadd) {
                this.xxadd = xxadd;
            }

            public boolean isChecked() {
                return checked;
            }

            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}
