/*
 * Holds a paged reply whose data carries a total count, a page count, a hasNext flag and a single
 * retList object. That object gathers sale, return, diamond and redshell figures, a msg text, a
 * mobile, a monthly stat pair and a list of flow records. Each flow record carries change amounts,
 * balances after the change, dates and ids. All members are plain fields with accessors, so
 * nothing is computed. The only mapping hint is the annotation tying the msg key to msgX.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class MyRecommenderDetailVO extends BaseVO{
    /**
     * Null until set, so every nested lookup such as getData().getRetList() must check each level.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * totalNum, hasNext and totalPage are stored as given. Nothing here checks that they agree
         * with each other or with the size of the flow list.
         */
        private int totalNum;
        /**
         * Despite the name, this holds one RetListBean, not a list, so the reply must carry an
         * object at this key. A JSON array there would make Gson fail with an expected-object
         * error.
         */
        private RetListBean retList;
        /**
         * Primitive, so an absent key leaves it false.
         */
        private boolean hasNext;
        private int totalPage;

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public RetListBean getRetList() {
            return retList;
        }

        public void setRetList(RetListBean retList) {
            this.retList = retList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public static class RetListBean {
            /**
             * These totals are doubles that default to 0.0 when absent. Binary doubles hold a
             * value like 0.1 only approximately, so format them before showing them.
             */
            private double totalSaleAmount;
            private double todayDiamond;
            private double diamondBalance;
            private double totalReturnAmount;
            private double todaySaleAmount;
            private double redshellBalance;
            private double todayRedshell;
            private double redshellCanout;
            /**
             * Gson reads the JSON key msg into this field. The Java name msgX can change freely,
             * but the annotation value must keep matching the reply.
             */
            @SerializedName("msg")
            private String msgX;
            /**
             * Null when absent, unlike the primitive totals above, which fall back to 0.0.
             */
            private MonthStatBean monthStat;
            private String mobile;
            /**
             * Null when the key is absent, while an empty JSON array gives an empty list, so
             * callers need both checks.
             */
            private List<FcFlowListBean> fcFlowList;

            public double getTotalSaleAmount() {
                return totalSaleAmount;
            }

            public void setTotalSaleAmount(double totalSaleAmount) {
                this.totalSaleAmount = totalSaleAmount;
            }

            public double getTodayDiamond() {
                return todayDiamond;
            }

            public void setTodayDiamond(double todayDiamond) {
                this.todayDiamond = todayDiamond;
            }

            public double getDiamondBalance() {
                return diamondBalance;
            }

            public void setDiamondBalance(double diamondBalance) {
                this.diamondBalance = diamondBalance;
            }

            public double getTotalReturnAmount() {
                return totalReturnAmount;
            }

            public void setTotalReturnAmount(double totalReturnAmount) {
                this.totalReturnAmount = totalReturnAmount;
            }

            public double getTodaySaleAmount() {
                return todaySaleAmount;
            }

            public void setTodaySaleAmount(double todaySaleAmount) {
                this.todaySaleAmount = todaySaleAmount;
            }

            public double getRedshellBalance() {
                return redshellBalance;
            }

            public void setRedshellBalance(double redshellBalance) {
                this.redshellBalance = redshellBalance;
            }

            public double getTodayRedshell() {
                return todayRedshell;
            }

            public void setTodayRedshell(double todayRedshell) {
                this.todayRedshell = todayRedshell;
            }

            public double getRedshellCanout() {
                return redshellCanout;
            }

            public void setRedshellCanout(double redshellCanout) {
                this.redshellCanout = redshellCanout;
            }

            public String getMsgX() {
                return msgX;
            }

            public void setMsgX(String msgX) {
                this.msgX = msgX;
            }

            public MonthStatBean getMonthStat() {
                return monthStat;
            }

            public void setMonthStat(MonthStatBean monthStat) {
                this.monthStat = monthStat;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public List<FcFlowListBean> getFcFlowList() {
                return fcFlowList;
            }

            public void setFcFlowList(List<FcFlowListBean> fcFlowList) {
                this.fcFlowList = fcFlowList;
            }

            /**
             * Two monthly figures, redshell and diamonds, stored as given. Nothing here sums them
             * from the flow list.
             */
            public static class MonthStatBean {
                private double redshell;
                private double diamonds;

                public double getDiamonds() {
                    return diamonds;
                }

                public void setDiamonds(double diamonds) {
                    this.diamonds = diamonds;
                }

                public double getRedshell() {
                    return redshell;
                }

                public void setRedshell(double redshell) {
                    this.redshell = redshell;
                }
            }

            /**
             * Represents one flow record. The snake_case fields create_date and subject_code must
             * keep those exact names, because Gson matches keys to field names by default unless
             * an annotation like the one on msgX says otherwise.
             */
            public static class FcFlowListBean {
                private String summary;
                private double saleAmount;
                /**
                 * optDate is kept as text while create_date is a long, and nothing here converts
                 * or compares the two.
                 */
                private String optDate;
                private long create_date;
                private double diamonds;
                private double returnAmount;
                private String name;
                /**
                 * The after-change balances sit beside the change amounts redshell and diamonds.
                 * Nothing here checks that one follows from the other.
                 */
                private double afterRedshell;
                private double redshell;
                private double afterDiamonds;
                private String subject_code;
                /**
                 * A long, so ids beyond the int limit of 2147483647 still fit; an absent key
                 * leaves 0.
                 */
                private long flowId;

                public String getSummary() {
                    return summary;
                }

                public void setSummary(String summary) {
                    this.summary = summary;
                }

                public double getSaleAmount() {
                    return saleAmount;
                }

                public void setSaleAmount(double saleAmount) {
                    this.saleAmount = saleAmount;
                }

                public String getOptDate() {
                    return optDate;
                }

                public void setOptDate(String optDate) {
                    this.optDate = optDate;
                }

                /**
                 * The accessor names keep the underscore, so bean tools see this property as
                 * create_date too.
                 */
                public long getCreate_date() {
                    return create_date;
                }

                public void setCreate_date(long create_date) {
                    this.create_date = create_date;
                }

                public double getDiamonds() {
                    return diamonds;
                }

                public void setDiamonds(double diamonds) {
                    this.diamonds = diamonds;
                }

                public double getReturnAmount() {
                    return returnAmount;
                }

                public void setReturnAmount(double returnAmount) {
                    this.returnAmount = returnAmount;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public double getAfterRedshell() {
                    return afterRedshell;
                }

                public void setAfterRedshell(double afterRedshell) {
                    this.afterRedshell = afterRedshell;
                }

                public double getRedshell() {
                    return redshell;
                }

                public void setRedshell(double redshell) {
                    this.redshell = redshell;
                }

                public double getAfterDiamonds() {
                    return afterDiamonds;
                }

                public void setAfterDiamonds(double afterDiamonds) {
                    this.afterDiamonds = afterDiamonds;
                }

                public String getSubject_code() {
                    return subject_code;
                }

                public void setSubject_code(String subject_code) {
                    this.subject_code = subject_code;
                }

                public long getFlowId() {
                    return flowId;
                }

                public void setFlowId(long flowId) {
                    this.flowId = flowId;
                }
            }
        }
    }
}
