/*
 * Holds the after-sale (return or exchange) detail of one order item as it is read from a JSON
 * response. The outer object carries a single data object, and that object nests the apply record
 * with its process log, the return and exchange reason choices and the supplier contacts. Field
 * names double as JSON keys, and the one key that differs from its field is bridged with a Gson
 * SerializedName annotation. No method computes anything: each getter returns its field as stored
 * and each setter overwrites it, so a missing key leaves the Java default of 0, false or null.
 * Nested objects and lists are handed out by reference, so edits made through a getter change the
 * parsed object itself.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 退货/换货
 */
public class OrderAfterSelectDetailVO extends BaseVO{

    /**
     * data : {"actualAfterSaleAmount":0,"actualAfterSaleNum":0,"actualPayPrice":0,"afterSaleAmount":0,"afterSaleApplyInfo":{"actualAfterSaleAmount":0,"actualAfterSaleNum":0,"afterSaleAmount":0,"afterSaleNum":0,"auditInfo":"","reason":"","refundsInfo":""},"afterSaleInfo":"","afterSaleNum":1,"afterSaleStatus":"","afterSaleType":"","applyDate":1460805788000,"brand":"","isCanApplyReturn":false,"isSelfLogistics":false,"logisticsInfo":"","orderDate":1460805787000,"orderItemId":1,"orderItemSn":"1604161062181539641","orderItemStatus":"","orderItemStatusName":"","orderSn":"160416113723083","price":0,"productCondition":"","productName":"","quality":"","quantity":1,"returnOrderId":3496732,"returnReasonList":[],"subTotal":239,"supplierName":"","totalAmount":0,"totalDiscount":0}
     */


    private DataBean data;

    /**
     * Returns the payload object, which is null until it is set or filled from a data key, so
     * callers should check it before reading nested values.
     */
    public DataBean getData() {
        return data;
    }

    /**
     * Replaces the whole payload; nothing from the previous DataBean is merged into the new one.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Mirrors the data object: the order line's price, quantity, subtotal and discounts, the
     * requested and actual after-sale amounts and counts, status strings, eligibility flags, and
     * the lists behind the reason and contact choices. Amounts are doubles, counts and ids are
     * ints, and both dates are longs.
     */
    public static class DataBean {
        /**
         * actualAfterSaleAmount : 0
         * actualAfterSaleNum : 0
         * actualPayPrice : 0
         * afterSaleAmount : 0
         * afterSaleApplyInfo : {"actualAfterSaleAmount":0,"actualAfterSaleNum":0,"afterSaleAmount":0,"afterSaleNum":0,"auditInfo":"","reason":"","refundsInfo":""}
         * afterSaleInfo :
         * afterSaleNum : 1
         * afterSaleStatus :
         * afterSaleType :
         * applyDate : 1460805788000
         * brand :
         * isCanApplyReturn : false
         * isSelfLogistics : false
         * logisticsInfo :
         * orderDate : 1460805787000
         * orderItemId : 1
         * orderItemSn : 1604161062181539641
         * orderItemStatus :
         * orderItemStatusName :
         * orderSn : 160416113723083
         * price : 0
         * productCondition :
         * productName :
         * quality :
         * quantity : 1
         * returnOrderId : 3496732
         * returnReasonList : []
         * subTotal : 239
         * supplierName :
         * totalAmount : 0
         * totalDiscount : 0
         */

        private double actualAfterSaleAmount;
        /**
         * Counts are ints, so Gson rejects a fractional number under this key instead of rounding
         * it, and the whole parse fails.
         */
        private int actualAfterSaleNum;
        /**
         * Amounts are doubles, so an integer in the JSON such as the sample subTotal 239 reads as
         * 239.0 and a decimal price keeps its fraction. Binary rounding applies, so a sum of
         * several amounts may not come out exact to the cent.
         */
        private double actualPayPrice;
        private double afterSaleAmount;
        /**
         * The nested apply record repeats the names actualAfterSaleAmount, actualAfterSaleNum,
         * afterSaleAmount and afterSaleNum. Those are separate fields filled from the nested
         * object, and nothing here keeps them equal to the top-level ones.
         */
        private AfterSaleApplyInfoBean afterSaleApplyInfo;
        private String afterSaleInfo;
        private int afterSaleNum;
        /**
         * afterSaleStatus and afterSaleType are plain strings with no allowed set enforced here.
         * Comparisons must match the exact text received, and an absent key leaves null rather
         * than an empty string.
         */
        private String afterSaleStatus;
        private String afterSaleType;
        /**
         * Both dates are long because sample values such as 1460805788000 exceed Integer.MAX_VALUE
         * (2147483647); an int field would not hold them.
         */
        private long applyDate;
        private String brand;
        /**
         * Gson binds this by the field name, so the JSON key must be isCanApplyReturn with its
         * prefix. The accessor names isIsCanApplyReturn and setIsCanApplyReturn take no part in
         * parsing, and an absent key reads as false.
         */
        private boolean isCanApplyReturn;
        private boolean isSelfLogistics;
        private String logisticsInfo;
        private long orderDate;
        private int orderItemId;
        /**
         * orderItemSn and orderSn stay strings because the sample sends them quoted. The 19-digit
         * item number 1604161062181539641 would still fit a long, but as text it also keeps any
         * leading zeros.
         */
        private String orderItemSn;
        private String orderItemStatus;
        private String orderItemStatusName;
        private String orderSn;
        private double price;
        private String productCondition;
        private String productName;
        private String quality;
        private int quantity;
        /**
         * returnOrderId is an int: the sample 3496732 fits, but a value above 2147483647 would
         * fail to parse into this field.
         */
        private int returnOrderId;
        private double subTotal;
        private String supplierName;
        private double totalAmount;
        private double totalDiscount;
        private String paymentMethodName;//付款方式：在线支付/货到付款
        private String logisticsName;//物流名称：顺丰快递
        private String thumbnail;//产品图片URL
        /**
         * The return reasons and the exchange reasons both use ReturnReasonListBean, so every
         * entry carries a name and a selection flag. Either list is null, not empty, when its key
         * is missing, and callers must check for that before iterating.
         */
        private List<ReturnReasonListBean> returnReasonList;
        private List<ReturnReasonListBean> exchangeReasonList;//换货
        /**
         * Each contact entry is a supplier-side person with phone, chat and job fields. As with
         * the reason lists, the list is null when absent.
         */
        private List<ContactListBean> contactList;//联系人
        /**
         * isCanApplyExchange and isShowReturnReply follow the same rule as isCanApplyReturn: they
         * bind by field name and are false when missing.
         */
        private boolean isCanApplyExchange;
        private boolean isShowReturnReply;

        /**
         * These accessors come before the field they use, which Java allows. Unlike the other
         * flags, this field has no "is" prefix, so its JSON key is plainly defaultReceiveFlag.
         */
        public boolean isDefaultReceiveFlag() {
            return defaultReceiveFlag;
        }

        public void setDefaultReceiveFlag(boolean defaultReceiveFlag) {
            this.defaultReceiveFlag = defaultReceiveFlag;
        }

        private boolean defaultReceiveFlag;

        public String getAfterSaleType() {
            return afterSaleType;
        }

        public void setAfterSaleType(String afterSaleType) {
            this.afterSaleType = afterSaleType;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public int getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(int orderItemId) {
            this.orderItemId = orderItemId;
        }

        public String getAfterSaleStatus() {
            return afterSaleStatus;
        }

        public void setAfterSaleStatus(String afterSaleStatus) {
            this.afterSaleStatus = afterSaleStatus;
        }

        public String getProductCondition() {
            return productCondition;
        }

        public void setProductCondition(String productCondition) {
            this.productCondition = productCondition;
        }

        public int getAfterSaleNum() {
            return afterSaleNum;
        }

        public void setAfterSaleNum(int afterSaleNum) {
            this.afterSaleNum = afterSaleNum;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }

        public void setPaymentMethodName(String paymentMethodName) {
            this.paymentMethodName = paymentMethodName;
        }

        public double getSubTotal() {
            return subTotal;
        }

        public void setSubTotal(double subTotal) {
            this.subTotal = subTotal;
        }

        public double getAfterSaleAmount() {
            return afterSaleAmount;
        }

        public void setAfterSaleAmount(double afterSaleAmount) {
            this.afterSaleAmount = afterSaleAmount;
        }

        public String getOrderItemStatus() {
            return orderItemStatus;
        }

        public void setOrderItemStatus(String orderItemStatus) {
            this.orderItemStatus = orderItemStatus;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public double getActualPayPrice() {
            return actualPayPrice;
        }

        public void setActualPayPrice(double actualPayPrice) {
            this.actualPayPrice = actualPayPrice;
        }

        public String getLogisticsName() {
            return logisticsName;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getOrderItemSn() {
            return orderItemSn;
        }

        public void setOrderItemSn(String orderItemSn) {
            this.orderItemSn = orderItemSn;
        }

        /**
         * The doubled "IsIs" comes from the field name. Renaming the field would change the JSON
         * key it binds to, while renaming this method would not.
         */
        public boolean isIsCanApplyReturn() {
            return isCanApplyReturn;
        }

        public void setIsCanApplyReturn(boolean isCanApplyReturn) {
            this.isCanApplyReturn = isCanApplyReturn;
        }

        public String getLogisticsInfo() {
            return logisticsInfo;
        }

        public void setLogisticsInfo(String logisticsInfo) {
            this.logisticsInfo = logisticsInfo;
        }

        public double getTotalDiscount() {
            return totalDiscount;
        }

        public void setTotalDiscount(double totalDiscount) {
            this.totalDiscount = totalDiscount;
        }

        /**
         * Returns the raw long exactly as received; no conversion or time zone is applied here.
         */
        public long getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(long orderDate) {
            this.orderDate = orderDate;
        }

        public int getActualAfterSaleNum() {
            return actualAfterSaleNum;
        }

        public void setActualAfterSaleNum(int actualAfterSaleNum) {
            this.actualAfterSaleNum = actualAfterSaleNum;
        }

        public String getOrderItemStatusName() {
            return orderItemStatusName;
        }

        public void setOrderItemStatusName(String orderItemStatusName) {
            this.orderItemStatusName = orderItemStatusName;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public AfterSaleApplyInfoBean getAfterSaleApplyInfo() {
            return afterSaleApplyInfo;
        }

        public void setAfterSaleApplyInfo(AfterSaleApplyInfoBean afterSaleApplyInfo) {
            this.afterSaleApplyInfo = afterSaleApplyInfo;
        }

        public String getAfterSaleInfo() {
            return afterSaleInfo;
        }

        public void setAfterSaleInfo(String afterSaleInfo) {
            this.afterSaleInfo = afterSaleInfo;
        }

        public long getApplyDate() {
            return applyDate;
        }

        public void setApplyDate(long applyDate) {
            this.applyDate = applyDate;
        }

        public boolean isIsSelfLogistics() {
            return isSelfLogistics;
        }

        public void setIsSelfLogistics(boolean isSelfLogistics) {
            this.isSelfLogistics = isSelfLogistics;
        }

        public int getReturnOrderId() {
            return returnOrderId;
        }

        public void setReturnOrderId(int returnOrderId) {
            this.returnOrderId = returnOrderId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getThumbnail() {
            return thumbnail;
        }

        public void setThumbnail(String thumbnail) {
            this.thumbnail = thumbnail;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public double getActualAfterSaleAmount() {
            return actualAfterSaleAmount;
        }

        public void setActualAfterSaleAmount(double actualAfterSaleAmount) {
            this.actualAfterSaleAmount = actualAfterSaleAmount;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public boolean isIsShowReturnReply() {
            return isShowReturnReply;
        }

        public void setIsShowReturnReply(boolean isShowReturnReply) {
            this.isShowReturnReply = isShowReturnReply;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public boolean isIsCanApplyExchange() {
            return isCanApplyExchange;
        }

        public void setIsCanApplyExchange(boolean isCanApplyExchange) {
            this.isCanApplyExchange = isCanApplyExchange;
        }

        /**
         * Returns the stored list itself, so toggling a reason's flag through it changes this
         * object's state directly.
         */
        public List<ReturnReasonListBean> getReturnReasonList() {
            return returnReasonList;
        }

        /**
         * Replaces the list reference; no copy is taken, so later changes to the passed list show
         * through this bean.
         */
        public void setReturnReasonList(List<ReturnReasonListBean> returnReasonList) {
            this.returnReasonList = returnReasonList;
        }

        public List<ContactListBean> getContactList() {
            return contactList;
        }

        public void setContactList(List<ContactListBean> contactList) {
            this.contactList = contactList;
        }

        public List<ReturnReasonListBean> getExchangeReasonList() {
            return exchangeReasonList;
        }

        public void setExchangeReasonList(List<ReturnReasonListBean> exchangeReasonList) {
            this.exchangeReasonList = exchangeReasonList;
        }

        /**
         * Holds only a name. The exchangeReasonList field is typed with ReturnReasonListBean, so
         * exchange entries parsed from that key carry the isSelect flag as well.
         */
        public static class ExchangeReasonListBean {
            /**
             * name :
             */

            private String name;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * One supplier contact. Besides the seven keys shown in the sample, the class declares
         * supplierId, supplierName, supplierUserId and userName. Keys in the JSON that are not
         * declared here are skipped by Gson, and declared ones missing from it stay null or 0.
         */
        public static class ContactListBean {
            /**
             * complainTel :
             * fixPhone :
             * imUserName :
             * jobName :
             * mobile :
             * onlineState :
             * vehicleNames :
             */

            private String complainTel;
            private String fixPhone;
            private String imUserName;
            private String jobName;
            private String mobile;
            private String onlineState;
            /**
             * supplierId and supplierUserId are ints, so an absent key reads 0 and cannot be told
             * apart from a real id of 0.
             */
            private int supplierId;
            private String supplierName;
            private int supplierUserId;
            private String userName;
            /**
             * vehicleNames is a single string; if this key arrived as a JSON array, Gson would
             * fail to parse it into this field.
             */
            private String vehicleNames;

            public int getSupplierUserId() {
                return supplierUserId;
            }

            public void setSupplierUserId(int supplierUserId) {
                this.supplierUserId = supplierUserId;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            public int getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(int supplierId) {
                this.supplierId = supplierId;
            }

            public String getFixPhone() {
                return fixPhone;
            }

            public void setFixPhone(String fixPhone) {
                this.fixPhone = fixPhone;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getOnlineState() {
                return onlineState;
            }

            public void setOnlineState(String onlineState) {
                this.onlineState = onlineState;
            }

            public String getComplainTel() {
                return complainTel;
            }

            public void setComplainTel(String complainTel) {
                this.complainTel = complainTel;
            }

            public String getJobName() {
                return jobName;
            }

            public void setJobName(String jobName) {
                this.jobName = jobName;
            }

            public String getImUserName() {
                return imUserName;
            }

            public void setImUserName(String imUserName) {
                this.imUserName = imUserName;
            }

            public String getVehicleNames() {
                return vehicleNames;
            }

            public void setVehicleNames(String vehicleNames) {
                this.vehicleNames = vehicleNames;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * One selectable reason: a display name plus a selection flag.
         */
        public static class ReturnReasonListBean {
            /**
             * isSelect : false
             * name :
             */

            private boolean isSelect;
            private String name;

            /**
             * isSelect() and setSelect() read and write the field isSelect, so its JSON key is
             * isSelect. The flag can change after parsing, but setting it on one entry clears no
             * other entry, so a caller needing a single choice must reset the rest itself.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }
        }

        /**
         * The after-sale application record: requested and actual amounts and counts, reason and
         * reason description, audit and refund notes, type, product condition, status and the
         * process log.
         */
        public static class AfterSaleApplyInfoBean {
            /**
             * actualAfterSaleAmount : 0
             * actualAfterSaleNum : 0
             * afterSaleAmount : 0
             * afterSaleNum : 0
             * auditInfo :
             * reason :
             * refundsInfo :
             */

            private double actualAfterSaleAmount;
            /**
             * actualAfterSaleNum and afterSaleNum are ints with the same fractional-value limit as
             * the top-level counts.
             */
            private int actualAfterSaleNum;
            private double afterSaleAmount;
            private int afterSaleNum;
            private String auditInfo;
            private String reason;
            private String statusName;
            private String refundsInfo;
            private String afterSaleType;
            private String productCondition;
            /**
             * reasonDesc is a separate string from reason; each is filled only from its own key.
             */
            private String reasonDesc;
            /**
             * Entries keep the order of the JSON array; nothing here sorts them by optDate.
             */
            private List<ProcessLogListBean> processLogList;
            /**
             * Gson reads the JSON key "status" into statusX. The annotation, not the field name,
             * sets the key, so renaming statusX is harmless. Removing the annotation would make
             * Gson look for "statusX" and leave the field null.
             */
            @SerializedName("status")
            private String statusX;

            /**
             * Returns the value read from the JSON key status, or null when that key is missing.
             */
            public String getStatusX() {
                return statusX;
            }

            public void setStatusX(String statusX) {
                this.statusX = statusX;
            }

            public String getReason() {
                return reason;
            }

            public void setReason(String reason) {
                this.reason = reason;
            }

            public String getStatusName() {
                return statusName;
            }

            public void setStatusName(String statusName) {
                this.statusName = statusName;
            }

            public String getProductCondition() {
                return productCondition;
            }

            public void setProductCondition(String productCondition) {
                this.productCondition = productCondition;
            }

            public double getAfterSaleAmount() {
                return afterSaleAmount;
            }

            public void setAfterSaleAmount(double afterSaleAmount) {
                this.afterSaleAmount = afterSaleAmount;
            }

            public int getActualAfterSaleNum() {
                return actualAfterSaleNum;
            }

            public void setActualAfterSaleNum(int actualAfterSaleNum) {
                this.actualAfterSaleNum = actualAfterSaleNum;
            }

            public String getRefundsInfo() {
                return refundsInfo;
            }

            public void setRefundsInfo(String refundsInfo) {
                this.refundsInfo = refundsInfo;
            }

            public double getActualAfterSaleAmount() {
                return actualAfterSaleAmount;
            }

            public void setActualAfterSaleAmount(double actualAfterSaleAmount) {
                this.actualAfterSaleAmount = actualAfterSaleAmount;
            }

            public String getAfterSaleType() {
                return afterSaleType;
            }

            public void setAfterSaleType(String afterSaleType) {
                this.afterSaleType = afterSaleType;
            }

            public int getAfterSaleNum() {
                return afterSaleNum;
            }

            public void setAfterSaleNum(int afterSaleNum) {
                this.afterSaleNum = afterSaleNum;
            }

            public String getAuditInfo() {
                return auditInfo;
            }

            public void setAuditInfo(String auditInfo) {
                this.auditInfo = auditInfo;
            }

            public String getReasonDesc() {
                return reasonDesc;
            }

            public void setReasonDesc(String reasonDesc) {
                this.reasonDesc = reasonDesc;
            }

            public List<ProcessLogListBean> getProcessLogList() {
                return processLogList;
            }

            public void setProcessLogList(List<ProcessLogListBean> processLogList) {
                this.processLogList = processLogList;
            }

            /**
             * One entry of the processing history: content text, a name, an operator and optDate.
             */
            public static class ProcessLogListBean {
                /**
                 * content :
                 * name :
                 * operator :
                 * optDate : 0
                 */

                private String content;
                private String name;
                private String operator;
                /**
                 * optDate is long like the order dates. Its sample value is 0, which is also what
                 * it reads when the key is missing, so 0 cannot mark a real timestamp apart from
                 * an absent one.
                 */
                private long optDate;

                public String getContent() {
                    return content;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public long getOptDate() {
                    return optDate;
                }

                public void setOptDate(long optDate) {
                    this.optDate = optDate;
                }

                public String getName() {
                    return name;
                }

                public void setName(String name) {
                    this.name = name;
                }

                /**
                 * Returns the operator text as received, or null when the entry had no operator
                 * key.
                 */
                public String getOperator() {
                    return operator;
                }

                public void setOperator(String operator) {
                    this.operator = operator;
                }
            }
        }
    }
}
