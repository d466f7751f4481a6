/*
 * Holds one page of payment records. DataBean carries the rows in orderList, hasNext for paging
 * and totalPriceSum as a figure of its own. Each OrderListBean is one payment, with payer,
 * content, date, pay type and amount.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class FinanceListVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean and OrderListBean both implement Serializable, because serializing DataBean also
     * writes each row. The list itself serializes only if the List implementation behind orderList
     * does.
     */
    public static class DataBean implements Serializable {
        /**
         * Stored as given, not computed from orderList; nothing here keeps it equal to the sum of
         * this page's totalPrice values.
         */
        private double totalPriceSum;
        private boolean hasNext;
        private List<OrderListBean> orderList;

        public double getTotalPriceSum() {
            return totalPriceSum;
        }

        public void setTotalPriceSum(double totalPriceSum) {
            this.totalPriceSum = totalPriceSum;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public static class OrderListBean implements Serializable {
            private String ownerName;
            private String payContent;
            /**
             * A java.util.Date is mutable and the getter returns the stored instance, so changing
             * that Date changes this record.
             */
            private Date payDate;
            private String payTypeName;
            private double totalPrice;

            public String getOwnerName() {
                return ownerName;
            }

            public void setOwnerName(String ownerName) {
                this.ownerName = ownerName;
            }

            public String getPayContent() {
                return payContent;
            }

            public void setPayContent(String payContent) {
                this.payContent = payContent;
            }

            public Date getPayDate() {
                return payDate;
            }

            public void setPayDate(Date payDate) {
                this.payDate = payDate;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public void setPayTypeName(String payTypeName) {
                this.payTypeName = payTypeName;
            }

            public double getTotalPrice() {
                return totalPrice;
            }

            public void setTotalPrice(double totalPrice) {
                this.totalPrice = totalPrice;
            }
        }
    }
}
