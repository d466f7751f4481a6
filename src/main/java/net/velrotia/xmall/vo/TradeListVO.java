/*
 * Holds one page of account trades: the outer object carries a TradeList, which has a list of
 * TradeDetail entries and a hasNext flag. TradeDetail is nested directly in TradeListVO, as a
 * sibling of TradeList and not inside it. The classes only store values through getters and
 * setters.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Balance statement: a page of account trades.
 */
public class TradeListVO extends BaseVO {
    private TradeList data;

    public TradeList getData() {
        return data;
    }

    public void setData(TradeList data) {
        this.data = data;
    }

    public static class TradeList {
        private List<TradeDetail> tradeList;
        /**
         * A primitive boolean, so if it is unset it reads false and looks like "no further page".
         */
        private boolean hasNext;

        public List<TradeDetail> getTradeList() {
            return tradeList;
        }

        public void setTradeList(List<TradeDetail> tradeList) {
            this.tradeList = tradeList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }
    }

    public static class TradeDetail {
        private long id;
        /**
         * An int code stored as given; nothing here ties it to which of cinAmount or coutAmount
         * holds a value.
         */
        private int inoutType;
        /**
         * Amounts are binary doubles, so values such as 0.1 aren't exact; adding entries can
         * drift, for example 0.1 + 0.2 gives 0.30000000000000004, so totals need rounding before
         * display.
         */
        private double cinAmount;
        private double coutAmount;
        private String subjectName;
        private String summary;
        /**
         * A long that reads 0 when unset; no unit is stated here.
         */
        private long createDate;
        private boolean canApplyReturn;
        /**
         * A separate String from canApplyReturn and not derived from it; the two are set on their
         * own.
         */
        private String fcReturnStatusName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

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

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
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

        public boolean isCanApplyReturn() {
            return canApplyReturn;
        }

        public void setCanApplyReturn(boolean canApplyReturn) {
            this.canApplyReturn = canApplyReturn;
        }

        public String getFcReturnStatusName() {
            return fcReturnStatusName;
        }

        public void setFcReturnStatusName(String fcReturnStatusName) {
            this.fcReturnStatusName = fcReturnStatusName;
        }
    }
}
