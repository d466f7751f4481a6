/*
 * Nests one freight order as data, then freightOrder, then a list of product rows. Readers walk
 * getData().getFreightOrder().getProductList() and must check each step for null. The order level
 * carries totals and money amounts, while each ProductListBean carries its own package and
 * quantity counts plus payment-related names. Nothing in these classes derives one level from the
 * other, so order totals and row values stay exactly as they were set.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * One freight payment order with its products.
 */
public class FreightPayOrderDetailVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set. This wrapper adds a level between data and the order fields, so a
         * missing freightOrder leaves the order unreadable even when data is present.
         */
        private FreightOrderBean freightOrder;

        public FreightOrderBean getFreightOrder() {
            return freightOrder;
        }

        public void setFreightOrder(FreightOrderBean freightOrder) {
            this.freightOrder = freightOrder;
        }

        public static class FreightOrderBean {
            private String sn;
            private String type;
            /**
             * status and statusName are separate strings. Nothing here maps one to the other, so
             * changing one alone leaves them out of step.
             */
            private String status;
            private String statusName;
            /**
             * freight, collectMoneyAmount, freightBalance, offlinePayFreight and onlineFreight are
             * independent doubles. No code here adds or compares them, so any relation between
             * them is not enforced by this class.
             */
            private double freight;
            /**
             * These order-level counts are not recomputed from productList. Each row has its own
             * pkgNum and productQuantity, so the order totals can disagree with the sums of the
             * rows and are kept as set.
             */
            private int productQuantity;
            private int pkgNum;
            /**
             * Held as a plain long rather than a Date. Turning it into a date needs a time unit,
             * and this class does not fix one.
             */
            private long createDate;
            private double collectMoneyAmount;
            private double freightBalance;
            private double offlinePayFreight;
            private double onlineFreight;
            /**
             * getProductList returns this list by reference, so adding or removing rows through it
             * alters this order.
             */
            private List<ProductListBean> productList;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public double getFreight() {
                return freight;
            }

            public void setFreight(double freight) {
                this.freight = freight;
            }

            public int getProductQuantity() {
                return productQuantity;
            }

            public void setProductQuantity(int productQuantity) {
                this.productQuantity = productQuantity;
            }

            public int getPkgNum() {
                return pkgNum;
            }

            public void setPkgNum(int pkgNum) {
                this.pkgNum = pkgNum;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public double getCollectMoneyAmount() {
                return collectMoneyAmount;
            }

            public void setCollectMoneyAmount(double collectMoneyAmount) {
                this.collectMoneyAmount = collectMoneyAmount;
            }

            public double getFreightBalance() {
                return freightBalance;
            }

            public void setFreightBalance(double freightBalance) {
                this.freightBalance = freightBalance;
            }

            public double getOfflinePayFreight() {
                return offlinePayFreight;
            }

            public void setOfflinePayFreight(double offlinePayFreight) {
                this.offlinePayFreight = offlinePayFreight;
            }

            public double getOnlineFreight() {
                return onlineFreight;
            }

            public void setOnlineFreight(double onlineFreight) {
                this.onlineFreight = onlineFreight;
            }

            public List<ProductListBean> getProductList() {
                return productList;
            }

            public void setProductList(List<ProductListBean> productList) {
                this.productList = productList;
            }

            public static class ProductListBean {
                private String orderItemSn;
                private String productName;
                /**
                 * Per-row counterparts of the order's pkgNum and productQuantity. The same names
                 * at both levels cover different scopes, so code reading them must pick the right
                 * level.
                 */
                private int pkgNum;
                private int productQuantity;
                private String freightPaymentTypeName;
                private String paymentMethodName;
                /**
                 * An int, not a boolean, and kept as set without range checks. Callers testing it
                 * must compare numbers rather than read a flag.
                 */
                private int isCollectMoney;

                public String getOrderItemSn() {
                    return orderItemSn;
                }

                public void setOrderItemSn(String orderItemSn) {
                    this.orderItemSn = orderItemSn;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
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

                public String getFreightPaymentTypeName() {
                    return freightPaymentTypeName;
                }

                public void setFreightPaymentTypeName(String freightPaymentTypeName) {
                    this.freightPaymentTypeName = freightPaymentTypeName;
                }

                public String getPaymentMethodName() {
                    return paymentMethodName;
                }

                public void setPaymentMethodName(String paymentMethodName) {
                    this.paymentMethodName = paymentMethodName;
                }

                public int getIsCollectMoney() {
                    return isCollectMoney;
                }

                public void setIsCollectMoney(int isCollectMoney) {
                    this.isCollectMoney = isCollectMoney;
                }
            }
        }
    }
}
