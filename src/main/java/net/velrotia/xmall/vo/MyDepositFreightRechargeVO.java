/*
 * Holds a reply whose data carries a list of recharge options, each keeping a recharge amount, a
 * minus amount, an actual amount, a comment and a selection flag. No method computes, checks or
 * copies anything, so every getter returns exactly what was last set or parsed.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class MyDepositFreightRechargeVO extends BaseVO {

    private DataBean data;
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, so callers must check it before iterating.
         */
        private List<ConfigListBean> configList;

        public List<ConfigListBean> getConfigList() {
            return configList;
        }

        public void setConfigList(List<ConfigListBean> configList) {
            this.configList = configList;
        }

        public static class ConfigListBean {

            /**
             * Nothing here derives actualAmount from this and minusAmount; each of the three is
             * stored exactly as given.
             */
            private double rechargeAmount;
            private String comment;
            private double minusAmount;
            /**
             * Under default naming, a field-based mapper such as Gson keys this on the field name
             * isSelect rather than the accessor name. The flag stays false until it is set.
             */
            private boolean isSelect;
            private double actualAmount;

            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public double getRechargeAmount() {
                return rechargeAmount;
            }

            public void setRechargeAmount(double rechargeAmount) {
                this.rechargeAmount = rechargeAmount;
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

            public double getActualAmount() {
                return actualAmount;
            }

            public void setActualAmount(double actualAmount) {
                this.actualAmount = actualAmount;
            }
        }
    }


}
