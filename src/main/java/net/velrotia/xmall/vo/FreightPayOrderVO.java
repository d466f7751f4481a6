/*
 * Holds one page of freight payment orders. data is a DataBean whose orderList holds the rows and
 * whose hasNext says whether another page follows. Each OrderListBean is a summary with id, sn,
 * counts, money amounts and creation time; it has fewer fields than the order bean in
 * FreightPayOrderDetailVO and no product rows.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * A page of freight payment orders.
 */
public class FreightPayOrderVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, so callers face two cases: no list at all, and an empty one.
         */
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
            /**
             * This row carries an id as a long. The order bean in FreightPayOrderDetailVO has no
             * id field, only sn.
             */
            private long id;
            private String sn;
            private int pkgNum;
            private int productQuantity;
            private double freight;
            private double collectMoneyAmount;
            /**
             * A long, like createDate in FreightPayOrderDetailVO, so both can go through the same
             * conversion. FreightThirdListVO keeps its createDate as a String instead.
             */
            private long createDate;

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

            public int getPkgNum() {
                return pkgNum;
            }

            public void setPkgNum(int pkgNum) {
                this.pkgNum = pkgNum;
            }

            public int getProductQuantity() {
                return productQuantity;
            }

            public void setProductQuantity(int productQuantity) {
                this.productQuantity = productQuantity;
            }

            public double getFreight() {
                return freight;
            }

            public void setFreight(double freight) {
                this.freight = freight;
            }

            public double getCollectMoneyAmount() {
                return collectMoneyAmount;
            }

            public void setCollectMoneyAmount(double collectMoneyAmount) {
                this.collectMoneyAmount = collectMoneyAmount;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }
        }
    }
}
