/*
 * Holds the result of submitting an order. data carries the garage balance as text and a list of
 * Orders, each with a long id, a name, a serial sn and a double actualPayAmount.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 提交订单 (/orders/create.jhtml): the orders created (one per supplier) and the garage's balance.
 */
public class OrderCreateVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * The balance is text while each order's actualPayAmount is a double, so the balance must
         * be parsed before the two can be compared.
         */
        private String balance;
        /**
         * Null until set. The answer may return several orders, so callers should iterate rather
         * than take only the first.
         */
        private List<Orders> orders;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public List<Orders> getOrders() {
            return orders;
        }

        public void setOrders(List<Orders> orders) {
            this.orders = orders;
        }

        public static class Orders {
            /**
             * Long, unlike the int ids in the order detail classes, so ids above 2,147,483,647 fit
             * here.
             */
            private long id;
            private String name;
            private String sn;
            /**
             * Double, held only approximately, so a total summed over several orders may need
             * rounding before display.
             */
            private double actualPayAmount;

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

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public double getActualPayAmount() {
                return actualPayAmount;
            }

            public void setActualPayAmount(double actualPayAmount) {
                this.actualPayAmount = actualPayAmount;
            }
        }
    }
}
