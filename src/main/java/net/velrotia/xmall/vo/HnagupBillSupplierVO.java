/*
 * Holds a list of supplier orders behind a bill: getData returns a DataBean with a retList of
 * RetListBean orders and a hasNext flag. Each order carries its SN, a numeric supplier order id,
 * an amount, an order date held as a long, the ordering user and two invoice type strings. Every
 * class has getters and setters, so the lists can be filled or changed in code.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Supplier orders that make up a credit-account bill.
 */
public class HnagupBillSupplierVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<RetListBean> retList;
        /**
         * Primitive, so false unless set.
         */
        private boolean hasNext;

        public List<RetListBean> getRetList() {
            return retList;
        }

        public void setRetList(List<RetListBean> retList) {
            this.retList = retList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public static class RetListBean {
            private String SN;
            private int supplierOrderId;
            /**
             * A double: round to the currency's decimals before display, since for example 19.9 *
             * 3 gives 59.699999999999996.
             */
            private double amount;
            /**
             * Held as a primitive long, so a missing date reads as 0; check for 0 before
             * formatting it as a date.
             */
            private long orderDate;
            private String orderUser;
            /**
             * Two separate invoice type strings, each null until set; nothing in this class ties
             * invoiceType2 to invoiceType.
             */
            private String invoiceType;
            private String invoiceType2;

            public String getSN() {
                return SN;
            }

            public void setSN(String SN) {
                this.SN = SN;
            }

            public int getSupplierOrderId() {
                return supplierOrderId;
            }

            public void setSupplierOrderId(int supplierOrderId) {
                this.supplierOrderId = supplierOrderId;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public long getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(long orderDate) {
                this.orderDate = orderDate;
            }

            public String getOrderUser() {
                return orderUser;
            }

            public void setOrderUser(String orderUser) {
                this.orderUser = orderUser;
            }

            public String getInvoiceType() {
                return invoiceType;
            }

            public void setInvoiceType(String invoiceType) {
                this.invoiceType = invoiceType;
            }

            public String getInvoiceType2() {
                return invoiceType2;
            }

            public void setInvoiceType2(String invoiceType2) {
                this.invoiceType2 = invoiceType2;
            }
        }
    }
}
