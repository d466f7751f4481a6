/*
 * Holds one order's detail view. data carries order-level fields (serial, date, shop, delivery
 * contact, payment and invoice text), two counts, three action flags and six money fields, then
 * groupList. Each GroupListBean pairs a list of supplier contacts with that group's order items.
 * Each item carries its own prices, status text, action flags and a SupplierInfoBean with a
 * manager list. Contact data thus appears at two levels: flattened per contact in
 * SupplierUserListBean, and nested per item under SupplierInfoBean.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * One order with its items grouped per supplier (/members/orders/orderDetail.jhtml).
 */
public class OrderDetailVTwoVO extends BaseVO {
    /**
     * Null until set, and every read below goes through it, so check it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Order-level part of the detail. Its money fields are held as sent; nothing here derives
     * actualPayAmount from the subtotal and the discounts.
     */
    public static class DataBean {
        private String sn;
        /**
         * Order time as a raw long rather than text, so callers convert it before showing it. It
         * is 0 until set.
         */
        private long orderDate;
        private String chainShopName;
        /**
         * The delivery contact is three text fields held as sent. mobileNo is a string, so leading
         * zeros and separators survive.
         */
        private String consignee;
        private String mobileNo;
        private String address;
        /**
         * logisticsLevelName, invoiceInfo and paymentMethodName arrive as ready text, not codes,
         * so they can be shown as they are.
         */
        private String logisticsLevelName;
        private String invoiceInfo;
        private String paymentMethodName;
        private String orderMemo;
        /**
         * productTypeNum and productNum are separate ints held as sent. This class does not count
         * them from groupList, so they may differ from what the lists hold.
         */
        private int productTypeNum;
        private int productNum;
        /**
         * Order-wide flags, false until set. An answer that never sets them reads as offering
         * neither payment, cancelling everything nor receiving the whole order.
         */
        private boolean isShowPayBtn;
        private boolean isShowCancelAllBtn;
        private boolean isCanTotalReceived;
        /**
         * The subtotal and the discounts are doubles, held approximately. For example, 0.1 + 0.2
         * in double gives 0.30000000000000004, so any sum callers make of these fields needs
         * rounding before display.
         */
        private double subTotalPrice;
        private double couponDiscount;
        private double onlinePayDiscount;
        private double promotionDiscount;
        private double balanceDiscount;
        /**
         * The amount to pay, as sent and not recomputed here. If a caller shows both this and
         * subTotalPrice minus the four discounts, the two can differ.
         */
        private double actualPayAmount;
        /**
         * One entry per group. Null until set, so callers check it before iterating.
         */
        private List<GroupListBean> groupList;

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(long orderDate) {
            this.orderDate = orderDate;
        }

        public String getChainShopName() {
            return chainShopName;
        }

        public void setChainShopName(String chainShopName) {
            this.chainShopName = chainShopName;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getLogisticsLevelName() {
            return logisticsLevelName;
        }

        public void setLogisticsLevelName(String logisticsLevelName) {
            this.logisticsLevelName = logisticsLevelName;
        }

        public String getInvoiceInfo() {
            return invoiceInfo;
        }

        public void setInvoiceInfo(String invoiceInfo) {
            this.invoiceInfo = invoiceInfo;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }

        public void setPaymentMethodName(String paymentMethodName) {
            this.paymentMethodName = paymentMethodName;
        }

        public String getOrderMemo() {
            return orderMemo;
        }

        public void setOrderMemo(String orderMemo) {
            this.orderMemo = orderMemo;
        }

        public int getProductTypeNum() {
            return productTypeNum;
        }

        public void setProductTypeNum(int productTypeNum) {
            this.productTypeNum = productTypeNum;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public boolean isIsShowPayBtn() {
            return isShowPayBtn;
        }

        public void setIsShowPayBtn(boolean isShowPayBtn) {
            this.isShowPayBtn = isShowPayBtn;
        }

        public boolean isIsShowCancelAllBtn() {
            return isShowCancelAllBtn;
        }

        public void setIsShowCancelAllBtn(boolean isShowCancelAllBtn) {
            this.isShowCancelAllBtn = isShowCancelAllBtn;
        }

        public boolean isIsCanTotalReceived() {
            return isCanTotalReceived;
        }

        public void setIsCanTotalReceived(boolean isCanTotalReceived) {
            this.isCanTotalReceived = isCanTotalReceived;
        }

        public double getSubTotalPrice() {
            return subTotalPrice;
        }

        public void setSubTotalPrice(double subTotalPrice) {
            this.subTotalPrice = subTotalPrice;
        }

        public double getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(double couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public double getOnlinePayDiscount() {
            return onlinePayDiscount;
        }

        public void setOnlinePayDiscount(double onlinePayDiscount) {
            this.onlinePayDiscount = onlinePayDiscount;
        }

        public double getPromotionDiscount() {
            return promotionDiscount;
        }

        public void setPromotionDiscount(double promotionDiscount) {
            this.promotionDiscount = promotionDiscount;
        }

        public double getBalanceDiscount() {
            return balanceDiscount;
        }

        public void setBalanceDiscount(double balanceDiscount) {
            this.balanceDiscount = balanceDiscount;
        }

        public double getActualPayAmount() {
            return actualPayAmount;
        }

        public void setActualPayAmount(double actualPayAmount) {
            this.actualPayAmount = actualPayAmount;
        }

        public List<GroupListBean> getGroupList() {
            return groupList;
        }

        public void setGroupList(List<GroupListBean> groupList) {
            this.groupList = groupList;
        }

        /**
         * Pairs a list of supplier contacts with a list of items. groupId and orderItemId are ints
         * that read 0 until set.
         */
        public static class GroupListBean {
            private int groupId;
            /**
             * An item id held at group level, separate from the orderItemId of each
             * OrderItemListBean. This class does not tie the two together.
             */
            private int orderItemId;
            private String displayName;
            /**
             * Contacts for the whole group, each flattened with the supplier's name and complaint
             * number. Each item's supplierInfo nests the same kinds of data under SupplierInfoBean
             * instead.
             */
            private List<SupplierUserListBean> supplierUserList;
            private List<OrderItemListBean> orderItemList;

            public int getGroupId() {
                return groupId;
            }

            public void setGroupId(int groupId) {
                this.groupId = groupId;
            }

            public int getOrderItemId() {
                return orderItemId;
            }

            public void setOrderItemId(int orderItemId) {
                this.orderItemId = orderItemId;
            }

            public String getDisplayName() {
                return displayName;
            }

            public void setDisplayName(String displayName) {
                this.displayName = displayName;
            }

            public List<SupplierUserListBean> getSupplierUserList() {
                return supplierUserList;
            }

            public void setSupplierUserList(List<SupplierUserListBean> supplierUserList) {
                this.supplierUserList = supplierUserList;
            }

            public List<OrderItemListBean> getOrderItemList() {
                return orderItemList;
            }

            public void setOrderItemList(List<OrderItemListBean> orderItemList) {
                this.orderItemList = orderItemList;
            }

            /**
             * One contact per entry. Each entry carries supplierName and complainTel alongside the
             * person's own details, so it can be shown without looking up a parent supplier.
             */
            public static class SupplierUserListBean {
                private String supplierName;
                private String complainTel;
                private String userName;
                private String mobile;
                private String fixPhone;
                /**
                 * Kept as text next to the phone numbers and null until set, so a contact may have
                 * phones but no imUserName.
                 */
                private String imUserName;
                /**
                 * Mutable flag, false until set. Nothing here clears it on the other contacts, so
                 * keeping only one contact selected is left to the caller.
                 */
                private boolean select;

                public String getSupplierName() {
                    return supplierName;
                }

                public void setSupplierName(String supplierName) {
                    this.supplierName = supplierName;
                }

                public String getComplainTel() {
                    return complainTel;
                }

                public void setComplainTel(String complainTel) {
                    this.complainTel = complainTel;
                }

                public String getUserName() {
                    return userName;
                }

                public void setUserName(String userName) {
                    this.userName = userName;
                }

                public String getMobile() {
                    return mobile;
                }

                public void setMobile(String mobile) {
                    this.mobile = mobile;
                }

                public String getFixPhone() {
                    return fixPhone;
                }

                public void setFixPhone(String fixPhone) {
                    this.fixPhone = fixPhone;
                }

                public String getImUserName() {
                    return imUserName;
                }

                public void setImUserName(String imUserName) {
                    this.imUserName = imUserName;
                }

                public boolean isSelect() {
                    return select;
                }

                public void setSelect(boolean select) {
                    this.select = select;
                }
            }

            /**
             * One ordered item with its ids, product data, prices, quantity, status text, action
             * flags and its own supplier info.
             */
            public static class OrderItemListBean {
                private int orderItemId;
                /**
                 * productId, enquiryId and returnOrderId are ints that read 0 until set, so this
                 * class alone cannot tell a 0 apart from an absent link.
                 */
                private int productId;
                private int enquiryId;
                private int returnOrderId;
                private String productName;
                /**
                 * Kept as text, so any leading zeros in the product serial survive.
                 */
                private String productSn;
                private String imageUrl;
                private String brand;
                private String quality;
                /**
                 * quality, warrantyInfo and prodState are free text held as sent, with no codes to
                 * check against.
                 */
                private String warrantyInfo;
                private String prodState;
                /**
                 * Primitive, false until set, so an item never given it reads as not reserved.
                 */
                private boolean reserve;
                /**
                 * price and actualPayPrice are doubles held as sent. Nothing here relates them to
                 * quantity or to the order totals; for example, a price of 12.5 with quantity 4 is
                 * not turned into 50.0 by this class.
                 */
                private double price;
                private double actualPayPrice;
                private int quantity;
                /**
                 * Status texts arrive ready to show, not as codes, so this class offers no state
                 * checks on them.
                 */
                private String orderItemStatusName;
                private String deliveryStatusName;
                private String afterSaleInfo;
                private String logisticsInfo;
                /**
                 * Per-item action flags, all false until set. Each is set on its own, so the class
                 * does not stop two conflicting flags from both being true.
                 */
                private boolean isCanCancel;
                private boolean isCanConfirmReceived;
                private boolean isCanReject;
                private boolean canReturnApply;
                private boolean isShowRejectReply;
                private boolean isShowReturnReply;
                private boolean isShowReturnComplete;
                private boolean isShowAfterSaleBtn;
                /**
                 * Null until set. Its type is the SupplierInfoBean declared at the top of
                 * OrderDetailVTwoVO, not a member of GroupListBean.
                 */
                private SupplierInfoBean supplierInfo;

                public int getOrderItemId() {
                    return orderItemId;
                }

                public void setOrderItemId(int orderItemId) {
                    this.orderItemId = orderItemId;
                }

                public int getProductId() {
                    return productId;
                }

                public void setProductId(int productId) {
                    this.productId = productId;
                }

                public int getEnquiryId() {
                    return enquiryId;
                }

                public void setEnquiryId(int enquiryId) {
                    this.enquiryId = enquiryId;
                }

                public int getReturnOrderId() {
                    return returnOrderId;
                }

                public void setReturnOrderId(int returnOrderId) {
                    this.returnOrderId = returnOrderId;
                }

                public String getProductName() {
                    return productName;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public String getProductSn() {
                    return productSn;
                }

                public void setProductSn(String productSn) {
                    this.productSn = productSn;
                }

                public String getImageUrl() {
                    return imageUrl;
                }

                public void setImageUrl(String imageUrl) {
                    this.imageUrl = imageUrl;
                }

                public String getBrand() {
                    return brand;
                }

                public void setBrand(String brand) {
                    this.brand = brand;
                }

                public String getQuality() {
                    return quality;
                }

                public void setQuality(String quality) {
                    this.quality = quality;
                }

                public String getWarrantyInfo() {
                    return warrantyInfo;
                }

                public void setWarrantyInfo(String warrantyInfo) {
                    this.warrantyInfo = warrantyInfo;
                }

                public String getProdState() {
                    return prodState;
                }

                public void setProdState(String prodState) {
                    this.prodState = prodState;
                }

                public boolean isReserve() {
                    return reserve;
                }

                public void setReserve(boolean reserve) {
                    this.reserve = reserve;
                }

                public double getPrice() {
                    return price;
                }

                public void setPrice(double price) {
                    this.price = price;
                }

                public double getActualPayPrice() {
                    return actualPayPrice;
                }

                public void setActualPayPrice(double actualPayPrice) {
                    this.actualPayPrice = actualPayPrice;
                }

                public int getQuantity() {
                    return quantity;
                }

                public void setQuantity(int quantity) {
                    this.quantity = quantity;
                }

                public String getOrderItemStatusName() {
                    return orderItemStatusName;
                }

                public void setOrderItemStatusName(String orderItemStatusName) {
                    this.orderItemStatusName = orderItemStatusName;
                }

                public String getDeliveryStatusName() {
                    return deliveryStatusName;
                }

                public void setDeliveryStatusName(String deliveryStatusName) {
                    this.deliveryStatusName = deliveryStatusName;
                }

                public String getAfterSaleInfo() {
                    return afterSaleInfo;
                }

                public void setAfterSaleInfo(String afterSaleInfo) {
                    this.afterSaleInfo = afterSaleInfo;
                }

                public String getLogisticsInfo() {
                    return logisticsInfo;
                }

                public void setLogisticsInfo(String logisticsInfo) {
                    this.logisticsInfo = logisticsInfo;
                }

                public boolean isIsCanCancel() {
                    return isCanCancel;
                }

                public void setIsCanCancel(boolean isCanCancel) {
                    this.isCanCancel = isCanCancel;
                }

                public boolean isIsCanConfirmReceived() {
                    return isCanConfirmReceived;
                }

                public void setIsCanConfirmReceived(boolean isCanConfirmReceived) {
                    this.isCanConfirmReceived = isCanConfirmReceived;
                }

                public boolean isIsCanReject() {
                    return isCanReject;
                }

                public void setIsCanReject(boolean isCanReject) {
                    this.isCanReject = isCanReject;
                }

                public boolean isCanReturnApply() {
                    return canReturnApply;
                }

                public void setCanReturnApply(boolean canReturnApply) {
                    this.canReturnApply = canReturnApply;
                }

                public boolean isShowRejectReply() {
                    return isShowRejectReply;
                }

                public void setIsShowRejectReply(boolean isShowRejectReply) {
                    this.isShowRejectReply = isShowRejectReply;
                }

                public boolean isShowReturnReply() {
                    return isShowReturnReply;
                }

                public void setIsShowReturnReply(boolean isShowReturnReply) {
                    this.isShowReturnReply = isShowReturnReply;
                }

                public boolean isShowReturnComplete() {
                    return isShowReturnComplete;
                }

                public void setIsShowReturnComplete(boolean isShowReturnComplete) {
                    this.isShowReturnComplete = isShowReturnComplete;
                }

                public boolean isShowAfterSaleBtn() {
                    return isShowAfterSaleBtn;
                }

                public void setIsShowAfterSaleBtn(boolean isShowAfterSaleBtn) {
                    this.isShowAfterSaleBtn = isShowAfterSaleBtn;
                }

                public SupplierInfoBean getSupplierInfo() {
                    return supplierInfo;
                }

                public void setSupplierInfo(SupplierInfoBean supplierInfo) {
                    this.supplierInfo = supplierInfo;
                }
            }
        }
    }

    /**
     * Declared directly in OrderDetailVTwoVO rather than inside the item class, so it is named
     * OrderDetailVTwoVO.SupplierInfoBean. It holds the supplier's name and complaint number
     * together with a list of managers.
     */
    public static class SupplierInfoBean {
        private String supplierName;
        private String complainTel;
        /**
         * Null until set. Callers must handle both null and an empty list, either of which leaves
         * no manager entries to show.
         */
        private List<ManagerListBean> managerList;

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getComplainTel() {
            return complainTel;
        }

        public void setComplainTel(String complainTel) {
            this.complainTel = complainTel;
        }

        public List<ManagerListBean> getManagerList() {
            return managerList;
        }

        public void setManagerList(List<ManagerListBean> managerList) {
            this.managerList = managerList;
        }

        /**
         * Has the same contact fields as SupplierUserListBean but without the supplier name and
         * complaint number, which sit on the enclosing SupplierInfoBean instead.
         */
        public static class ManagerListBean {
            private String userName;
            private String mobile;
            private String fixPhone;
            private String imUserName;
            /**
             * Mutable flag, false until set. As with SupplierUserListBean, nothing here keeps it
             * exclusive across managers, so any one-of-many rule is up to the caller.
             */
            private boolean select;

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getFixPhone() {
                return fixPhone;
            }

            public void setFixPhone(String fixPhone) {
                this.fixPhone = fixPhone;
            }

            public String getImUserName() {
                return imUserName;
            }

            public void setImUserName(String imUserName) {
                this.imUserName = imUserName;
            }

            public boolean isSelect() {
                return select;
            }

            public void setSelect(boolean select) {
                this.select = select;
            }
        }
    }
}
