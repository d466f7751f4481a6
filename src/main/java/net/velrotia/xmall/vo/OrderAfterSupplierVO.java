/*
 * Lists suppliers directly as data, each a DataBean with an int supplierId and a name.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Suppliers a garage has after-sale cases with (/members/supplier/list.jhtml).
 */
public class OrderAfterSupplierVO extends BaseVO {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive int, 0 until set. An id above 2,147,483,647 cannot be held.
         */
        private int supplierId;
        private String name;

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
