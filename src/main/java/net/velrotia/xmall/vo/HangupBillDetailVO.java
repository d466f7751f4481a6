/*
 * Holds a bill-detail response parsed with Gson. Its data field, a DataBean, carries one summary
 * bill in centralCheckOrderInfo, a page of order rows in retList, the paging values pageNum and
 * hasNext, and totalGoNum. Under Gson's default naming, each field reads the JSON key spelled like
 * it, and @SerializedName overrides that for both statusX fields. Primitive fields fall back to 0
 * or false when their key is missing, while object fields such as extend, garageInfo and retList
 * stay null. No method computes anything; each getter returns what parsing or a setter stored.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 挂单列表页面VO
 */
public class HangupBillDetailVO extends BaseVO {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Page-level wrapper. Its isShowPayBtn is a separate field from the one inside
     * CentralCheckOrderInfoBean, and nothing copies one to the other, so code that shows a pay
     * button must choose which flag it reads.
     */
    public static class DataBean {
        /**
         * isShowPayBtn : false
         * hasNext : false
         * totalGoNum : 986
         * pageNum : 1
         */

        private boolean isShowPayBtn;
        /**
         * Stays null when the response omits the summary bill, so callers must check it before
         * reading any amount.
         */
        private CentralCheckOrderInfoBean centralCheckOrderInfo;
        /**
         * hasNext and pageNum are carried as received, and this class does no paging itself; with
         * the keys missing, pageNum reads 0 and hasNext reads false.
         */
        private boolean hasNext;
        /**
         * totalGoNum is a count separate from each row's goNum; the listed total of 986 is not
         * summed from retList here.
         */
        private int totalGoNum;
        private int pageNum;
        /**
         * retList is null rather than empty when the key is absent, while a JSON empty array gives
         * an empty list.
         */
        private List<RetListBean> retList;

        public boolean isShowPayBtn() {
            return isShowPayBtn;
        }

        /**
         * Gson fills isShowPayBtn through the field, not through this setter, so the setter's name
         * has no effect on parsing.
         */
        public void setShowPayBtn(boolean showPayBtn) {
            isShowPayBtn = showPayBtn;
        }

        public CentralCheckOrderInfoBean getCentralCheckOrderInfo() {
            return centralCheckOrderInfo;
        }

        public void setCentralCheckOrderInfo(CentralCheckOrderInfoBean centralCheckOrderInfo) {
            this.centralCheckOrderInfo = centralCheckOrderInfo;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public int getTotalGoNum() {
            return totalGoNum;
        }

        public void setTotalGoNum(int totalGoNum) {
            this.totalGoNum = totalGoNum;
        }

        public int getPageNum() {
            return pageNum;
        }

        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }

        public List<RetListBean> getRetList() {
            return retList;
        }

        public void setRetList(List<RetListBean> retList) {
            this.retList = retList;
        }

        /**
         * Summary of one bill. Its money fields, namely amount, payedAmount, unpayAmount,
         * leftUnPayAmount and totalPaidAmount, are independent values from the response, and no
         * method here adds or subtracts them.
         */
        public static class CentralCheckOrderInfoBean {
            /**
             * amount : 0
             * badFinanceAmount : 0
             * badFinanceDate : null
             * billName :
             * createDate : 1480937832000
             * description : null
             * endDate : 1512473832000
             * garageId : 0
             * id : 0
             * isInvoice : true
             * isPaid : false
             * isShowPayBtn : false
             * lastPayDate : null
             * lastPayDateStr : null
             * leftUnPayAmount : 0
             * modifyDate : 1481009225000
             * month : 0
             * nowBadFinanceAmount : 0
             * overDueAmount : 0
             * overDueFeeRate : 0
             * overDueFees : 0
             * payedAmount : 0
             * period :
             * pickingCenterId : 1
             * sn :
             * startDate : 1480937832000
             * statusText : 未出账
             * status : FINANCE_NOT_PAID
             * totalOverDueFees : 0
             * totalPaidAmount : 0
             * type :
             * unpayAmount : 0
             */

            private double amount;
            private double badFinanceAmount;
            /**
             * badFinanceDate, description and lastPayDate are typed Object and listed as null.
             * When a value does arrive, Gson's Object handling yields a String, a Double for any
             * number, a List or a Map, so a caller must test the type before casting.
             */
            private Object badFinanceDate;
            private String billName;
            /**
             * createDate, endDate, modifyDate and startDate are long because listed values such as
             * 1480937832000 exceed the int maximum 2147483647, and an int field would make Gson
             * reject such a value.
             */
            private long createDate;
            private Object description;
            private long endDate;
            /**
             * extend and garageInfo are absent from the listed keys and stay null when the
             * response leaves them out, so getExtend().getCheckAccountContactUser() needs a null
             * check on getExtend() first.
             */
            private ExtendBean extend;
            private int garageId;
            private GarageInfoBean garageInfo;
            private int id;
            /**
             * isInvoice and isPaid read the keys of the same names; their getters are
             * isIsInvoice() and isIsPaid(), and those names play no part in parsing.
             */
            private boolean isInvoice;
            private boolean isPaid;
            /**
             * Bill-level pay-button flag, held apart from DataBean.isShowPayBtn.
             */
            private boolean isShowPayBtn;
            private Object lastPayDate;
            /**
             * lastPayDateStr is a String kept alongside the Object-typed lastPayDate, and nothing
             * here formats one from the other.
             */
            private String lastPayDateStr;
            private double leftUnPayAmount;
            private long modifyDate;
            /**
             * month, garageId, id and pickingCenterId are ints, so a missing key reads 0. That
             * matches the listed 0 for month, garageId and id, and the two cases cannot be told
             * apart.
             */
            private int month;
            /**
             * nowBadFinanceAmount, overDueAmount and overDueFeeRate are int while the other
             * amounts are double, so a fractional value such as 12.5 under one of these keys makes
             * Gson throw instead of rounding.
             */
            private int nowBadFinanceAmount;
            private int overDueAmount;
            private int overDueFeeRate;
            /**
             * overDueFees and totalOverDueFees are separate keys, and the class does not add one
             * into the other.
             */
            private double overDueFees;
            private double payedAmount;
            private String period;
            private int pickingCenterId;
            private String sn;
            private long startDate;
            private String statusText;
            /**
             * Binds the JSON key status to statusX; without the annotation Gson would look for a
             * key named statusX and leave this null. The listed value is FINANCE_NOT_PAID, and
             * statusText holds the display wording.
             */
            @SerializedName("status")
            private String statusX;
            private double totalOverDueFees;
            private double totalPaidAmount;
            private String type;
            private double unpayAmount;

            public double getLeftUnPayAmount() {
                return leftUnPayAmount;
            }

            public void setLeftUnPayAmount(double leftUnPayAmount) {
                this.leftUnPayAmount = leftUnPayAmount;
            }

            public double getTotalPaidAmount() {
                return totalPaidAmount;
            }

            public void setTotalPaidAmount(double totalPaidAmount) {
                this.totalPaidAmount = totalPaidAmount;
            }

            public boolean isShowPayBtn() {
                return isShowPayBtn;
            }

            public void setShowPayBtn(boolean showPayBtn) {
                isShowPayBtn = showPayBtn;
            }

            public ExtendBean getExtend() {
                return extend;
            }

            public void setExtend(ExtendBean extend) {
                this.extend = extend;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public long getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(long modifyDate) {
                this.modifyDate = modifyDate;
            }

            public int getPickingCenterId() {
                return pickingCenterId;
            }

            public void setPickingCenterId(int pickingCenterId) {
                this.pickingCenterId = pickingCenterId;
            }

            public int getGarageId() {
                return garageId;
            }

            public void setGarageId(int garageId) {
                this.garageId = garageId;
            }

            public int getMonth() {
                return month;
            }

            public void setMonth(int month) {
                this.month = month;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public String getPeriod() {
                return period;
            }

            public void setPeriod(String period) {
                this.period = period;
            }

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public boolean isIsInvoice() {
                return isInvoice;
            }

            public void setIsInvoice(boolean isInvoice) {
                this.isInvoice = isInvoice;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getPayedAmount() {
                return payedAmount;
            }

            public void setPayedAmount(double payedAmount) {
                this.payedAmount = payedAmount;
            }

            public double getUnpayAmount() {
                return unpayAmount;
            }

            public void setUnpayAmount(double unpayAmount) {
                this.unpayAmount = unpayAmount;
            }

            public Object getLastPayDate() {
                return lastPayDate;
            }

            public void setLastPayDate(Object lastPayDate) {
                this.lastPayDate = lastPayDate;
            }

            public Object getBadFinanceDate() {
                return badFinanceDate;
            }

            public void setBadFinanceDate(Object badFinanceDate) {
                this.badFinanceDate = badFinanceDate;
            }

            public long getStartDate() {
                return startDate;
            }

            public void setStartDate(long startDate) {
                this.startDate = startDate;
            }

            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public Object getDescription() {
                return description;
            }

            public void setDescription(Object description) {
                this.description = description;
            }

            public double getTotalOverDueFees() {
                return totalOverDueFees;
            }

            public void setTotalOverDueFees(double totalOverDueFees) {
                this.totalOverDueFees = totalOverDueFees;
            }

            public double getOverDueFees() {
                return overDueFees;
            }

            public void setOverDueFees(double overDueFees) {
                this.overDueFees = overDueFees;
            }

            public int getOverDueFeeRate() {
                return overDueFeeRate;
            }

            public void setOverDueFeeRate(int overDueFeeRate) {
                this.overDueFeeRate = overDueFeeRate;
            }

            public double getBadFinanceAmount() {
                return badFinanceAmount;
            }

            public void setBadFinanceAmount(double badFinanceAmount) {
                this.badFinanceAmount = badFinanceAmount;
            }

            public boolean isIsPaid() {
                return isPaid;
            }

            public void setIsPaid(boolean isPaid) {
                this.isPaid = isPaid;
            }

            public String getStatusText() {
                return statusText;
            }

            public void setStatusText(String statusText) {
                this.statusText = statusText;
            }

            public GarageInfoBean getGarageInfo() {
                return garageInfo;
            }

            public void setGarageInfo(GarageInfoBean garageInfo) {
                this.garageInfo = garageInfo;
            }

            public String getLastPayDateStr() {
                return lastPayDateStr;
            }

            public void setLastPayDateStr(String lastPayDateStr) {
                this.lastPayDateStr = lastPayDateStr;
            }

            public int getOverDueAmount() {
                return overDueAmount;
            }

            public void setOverDueAmount(int overDueAmount) {
                this.overDueAmount = overDueAmount;
            }

            public String getBillName() {
                return billName;
            }

            public void setBillName(String billName) {
                this.billName = billName;
            }

            public int getNowBadFinanceAmount() {
                return nowBadFinanceAmount;
            }

            public void setNowBadFinanceAmount(int nowBadFinanceAmount) {
                this.nowBadFinanceAmount = nowBadFinanceAmount;
            }

            /**
             * Nested object under the key extend, holding a single string; the whole object is
             * null when the key is absent.
             */
            public static class ExtendBean {

                private String checkAccountContactUser;

                public String getCheckAccountContactUser() {
                    return checkAccountContactUser;
                }

                public void setCheckAccountContactUser(String checkAccountContactUser) {
                    this.checkAccountContactUser = checkAccountContactUser;
                }
            }

            /**
             * Object under the key garageInfo; name and shortName are separate strings, and
             * neither is derived from the other.
             */
            public static class GarageInfoBean {

                private String name;
                private String shortName;

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public String getShortName() {
                    return shortName;
                }

                public void setShortName(String shortName) {
                    this.shortName = shortName;
                }
            }
        }

        /**
         * One order row in retList. The listed amount of 1770 equals invoiceAmount 1000 plus
         * noInvoiceAmount 770, but every amount here is only the value received, and nothing
         * checks that sum.
         */
        public static class RetListBean {
            /**
             * sn : 20190530-17016
             * goNum : 2
             * invoiceAmount : 1000
             * noInvoiceAmount : 770
             * invoiceType2 : HAVE
             * paymentDiscount : 0
             * orderType : INQUIRY
             * status : FINANCE_UNPAY
             * orderDate : 1559203655000
             * invoiceType : GENERAL_INVOICE
             * supplierOrderId : 0
             * SN : 20190530-17016
             * isReturnOrder : 0
             * couponDiscount : 6.9
             * id : 0
             * amount : 1770
             * totalAmount : 0
             * createDate : 1559203655000
             * paymentMethod : ARRIVED_PAY
             */

            private String sn;
            /**
             * goNum is per row (listed as 2) and is unrelated in code to DataBean.totalGoNum.
             */
            private int goNum;
            private double invoiceAmount;
            private double noInvoiceAmount;
            /**
             * invoiceType2 and invoiceType are distinct keys (listed as HAVE and GENERAL_INVOICE)
             * held side by side.
             */
            private String invoiceType2;
            /**
             * orderUser, supplierName and garageName have no listed keys, so they read null when a
             * row omits them.
             */
            private String orderUser;
            private double paymentDiscount;
            private String supplierName;
            private String orderType;
            /**
             * The same key-to-field binding as in the bill: JSON status lands in statusX, listed
             * here as FINANCE_UNPAY.
             */
            @SerializedName("status")
            private String statusX;
            private long orderDate;
            private String garageName;
            private String invoiceType;
            /**
             * supplierOrderId is an int listed as 0, so an absent key also reads 0.
             */
            private int supplierOrderId;
            /**
             * Key case matters to Gson, so sn and SN are two keys filling two fields. The listed
             * rows carry the same value in both, but nothing copies one into the other, and either
             * may be null on its own.
             */
            private String SN;
            /**
             * isReturnOrder is an int (listed as 0), not a boolean, and a JSON true or false under
             * this key makes Gson fail the parse.
             */
            private int isReturnOrder;
            /**
             * couponDiscount and paymentDiscount are doubles (listed as 6.9 and 0), and no amount
             * in this class is reduced by them.
             */
            private double couponDiscount;
            private int id;
            private double amount;
            /**
             * totalAmount is its own key, listed as 0 while amount is 1770, so it is not a copy of
             * amount.
             */
            private double totalAmount;
            /**
             * orderDate and createDate are long; the listed 1559203655000 is past the int maximum.
             */
            private long createDate;
            private String paymentMethod;

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public int getGoNum() {
                return goNum;
            }

            public void setGoNum(int goNum) {
                this.goNum = goNum;
            }

            public double getInvoiceAmount() {
                return invoiceAmount;
            }

            public void setInvoiceAmount(double invoiceAmount) {
                this.invoiceAmount = invoiceAmount;
            }

            public double getNoInvoiceAmount() {
                return noInvoiceAmount;
            }

            public void setNoInvoiceAmount(double noInvoiceAmount) {
                this.noInvoiceAmount = noInvoiceAmount;
            }

            public String getInvoiceType2() {
                return invoiceType2;
            }

            public void setInvoiceType2(String invoiceType2) {
                this.invoiceType2 = invoiceType2;
            }

            public String getOrderUser() {
                return orderUser;
            }

            public void setOrderUser(String orderUser) {
                this.orderUser = orderUser;
            }

            public double getPaymentDiscount() {
                return paymentDiscount;
            }

            public void setPaymentDiscount(double paymentDiscount) {
                this.paymentDiscount = paymentDiscount;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public long getOrderDate() {
                return orderDate;
            }

            public void setOrderDate(long orderDate) {
                this.orderDate = orderDate;
            }

            public String getGarageName() {
                return garageName;
            }

            public void setGarageName(String garageName) {
                this.garageName = garageName;
            }

            public String getInvoiceType() {
                return invoiceType;
            }

            public void setInvoiceType(String invoiceType) {
                this.invoiceType = invoiceType;
            }

            public int getSupplierOrderId() {
                return supplierOrderId;
            }

            public void setSupplierOrderId(int supplierOrderId) {
                this.supplierOrderId = supplierOrderId;
            }

            public String getSN() {
                return SN;
            }

            public void setSN(String SN) {
                this.SN = SN;
            }

            public int getIsReturnOrder() {
                return isReturnOrder;
            }

            public void setIsReturnOrder(int isReturnOrder) {
                this.isReturnOrder = isReturnOrder;
            }

            public double getCouponDiscount() {
                return couponDiscount;
            }

            public void setCouponDiscount(double couponDiscount) {
                this.couponDiscount = couponDiscount;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public double getAmount() {
                return amount;
            }

            public void setAmount(double amount) {
                this.amount = amount;
            }

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getPaymentMethod() {
                return paymentMethod;
            }

            public void setPaymentMethod(String paymentMethod) {
                this.paymentMethod = paymentMethod;
            }
        }
    }
}
