/*
 * Holds one page of goodwill detail: the outer object carries a UserCreditData with a hasNext flag
 * and a list of UserCredit entries. Each entry has the same inoutType, cinAmount, coutAmount,
 * summary and createDate fields as TradeListVO.TradeDetail, plus goodwillName and a balance, and
 * has no id or return fields.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 商誉明细 (/members/finance/goodwill/detail.jhtml), one page; inoutType 1 is a gain, -1 a loss.
 */
public class UserCreditVO extends BaseVO {
    private UserCreditData data;

    public UserCreditData getData() {
        return data;
    }

    public void setData(UserCreditData data) {
        this.data = data;
    }

    public static class UserCreditData {
        /**
         * Reads false when unset, the same as an explicit "no further page".
         */
        private boolean hasNext;
        private List<UserCredit> detailList;

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<UserCredit> getDetailList() {
            return detailList;
        }

        public void setDetailList(List<UserCredit> detailList) {
            this.detailList = detailList;
        }
    }

    /**
     * A separate class from TradeListVO.TradeDetail even though many fields match, so values have
     * to be copied field by field to move between them.
     */
    public static class UserCredit {
        private int inoutType;
        /**
         * Both amounts are doubles, so sums can pick up binary rounding error, for example 0.1 +
         * 0.2 gives 0.30000000000000004.
         */
        private double cinAmount;
        private double coutAmount;
        private String goodwillName;
        private String summary;
        private long createDate;
        /**
         * Stored as given, not worked out from the amounts; nothing checks that one entry's
         * balance equals the previous balance plus cinAmount minus coutAmount.
         */
        private double balance;

        public int getInoutType() {
            return inoutType;
        }

        public void setInoutType(int inoutType) {
            this.inoutType = inoutType;
        }

        public double getCinAmount() {
            return cinAmount;
        }

        public void setCinAmount(double cinAmount) {
            this.cinAmount = cinAmount;
        }

        public double getCoutAmount() {
            return coutAmount;
        }

        public void setCoutAmount(double coutAmount) {
            this.coutAmount = coutAmount;
        }

        public String getGoodwillName() {
            return goodwillName;
        }

        public void setGoodwillName(String goodwillName) {
            this.goodwillName = goodwillName;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }
    }
}
