/*
 * Holds one page of coin bills: XxIconDetail pairs the list of CoinBill entries with hasNext,
 * which tells whether a further page exists. Each CoinBill records a signed coinAmount, the action
 * and remark texts, the bill time and a balance; all numeric fields are primitives, so any the
 * answer leaves out read as 0.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 修车币明细 (/members/finance/coin/list.jhtml), one page; coinAmount is negative when spent.
 */
public class XxIconVO extends BaseVO {
    private XxIconDetail data;

    public XxIconDetail getData() {
        return data;
    }

    public void setData(XxIconDetail data) {
        this.data = data;
    }

    public static class XxIconDetail {
        private boolean hasNext;
        private List<CoinBill> coinBillList;

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<CoinBill> getCoinBillList() {
            return coinBillList;
        }

        public void setCoinBillList(List<CoinBill> coinBillList) {
            this.coinBillList = coinBillList;
        }
    }

    public static class CoinBill {
        /**
         * Signed: for example -30 means 30 coins spent and 50 means 50 gained; the sign alone
         * carries the direction, as there is no separate type field.
         */
        private int coinAmount;
        private String actionText;
        private String remark;
        private long billDate;
        /**
         * int like coinAmount, so only whole coins are held; nothing here checks that balance
         * agrees with the amounts listed.
         */
        private int balance;

        public int getCoinAmount() {
            return coinAmount;
        }

        public void setCoinAmount(int coinAmount) {
            this.coinAmount = coinAmount;
        }

        public String getActionText() {
            return actionText;
        }

        public void setActionText(String actionText) {
            this.actionText = actionText;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public long getBillDate() {
            return billDate;
        }

        public void setBillDate(long billDate) {
            this.billDate = billDate;
        }

        public int getBalance() {
            return balance;
        }

        public void setBalance(int balance) {
            this.balance = balance;
        }
    }
}
