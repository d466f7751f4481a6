/*
 * Holds a reply whose data carries a balance and a list of coin recharge options. Each option
 * pairs a whole-number coin count and actual coin count with a money minus amount, a comment and a
 * selection flag. The accessors only store and return values, so nothing ties actualCoinNum to
 * coinNum.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class MyDepositXCionRechargeVO extends BaseVO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Primitive, so it reads 0.0 when never set rather than null.
         */
        private double balance;
        private List<ConfigListBean> configList;

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public List<ConfigListBean> getConfigList() {
            return configList;
        }

        public void setConfigList(List<ConfigListBean> configList) {
            this.configList = configList;
        }

        public static class ConfigListBean {

            /**
             * The coin counts are ints while minusAmount is a double, so coin counts and money
             * amounts use different types and need converting before any arithmetic between them.
             */
            private int coinNum;
            private String comment;
            private double minusAmount;
            /**
             * As in the freight options, a field-based mapper keys this on isSelect. Bean tools
             * instead read the isSelect()/setSelect pair as a property named select.
             */
            private boolean isSelect;
            private int actualCoinNum;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public int getActualCoinNum() {
                return actualCoinNum;
            }

            public void setActualCoinNum(int actualCoinNum) {
                this.actualCoinNum = actualCoinNum;
            }

            public int getCoinNum() {
                return coinNum;
            }

            public void setCoinNum(int coinNum) {
                this.coinNum = coinNum;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public double getMinusAmount() {
                return minusAmount;
            }

            public void setMinusAmount(double minusAmount) {
                this.minusAmount = minusAmount;
            }
        }
    }
}
