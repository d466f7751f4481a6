/*
 * Models the grouped order list: OrderVTwoVO wraps one DataBean that holds the OrderListBean
 * entries, a hasNext flag, chain-shop fields and per-status counts. Each OrderListBean splits into
 * GroupListBean entries, and each group holds its own supplier contacts and OrderItemListBean
 * lines. Reaching one product therefore means walking data, orderList, groupList and
 * orderItemList, with a null check at each step. Supplier details come in two shapes.
 * SupplierInfoBean is declared at the outer level, is shared by the order and item beans, and
 * nests its contacts in managerList. SupplierUserListBean puts the supplier and contact fields
 * flat on one object. Every class only stores and returns values, and none computes, validates or
 * copies anything.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Order groups of the order list (/members/orders/group/list.jhtml), with the status counts.
 */
public class OrderVTwoVO extends BaseVO {
    /**
     * Stays null until setData runs, so every read of the counts or the list must test it first.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<OrderListBean> orderList;
        /**
         * A primitive that reads false until set, so a missing value looks the same as an explicit
         * false.
         */
        private boolean hasNext;
        /**
         * canSelectChainShops and chainShopId are stored separately, and nothing here ties them
         * together. chainShopId reads 0 when never set.
         */
        private boolean canSelectChainShops;
        private int chainShopId;
        /**
         * The three counters are copied as given and none is derived from orderList, so they can
         * disagree with the number of entries held on this page.
         */
        private int unPaidNum;
        private int unresolvedNum;
        private int unDeliveriedNum;
        /**
         * A second unpaid counter, unPayNum, lives inside this nested bean rather than beside
         * unPaidNum. Reading it takes a null check on unPayShipOrderStat, because a missing object
         * stays null while unPaidNum defaults to 0.
         */
        private UnPayShipOrderStatBean unPayShipOrderStat;

        public List<OrderListBean> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderListBean> orderList) {
            this.orderList = orderList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }

        public boolean isCanSelectChainShops() {
            return canSelectChainShops;
        }

        public void setCanSelectChainShops(boolean canSelectChainShops) {
            this.canSelectChainShops = canSelectChainShops;
        }

        public int getChainShopId() {
            return chainShopId;
        }

        public void setChainShopId(int chainShopId) {
            this.chainShopId = chainShopId;
        }

        public int getUnPaidNum() {
            return unPaidNum;
        }

        public void setUnPaidNum(int unPaidNum) {
            this.unPaidNum = unPaidNum;
        }

        public int getUnresolvedNum() {
            return unresolvedNum;
        }

        public void setUnresolvedNum(int unresolvedNum) {
            this.unresolvedNum = unresolvedNum;
        }

        public int getUnDeliveriedNum() {
            return unDeliveriedNum;
        }

        public void setUnDeliveriedNum(int unDeliveriedNum) {
            this.unDeliveriedNum = unDeliveriedNum;
        }

        public UnPayShipOrderStatBean getUnPayShipOrderStat() {
            return unPayShipOrderStat;
        }

        public void setUnPayShipOrderStat(UnPayShipOrderStatBean unPayShipOrderStat) {
            this.unPayShipOrderStat = unPayShipOrderStat;
        }

        /**
         * Wraps a single int, and getUnPayNum returns 0 until setUnPayNum is called.
         */
        public static class UnPayShipOrderStatBean {
            private int unPayNum;

            public int getUnPayNum() {
                return unPayNum;
            }

            public void setUnPayNum(int unPayNum) {
                this.unPayNum = unPayNum;
            }
        }

        /**
         * One order on the list. Its orderId is an int, unlike the String id in OrderVO.OrderInfo,
         * so the two order models can't share ids without conversion.
         */
        public static class OrderListBean {
            private int orderId;
            private String orderType;
            private long orderDate;
            private String chainShopName;
            private boolean canDrawLottery;
            /**
             * The order-level supplier, of the shared outer SupplierInfoBean type. Each item line
             * may carry its own supplierInfo of the same type, and nothing here keeps the two
             * equal.
             */
            private SupplierInfoBean supplierInfo;
            /**
             * Field names beginning with "is" give getters named isIsShowPayBtn and
             * isIsShowCancelAllBtn, with setters setIsShowPayBtn and setIsShowCancelAllBtn.
             * Callers use these accessor names, so they stay as they are if the fields are
             * renamed.
             */
            private boolean isShowPayBtn;
            private boolean isShowCancelAllBtn;
            /**
             * Stored as given, not summed from the item lines. For example, lines of 12.5 × 2 and
             * 5.0 × 1 add up to 30.0, but this field holds only what setActualPayAmount last
             * received.
             */
            private double actualPayAmount;
            private List<GroupListBean> groupList;
            /**
             * A plain mutable flag that defaults to false. Beans are passed by reference, so
             * changing it through one holder changes it for every holder of the same instance.
             */
            private boolean open;

            public int getOrderId() {
                return orderId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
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

            public boolean isCanDrawLottery() {
                return canDrawLottery;
            }

            public void setCanDrawLottery(boolean canDrawLottery) {
                this.canDrawLottery = canDrawLottery;
            }

            public SupplierInfoBean getSupplierInfo() {
                return supplierInfo;
            }

            public void setSupplierInfo(SupplierInfoBean supplierInfo) {
                this.supplierInfo = supplierInfo;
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

            public boolean isOpen() {
                return open;
            }

            public void setOpen(boolean open) {
                this.open = open;
            }

            /**
             * A group within one order. It has its own orderItemId next to a full orderItemList,
             * and the two are stored independently, so the single id need not match any line in
             * the list.
             */
            public static class GroupListBean {
                private int groupId;
                private int orderItemId;
                private String displayName;
                /**
                 * Flat supplier-and-contact entries, one object per contact, each repeating
                 * supplierName and complainTel. By contrast, SupplierInfoBean keeps those two
                 * fields once and nests its contacts in managerList.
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

                public static class SupplierUserListBean {
                    private String supplierName;
                    private String complainTel;
                    private String userName;
                    private String mobile;
                    private String fixPhone;
                    private String imUserName;
                    /**
                     * Each entry keeps its own select flag. Setting it on one contact does not
                     * clear it on the others, since no method here relates the entries.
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
                 * Has the same simple name as OrderSuccessVO.DataBean.OrderItemListBean but is a
                 * different, larger type, so code that imports both must qualify one.
                 */
                public static class OrderItemListBean {
                    private int orderItemId;
                    /**
                     * enquiryId and orderItemId are both ints, so either reads 0 when never set,
                     * which can't be told from a real id of 0.
                     */
                    private int enquiryId;
                    private String productName;
                    private String productSn;
                    private String imageUrl;
                    private String brand;
                    private String quality;
                    private String warrantyInfo;
                    private String prodState;
                    /**
                     * A per-line flag; OrderVO keeps reserve at the order level in OrderInfo
                     * instead.
                     */
                    private boolean reserve;
                    /**
                     * price and quantity are kept apart, and no product of the two is stored here.
                     * Callers that need a line total multiply them, so 12.5 and 2 give 25.0.
                     */
                    private double price;
                    private int quantity;
                    /**
                     * Both status fields are free-form strings stored as given, and no enum or
                     * check limits their values.
                     */
                    private String orderItemStatusName;
                    private String deliveryStatusName;
                    /**
                     * This flag's getter is named isShowLogisticsInfoBtn, the same as the field,
                     * while the setter is setIsShowLogisticsInfoBtn. Unlike isIsShowPayBtn on the
                     * order bean, the getter has no doubled prefix.
                     */
                    private boolean isShowLogisticsInfoBtn;
                    /**
                     * The line-level supplier, of the shared outer SupplierInfoBean type, so any
                     * change to that class reaches both this field and OrderListBean.supplierInfo.
                     */
                    private SupplierInfoBean supplierInfo;

                    public int getOrderItemId() {
                        return orderItemId;
                    }

                    public void setOrderItemId(int orderItemId) {
                        this.orderItemId = orderItemId;
                    }

                    public int getEnquiryId() {
                        return enquiryId;
                    }

                    public void setEnquiryId(int enquiryId) {
                        this.enquiryId = enquiryId;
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

                    public boolean isShowLogisticsInfoBtn() {
                        return isShowLogisticsInfoBtn;
                    }

                    public void setIsShowLogisticsInfoBtn(boolean isShowLogisticsInfoBtn) {
                        this.isShowLogisticsInfoBtn = isShowLogisticsInfoBtn;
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
    }

    /**
     * Declared at the outer level and used by both OrderListBean and OrderItemListBean, so one
     * change here alters the supplier shape for both.
     */
    public static class SupplierInfoBean {
        private String supplierName;
        private String complainTel;
        /**
         * Holds the contact people for this supplier. It is null when never set, and the setter
         * keeps the caller's list rather than a copy.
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
         * Has the same four contact fields and select flag as SupplierUserListBean, but not
         * supplierName or complainTel, which sit once on the enclosing SupplierInfoBean.
         */
        public static class ManagerListBean {
            private String userName;
            private String mobile;
            private String fixPhone;
            private String imUserName;
            /**
             * Defaults to false. Nothing here limits a list to one selected manager, so several
             * entries can be true at once.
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
