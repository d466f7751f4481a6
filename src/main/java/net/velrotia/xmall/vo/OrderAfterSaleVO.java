/*
 * Holds a paged list of after-sale order items. The data object carries total and page counts,
 * hasNext, a resolvingNum count, a chain-shop flag and the item list. Each item carries product,
 * price, vehicle and status fields, button flags and one nested AfterSaleInfoBean with its own
 * flags and order ids. All members are plain fields with accessors, and nothing computes,
 * validates or copies, so every getter returns what was parsed or set.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class OrderAfterSaleVO extends BaseVO {

    /**
     * Null until set, so reading an item's info means checking data, orderList, the item and
     * afterSaleInfo in turn.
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
         * The paging counts are stored as sent and never checked against orderList.size(). For
         * example, a page of 10 items with totalNum 25 and totalPage 3 is kept unchanged.
         */
        private int totalNum;
        private boolean hasNext;
        private int totalPage;
        /**
         * Null when the key is absent and empty for an empty JSON array, so check both before
         * showing rows.
         */
        private List<OrderListBean> orderList;
        private int resolvingNum;
        /**
         * Gson keys this on the field name by default. The getter isIsCanSelectChainShops keeps
         * the is prefix, so bean tools also see a property named isCanSelectChainShops.
         */
        private boolean isCanSelectChainShops;

        public int getResolvingNum() {
            return resolvingNum;
        }

        public void setResolvingNum(int resolvingNum) {
            this.resolvingNum = resolvingNum;
        }

        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public boolean isIsCanSelectChainShops() {
            return isCanSelectChainShops;
        }

        public void setIsCanSelectChainShops(boolean isCanSelectChainShops) {
            this.isCanSelectChainShops = isCanSelectChainShops;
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

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        /**
         * Represents one order item. Boolean accessors follow two patterns: isShowViewBtn() reads
         * as a property named showViewBtn, while isIsShowAfterSaleBtn() reads as
         * isShowAfterSaleBtn. Code going through bean names must use each as written, but
         * field-based mapping sees only the field names.
         */
        public static class OrderListBean {

            /**
             * actualAfterSaleNum and afterSaleNum are separate ints, and nothing here ties either
             * to quantity. Do not assume actualAfterSaleNum is at most quantity.
             */
            private int actualAfterSaleNum;
            /**
             * The primitive flags in this class default to false when the reply omits them, so a
             * missing key reads the same as false.
             */
            private boolean isShowViewBtn;
            /**
             * Null when absent. Its isShowAfterSaleBtn and isShowCancelBtn are separate from the
             * same-named fields on this item, and setting one never changes the other.
             */
            private AfterSaleInfoBean afterSaleInfo;
            /**
             * Snake_case names such as logistics_info and order_item_status must match the reply's
             * keys exactly, since no annotation renames them.
             */
            private String logistics_info;
            private boolean isSelfLogistics;
            private String thumbnail;
            private String productCondition;
            private boolean isShowAfterSaleBtn;
            private String supplierName;
            private String sn;
            /**
             * price, totalDiscount, returnAmount and subTotal are separate doubles, and nothing
             * here derives subTotal from price and quantity. For example, price 12.5 with quantity
             * 2 is stored beside whatever subTotal arrives.
             */
            private double price;
            private String chainShopName;
            private boolean isShowCancelBtn;
            private int quantity;
            /**
             * orderDate and applyDate are longs kept as sent; nothing here turns them into dates
             * or compares them.
             */
            private long orderDate;
            /**
             * quality, brand and productCondition are free text as sent, and nothing here
             * restricts them to a fixed set.
             */
            private String quality;
            private String brand;
            /**
             * A String rather than an enum, so any value in the reply is kept, including ones no
             * caller expects.
             */
            private String afterSaleType;
            private int afterSaleNum;
            /**
             * The display name and the order_item_status code are stored apart, and nothing keeps
             * them in step.
             */
            private String orderItemStatusName;
            private long applyDate;
            private String productName;
            /**
             * orderItemId and goId are longs, so values past the int limit of 2147483647 still
             * fit; an absent key leaves 0.
             */
            private long orderItemId;
            private double totalDiscount;
            private String order_item_status;
            /**
             * Text only; nothing here picks behaviour from it.
             */
            private String paymentMethodName;
            private double returnAmount;
            private double subTotal;
            /**
             * vehicleName, plateNumber and vin are plain Strings that are null when absent.
             */
            private String vehicleName;
            private String plateNumber;
            private String vin;
            private long goId;

            public long getGoId() {
                return goId;
            }

            public void setGoId(long goId) {
                this.goId = goId;
            }

            public String getVin() {
                return vin;
            }

            public void setVin(String vin) {
                this.vin = vin;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public void setVehicleName(String vehicleName) {
                this.vehicleName = vehicleName;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public void setPlateNumber(String plateNumber) {
                this.plateNumber = plateNumber;
            }

            public double getSubTotal() {
                return subTotal;
            }

            public void setSubTotal(double subTotal) {
                this.subTotal = subTotal;
            }

            public boolean isShowViewBtn() {
                return isShowViewBtn;
            }

            /**
             * The setter name drops the is prefix while the field keeps it, but it still writes
             * isShowViewBtn directly.
             */
            public void setShowViewBtn(boolean showViewBtn) {
                isShowViewBtn = showViewBtn;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }

            public String getLogistics_info() {
                return logistics_info;
            }

            public void setLogistics_info(String logistics_info) {
                this.logistics_info = logistics_info;
            }

            public boolean isIsShowAfterSaleBtn() {
                return isShowAfterSaleBtn;
            }

            public void setIsShowAfterSaleBtn(boolean isShowAfterSaleBtn) {
                this.isShowAfterSaleBtn = isShowAfterSaleBtn;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public void setSupplierName(String supplierName) {
                this.supplierName = supplierName;
            }

            public long getOrderItemId() {
                return orderItemId;
            }

            public void setOrderItemId(long orderItemId) {
                this.orderItemId = orderItemId;
            }

            public String getProductCondition() {
                return productCondition;
            }

            public void setProductCondition(String productCondition) {
                this.productCondition = productCondition;
            }

            public String getPaymentMethodName() {
                return paymentMethodName;
            }

            public void setPaymentMethodName(String paymentMethodName) {
                this.paymentMethodName = paymentMethodName;
            }

            public boolean isIsShowCancelBtn() {
                return isShowCancelBtn;
            }

            public void setIsShowCancelBtn(boolean isShowCancelBtn) {
                this.isShowCancelBtn = isShowCancelBtn;
            }

            public int getAfterSaleNum() {
                return afterSaleNum;
            }

            public void setAfterSaleNum(int afterSaleNum) {
                this.afterSaleNum = afterSaleNum;
            }

            public String getAfterSaleType() {
                return afterSaleType;
            }

            public void setAfterSaleType(String afterSaleType) {
                this.afterSaleType = afterSaleType;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public String getSn() {
                return sn;
            }

            public void setSn(String sn) {
                this.sn = sn;
            }

            public double getTotalDiscount() {
                return totalDiscount;
            }

            public void setTotalDiscount(double totalDiscount) {
                this.totalDiscount = totalDiscount;
            }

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

            public AfterSaleInfoBean getAfterSaleInfo() {
                return afterSaleInfo;
            }

            public void setAfterSaleInfo(AfterSaleInfoBean afterSaleInfo) {
                this.afterSaleInfo = afterSaleInfo;
            }

            public boolean isIsSelfLogistics() {
                return isSelfLogistics;
            }

            public void setIsSelfLogistics(boolean isSelfLogistics) {
                this.isSelfLogistics = isSelfLogistics;
            }

            public long getApplyDate() {
                return applyDate;
            }

            public void setApplyDate(long applyDate) {
                this.applyDate = applyDate;
            }

            public String getOrder_item_status() {
                return order_item_status;
            }

            public void setOrder_item_status(String order_item_status) {
                this.order_item_status = order_item_status;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getChainShopName() {
                return chainShopName;
            }

            public void setChainShopName(String chainShopName) {
                this.chainShopName = chainShopName;
            }

            public String getQuality() {
                return quality;
            }

            public void setQuality(String quality) {
                this.quality = quality;
            }

            public String getBrand() {
                return brand;
            }

            public void setBrand(String brand) {
                this.brand = brand;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public double getReturnAmount() {
                return returnAmount;
            }

            public void setReturnAmount(double returnAmount) {
                this.returnAmount = returnAmount;
            }

            /**
             * This field is declared below its accessors. That placement changes nothing for Java
             * or for field-based mapping, which still keys it as displayMsg.
             */
            public String getDisplayMsg() {
                return displayMsg;
            }

            public void setDisplayMsg(String displayMsg) {
                this.displayMsg = displayMsg;
            }

            private String displayMsg;

            /**
             * Per-item after-sale state: button flags, the isCan flags and three order ids, one
             * each for return, reject and exchange. By default these field names are the keys a
             * field-based mapper reads.
             */
            public static class AfterSaleInfoBean {

                /**
                 * The accessors mix forms: isShowAfterSaleBtn() maps to bean property
                 * showAfterSaleBtn, while isIsCanCancel() maps to isCanCancel. Both kinds store to
                 * the fields unchanged.
                 */
                private boolean isShowAfterSaleBtn;
                private boolean isShowReceiveBtn;
                private boolean isShowCancelBtn;
                private boolean isCanReject;
                private boolean isCanCancel;
                private boolean isCanConfirmReceived;
                private boolean isShowReturnReply;
                private boolean isShowRejectReply;
                /**
                 * The three ids default to 0 when absent, so a zero here cannot be told apart from
                 * a missing id without the raw reply.
                 */
                private long returnOrderId;
                private long rejectOrderId;
                private long exchangeOrderId;

                public long getExchangeOrderId() {
                    return exchangeOrderId;
                }

                public void setExchangeOrderId(long exchangeOrderId) {
                    this.exchangeOrderId = exchangeOrderId;
                }

                /**
                 * This accessor pair is named for the property showCancelBtn, but the field it
                 * writes is isShowCancelBtn.
                 */
                public boolean isShowCancelBtn() {
                    return isShowCancelBtn;
                }

                public void setShowCancelBtn(boolean showCancelBtn) {
                    isShowCancelBtn = showCancelBtn;
                }

                public boolean isShowReceiveBtn() {
                    return isShowReceiveBtn;
                }

                public void setShowReceiveBtn(boolean showReceiveBtn) {
                    isShowReceiveBtn = showReceiveBtn;
                }

                public long getReturnOrderId() {
                    return returnOrderId;
                }

                public void setReturnOrderId(long returnOrderId) {
                    this.returnOrderId = returnOrderId;
                }

                public boolean isShowReturnReply() {
                    return isShowReturnReply;
                }

                public void setShowReturnReply(boolean showReturnReply) {
                    isShowReturnReply = showReturnReply;
                }

                public long getRejectOrderId() {
                    return rejectOrderId;
                }

                public void setRejectOrderId(long rejectOrderId) {
                    this.rejectOrderId = rejectOrderId;
                }

                public boolean isShowRejectReply() {
                    return isShowRejectReply;
                }

                public void setShowRejectReply(boolean showRejectReply) {
                    isShowRejectReply = showRejectReply;
                }



                /**
                 * Bean tools see this pair as showAfterSaleBtn, unlike OrderListBean's
                 * isIsShowAfterSaleBtn, which they see as isShowAfterSaleBtn.
                 */
                public boolean isShowAfterSaleBtn() {
                    return isShowAfterSaleBtn;
                }

                public void setShowAfterSaleBtn(boolean showAfterSaleBtn) {
                    isShowAfterSaleBtn = showAfterSaleBtn;
                }

                public boolean isIsCanCancel() {
                    return isCanCancel;
                }

                public void setIsCanCancel(boolean isCanCancel) {
                    this.isCanCancel = isCanCancel;
                }

                public boolean isIsCanReject() {
                    return isCanReject;
                }

                public void setIsCanReject(boolean isCanReject) {
                    this.isCanReject = isCanReject;
                }

                /**
                 * Like the other isCan flags, false unless set, and nothing here checks it against
                 * isShowReceiveBtn.
                 */
                public boolean isIsCanConfirmReceived() {
                    return isCanConfirmReceived;
                }

                public void setIsCanConfirmReceived(boolean isCanConfirmReceived) {
                    this.isCanConfirmReceived = isCanConfirmReceived;
                }
            }
        }
    }
}
