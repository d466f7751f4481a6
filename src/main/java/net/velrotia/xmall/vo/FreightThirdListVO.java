/*
 * Holds one page of third-party transport orders. data is a DataBean with orderList for the rows
 * and hasNext for whether another page follows. Each OrderListBean summarises one order with id,
 * sn, member, status, item count, freight, amount, pay type and creation time; goods lines are
 * held by FreightThirdDetailVO's itemList instead.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;
import java.util.List;

/**
 * A page of third-party transport orders.
 */
public class FreightThirdListVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<OrderListBean> orderList;
        private boolean hasNext;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public static class OrderListBean {
            private long id;
            private String sn;
            private String memberName;
            /**
             * As in FreightThirdDetailVO, Gson fills statusX from the key status. Keep the
             * annotation when renaming so the value is still read.
             */
            @SerializedName("status")
            private String statusX;
            private String statusName;
            /**
             * Stored as given; nothing here ties it to a count of goods lines.
             */
            private int itemCount;
            /**
             * freight and amount are doubles here, whereas FreightThirdDetailVO keeps its totals
             * as the strings totalFreightStr and totalAmountStr. Code handling both classes must
             * treat these figures differently.
             */
            private double freight;
            private double amount;
            private String payTypeName;
            /**
             * A String here, not a long as in FreightPayOrderVO. It is kept in whatever text form
             * it was set and cannot be compared or formatted as a time without parsing.
             */
            private String createDate;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getMemberName() {
                return memberName;
            }

            public void setMemberName(String memberName) {
                this.memberName = memberName;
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

            public int getItemCount() {
                return itemCount;
            }

            public void setItemCount(int itemCount) {
                this.itemCount = itemCount;
            }

            public double getFreight() {
                return freight;
            }

            public void setFreight(double freight) {
                this.freight = freight;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public String getPayTypeName() {
                return payTypeName;
            }

            public void setPayTypeName(String payTypeName) {
                this.payTypeName = payTypeName;
            }

            public String getCreateDate() {
                return createDate;
            }

            public void setCreateDate(String createDate) {
                this.createDate = createDate;
            }
        }
    }
}
