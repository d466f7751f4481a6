/*
 * Response whose data holds a single UserDeposit rather than a list. That record is made of an id,
 * a tradeSn string and a depositAmount, and every member is a plain getter or setter.
 */
package net.velrotia.xmall.vo;

public class UserDepositVO extends BaseVO {

    private UserDeposit data;

    public UserDeposit getData() {
        return data;
    }

    public void setData(UserDeposit data) {
        this.data = data;
    }

    public static class UserDeposit {

        /**
         * Primitive int, so an unset id reads as 0.
         */
        private int id;
        private String tradeSn;
        /**
         * Stored as a double exactly as set, with no rounding or range check.
         */
        private double depositAmount;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getTradeSn() {
            return tradeSn;
        }

        public void setTradeSn(String tradeSn) {
            this.tradeSn = tradeSn;
        }

        public double getDepositAmount() {
            return depositAmount;
        }

        public void setDepositAmount(double depositAmount) {
            this.depositAmount = depositAmount;
        }
    }
}
