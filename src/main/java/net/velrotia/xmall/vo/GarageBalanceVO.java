/*
 * Carries the balance response: getData returns a DataBean whose single garageBalance number is
 * the value callers read.
 */
package net.velrotia.xmall.vo;

/**
 * 账户余额 (/member/{id}/balance.jhtml)
 */
public class GarageBalanceVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * A primitive double, so it reads 0.0 when never set rather than null.
         */
        private double garageBalance;

        public double getGarageBalance() {
            return garageBalance;
        }

        public void setGarageBalance(double garageBalance) {
            this.garageBalance = garageBalance;
        }
    }
}
