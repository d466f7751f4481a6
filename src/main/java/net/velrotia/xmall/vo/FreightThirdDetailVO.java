/*
 * Holds one third-party transport order in a DataBean: header fields about the deliverer, start
 * station, freight, amount, pay type and remark, plus itemList with one ItemListBean per goods
 * line. At both levels Gson's SerializedName reads the JSON key status into a field named statusX,
 * and each level also has a separate statusName string. Values are stored and returned as given.
 * Totals arrive as ready-made strings, and no field is computed from another.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * The goods of one third-party transport order.
 */
public class FreightThirdDetailVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String sn;
        /**
         * Gson reads and writes the key status for this field. Renaming the Java field or its
         * accessors keeps that key, while changing the annotation's value changes which key is
         * read.
         */
        @SerializedName("status")
        private String statusX;
        private String statusName;
        private String delivererSupplierName;
        private String delivererName;
        private String delivererPhone;
        private String startStationName;
        /**
         * Text, not numbers: totalFreightStr and totalAmountStr are kept and returned unchanged.
         * Any arithmetic on them needs parsing by the caller, and their format is whatever was
         * set.
         */
        private String totalFreightStr;
        private String totalAmountStr;
        private String freightPayTypeName;
        /**
         * Not recomputed from itemList, so it can differ from the number of rows or from the sum
         * of their quantity values.
         */
        private int itemQuantity;
        private String remark;
        /**
         * A long here, while FreightThirdListVO's createDate is a String, so code showing both
         * must convert them differently.
         */
        private long orderDate;
        private String transferMoneyInfo;
        private List<ItemListBean> itemList;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getDelivererSupplierName() {
            return delivererSupplierName;
        }

        public void setDelivererSupplierName(String delivererSupplierName) {
            this.delivererSupplierName = delivererSupplierName;
        }

        public String getDelivererName() {
            return delivererName;
        }

        public void setDelivererName(String delivererName) {
            this.delivererName = delivererName;
        }

        public String getDelivererPhone() {
            return delivererPhone;
        }

        public void setDelivererPhone(String delivererPhone) {
            this.delivererPhone = delivererPhone;
        }

        public String getStartStationName() {
            return startStationName;
        }

        public void setStartStationName(String startStationName) {
            this.startStationName = startStationName;
        }

        public String getTotalFreightStr() {
            return totalFreightStr;
        }

        public void setTotalFreightStr(String totalFreightStr) {
            this.totalFreightStr = totalFreightStr;
        }

        public String getTotalAmountStr() {
            return totalAmountStr;
        }

        public void setTotalAmountStr(String totalAmountStr) {
            this.totalAmountStr = totalAmountStr;
        }

        public String getFreightPayTypeName() {
            return freightPayTypeName;
        }

        public void setFreightPayTypeName(String freightPayTypeName) {
            this.freightPayTypeName = freightPayTypeName;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public void setItemQuantity(int itemQuantity) {
            this.itemQuantity = itemQuantity;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(long orderDate) {
            this.orderDate = orderDate;
        }

        public String getTransferMoneyInfo() {
            return transferMoneyInfo;
        }

        public void setTransferMoneyInfo(String transferMoneyInfo) {
            this.transferMoneyInfo = transferMoneyInfo;
        }

        public List<ItemListBean> getItemList() {
            return itemList;
        }

        public void setItemList(List<ItemListBean> itemList) {
            this.itemList = itemList;
        }

        public static class ItemListBean {
            private String name;
            /**
             * Same mapping as the order-level field: the key status fills statusX for each goods
             * line. The order and each of its items therefore carry their own status values, which
             * nothing here keeps in step.
             */
            @SerializedName("status")
            private String statusX;
            private String statusName;
            private int quantity;
            /**
             * Each item has its own remark beside the order's remark. The two are separate fields,
             * and neither falls back to the other.
             */
            private String remark;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}
