package net.velrotia.xmall.vo;

/**
 * Split of a bill repayment: what the balance covers and what is left to pay online.
 */
public class HangupBillPayCheckVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private double thirdPayAmount;

        public double getThirdPayAmount() {
            return thirdPayAmount;
        }

        public void setThirdPayAmount(double thirdPayAmount) {
            this.thirdPayAmount = thirdPayAmount;
        }
    }
}
