/*
 * Holds a list of credit-account bills: getData yields a DataBean whose tradeList holds the bills
 * next to a hasNext flag. Each TradeListBean pairs an id and bill name with a status text, an
 * amount and a paid flag. Every level has setters as well as getters, so instances can be built or
 * adjusted in code as well as read.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Bills of the garage's credit (hang-up) account.
 */
public class HangupBillListVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<TradeListBean> tradeList;
        /**
         * Primitive boolean, so a missing value reads as false.
         */
        private boolean hasNext;

        public List<TradeListBean> getTradeList() {
            return tradeList;
        }

        public void setTradeList(List<TradeListBean> tradeList) {
            this.tradeList = tradeList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public static class TradeListBean {
            private int id;
            private String billName;
            private String statusText;
            /**
             * Kept as a double, so sums of several amounts can pick up binary rounding error;
             * round before display or comparison, e.g. 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double amount;
            private boolean isPaid;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getBillName() {
                return billName;
            }

            public void setBillName(String billName) {
                this.billName = billName;
            }

            public String getStatusText() {
                return statusText;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            /**
             * Named isIsPaid because the field itself is isPaid and the getter adds its own is
             * prefix; it returns the same flag setIsPaid stores.
             */
            public boolean isIsPaid() {
                return isPaid;
            }

            public void setIsPaid(boolean isPaid) {
                this.isPaid = isPaid;
            }
        }
    }
}
