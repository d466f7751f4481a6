/*
 * Holds the response of an order submission as a tree of mutable data holders that have only
 * getters and setters. OrderSubVO extends BaseVO and carries one OrderSubDataVO, which holds the
 * Order, the shipping options on offer, an alert message and a cash-on-delivery flag. Order fans
 * out into item lines (OrderItems), groups (GroupOrderListBean with its own items, supplier users
 * and charge-up figures), per-shop summaries (ShopOrder), coupon data, charge-up pay info and
 * stored checkout choices. No method checks or derives any amount, so totals, freight and counts
 * stay exactly as set and can disagree with each other.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * The only state of its own is the data reference, which is null until setData is called, so a
 * chain such as getData().getOrder() needs a null guard on a fresh object.
 */
public class OrderSubVO extends BaseVO {
    private OrderSubDataVO data;

    public OrderSubDataVO getData() {
        return data;
    }

    public void setData(OrderSubDataVO data) {
        this.data = data;
    }

    /**
     * One line of Order.orderItems. It shares the product and pricing fields of OrderItemListBean
     * but has no brand, quality, part number, reserve flag, supplier or warranty data, so moving
     * values between the two kinds of line maps only the shared fields.
     */
    public static class OrderItems {
        private int cartItemId;
        /**
         * freight and totalFreight are set separately and no setter links them: freight 5.0 with
         * quantity 3 leaves totalFreight at 0.0 unless the caller also sets it to 15.0.
         */
        private double freight;
        private String image;
        private String pkg;
        private double price;
        private int prodId;
        private String prodName;
        private String prodSn;
        /**
         * prodState is free text; no set of allowed values is enforced here, and null is kept like
         * any other string.
         */
        private String prodState;
        /**
         * quantity is an int, so it holds whole counts only, unlike ShopOrder.quantity, which is a
         * String.
         */
        private int quantity;
        /**
         * subtotal is stored as given; setPrice and setQuantity leave it alone, so price 2.5 with
         * quantity 4 reads back whatever subtotal was last set, not 10.0.
         */
        private double subtotal;
        private double totalFreight;

        public String getProdSn() {
            return prodSn;
        }

        public void setProdSn(String prodSn) {
            this.prodSn = prodSn;
        }

        public double getSubtotal() {
            return subtotal;
        }

        public void setSubtotal(double subtotal) {
            this.subtotal = subtotal;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getProdName() {
            return prodName;
        }

        public void setProdName(String prodName) {
            this.prodName = prodName;
        }

        public int getCartItemId() {
            return cartItemId;
        }

        public void setCartItemId(int cartItemId) {
            this.cartItemId = cartItemId;
        }

        public int getProdId() {
            return prodId;
        }

        public void setProdId(int prodId) {
            this.prodId = prodId;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public String getPkg() {
            return pkg;
        }

        public void setPkg(String pkg) {
            this.pkg = pkg;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(double totalFreight) {
            this.totalFreight = totalFreight;
        }

        public String getProdState() {
            return prodState;
        }

        public void setProdState(String prodState) {
            this.prodState = prodState;
        }
    }

    /**
     * One entry of Order.groupOrderList: the group identity (groupId, makeId, displayName), the
     * group's charge-up figures, the supplier users for the group and its item lines. The nested
     * classes below supply the element types of its lists and of OrderItemListBean.supplierInfo.
     */
    public static class GroupOrderListBean {
        private int groupId;
        private String displayName;
        private int makeId;

        /**
         * chargeupInfo is typed ChargeupInfoBean, not the similarly named ChargeUpInfo; the two
         * have the same four fields, but ChargeupInfoBean keeps balance as an int.
         */
        private ChargeupInfoBean chargeupInfo;
        /**
         * Both lists are null until set, and the setters store the caller's own list reference, so
         * later changes to that list show through the getters.
         */
        private List<SupplierUserListBean> supplierUserList;
        private List<OrderItemListBean> orderItemList;

        public int getGroupId() {
            return groupId;
        }

        public void setGroupId(int groupId) {
            this.groupId = groupId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public int getMakeId() {
            return makeId;
        }

        public void setMakeId(int makeId) {
            this.makeId = makeId;
        }

        public ChargeupInfoBean getChargeupInfo() {
            return chargeupInfo;
        }

        public void setChargeupInfo(ChargeupInfoBean chargeupInfo) {
            this.chargeupInfo = chargeupInfo;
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
         * Same four fields as ChargeupInfoBean, but balance is a double here, so a balance such as
         * 200.5 is kept as is.
         */
        public static class ChargeUpInfo {
            private double totalAmount;
            private boolean canChargeUp;
            private double balance;
            private String msg;

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public boolean isCanChargeUp() {
                return canChargeUp;
            }

            public void setCanChargeUp(boolean canChargeUp) {
                this.canChargeUp = canChargeUp;
            }

            public double getBalance() {
                return balance;
            }

            public void setBalance(double balance) {
                this.balance = balance;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
        /**
         * Supplier name and complaint phone attached to one OrderItemListBean; a smaller record
         * than SupplierUserListBean, which adds an id, user names, phones and a selection flag.
         */
        public static class SupplierInfo {
            private String complainTel;
            private String supplierName;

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
        }
        /**
         * quantity is an int while price and subtotal are doubles. Nothing in this class
         * derives subtotal from price times quantity, so the three can disagree if set separately.
         */
        public static class OrderItemListBean {
            /**
             * The int ids default to 0, so an unset cartItemId or prodId reads back as 0 rather
             * than null.
             */
            private int cartItemId;
            private int prodId;
            private String prodName;
            private String originalPartNo;
            private String prodSn;
            private String brand;
            private String quality;
            private double price;
            /**
             * totalFreight, freight and subtotal are doubles, as in OrderItems, so an amount with
             * cents such as 12.9 is held as it is.
             */
            private double totalFreight;
            private double freight;
            private int quantity;
            private double subtotal;

            private String prodState;
            /**
             * Under JavaBeans naming, the accessors isReserve and setReserve expose this flag as a
             * property called reserve, not isReserve.
             */
            private boolean isReserve;//是否是预订商品
            /**
             * supplierInfo is null until set, so reading getSupplierInfo().getSupplierName() on a
             * line without supplier data throws NullPointerException.
             */
            private SupplierInfo supplierInfo;
            private String pkg;//包装?
            private String image;
            private String warrantyInfo;

            public String getWarrantyInfo() {
                return warrantyInfo;
            }

            public void setWarrantyInfo(String warrantyInfo) {
                this.warrantyInfo = warrantyInfo;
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

            public boolean isReserve() {
                return isReserve;
            }

            /**
             * Assigns the same isReserve field that isReserve() returns; the parameter name
             * differs only to avoid shadowing the field.
             */
            public void setReserve(boolean reserve) {
                isReserve = reserve;
            }

            public SupplierInfo getSupplierInfo() {
                return supplierInfo;
            }

            public void setSupplierInfo(SupplierInfo supplierInfo) {
                this.supplierInfo = supplierInfo;
            }

            public double getPrice() {
                return price;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public String getProdName() {
                return prodName;
            }

            public void setProdName(String prodName) {
                this.prodName = prodName;
            }

            public int getCartItemId() {
                return cartItemId;
            }

            public void setCartItemId(int cartItemId) {
                this.cartItemId = cartItemId;
            }

            public String getOriginalPartNo() {
                return originalPartNo;
            }

            public void setOriginalPartNo(String originalPartNo) {
                this.originalPartNo = originalPartNo;
            }

            public String getProdSn() {
                return prodSn;
            }

            public void setProdSn(String prodSn) {
                this.prodSn = prodSn;
            }


            public int getProdId() {
                return prodId;
            }

            public void setProdId(int prodId) {
                this.prodId = prodId;
            }

            public double getFreight() {
                return freight;
            }

            public void setFreight(double freight) {
                this.freight = freight;
            }

            public String getPkg() {
                return pkg;
            }

            public void setPkg(String pkg) {
                this.pkg = pkg;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getQuantity() {
                return quantity;
            }

            public void setQuantity(int quantity) {
                this.quantity = quantity;
            }

            public double getTotalFreight() {
                return totalFreight;
            }

            public void setTotalFreight(double totalFreight) {
                this.totalFreight = totalFreight;
            }

            public double getSubtotal() {
                return subtotal;
            }

            public void setSubtotal(double subtotal) {
                this.subtotal = subtotal;
            }

            public String getProdState() {
                return prodState;
            }

            public void setProdState(String prodState) {
                this.prodState = prodState;
            }
        }

        /**
         * One supplier contact within GroupOrderListBean.supplierUserList. isSelect is a flag per
         * entry, and nothing in this class limits how many entries of the list have it set at
         * once.
         */
        public static class SupplierUserListBean {
            private boolean isSelect;
            private int supplierUserId;
            private String supplierName;
            private String fixPhone;
            private String userName;
            private String complainTel;
            private String imUserName;
            private String mobile;

            /**
             * Under JavaBeans naming, isSelect and setSelect expose this flag as a property called
             * select.
             */
            public boolean isSelect() {
                return isSelect;
            }

            public void setSelect(boolean select) {
                isSelect = select;
            }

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

            public String getComplainTel() {
                return complainTel;
            }

            public void setComplainTel(String complainTel) {
                this.complainTel = complainTel;
            }

            public String getImUserName() {
                return imUserName;
            }

            public void setImUserName(String imUserName) {
                this.imUserName = imUserName;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }
        }

        /**
         * Charge-up figures for one group. The sample above shows totalAmount 100 against balance
         * 200; canChargeUp and msg are stored as received and not derived by comparing the two
         * amounts.
         */
        public static class ChargeupInfoBean {
            /**
             * totalAmount : 100
             * canChargeUp : true
             * balance : 200
             * msg : 已成功联吧，可去加油！
             */

            private double totalAmount;
            private boolean canChargeUp;
            /**
             * balance is an int, so the sample value 200 fits but a fractional balance cannot be
             * held, while totalAmount stays a double.
             */
            private int balance;
            private String msg;

            public double getTotalAmount() {
                return totalAmount;
            }

            public void setTotalAmount(double totalAmount) {
                this.totalAmount = totalAmount;
            }

            public boolean isCanChargeUp() {
                return canChargeUp;
            }

            public void setCanChargeUp(boolean canChargeUp) {
                this.canChargeUp = canChargeUp;
            }

            public int getBalance() {
                return balance;
            }

            public void setBalance(int balance) {
                this.balance = balance;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }

    /**
     * Per-shop summary in Order.shopOrders and the only class here that implements Serializable;
     * default Java serialization of an instance whose contact lists hold elements also needs
     * ContactTel and ContactAgents to be serializable.
     */
    public static class ShopOrder implements Serializable {
        /**
         * All three lists are null until set, and each setter keeps the caller's list reference.
         */
        private List<ContactTel> contactTels;
        private List<ContactAgents> contactAgents;
        private List<String> hornImBizUsername;
        private String serviceTelString;
        private String supplierShopName;
        /**
         * supplierShopId and price are boxed types, so they can be null, and unboxing a null from
         * getSupplierShopId or getPrice into an int or double throws NullPointerException.
         */
        private Integer supplierShopId;
        private Double price;
        /**
         * quantity is a String here, unlike the int quantity of Order and both item classes, so a
         * value such as "3" has to be parsed before any arithmetic.
         */
        private String quantity;

        public List<ContactTel> getContactTels() {
            return contactTels;
        }

        public void setContactTels(List<ContactTel> contactTels) {
            this.contactTels = contactTels;
        }

        public List<ContactAgents> getContactAgents() {
            return contactAgents;
        }

        public void setContactAgents(List<ContactAgents> contactAgents) {
            this.contactAgents = contactAgents;
        }

        public List<String> getHornImBizUsername() {
            return hornImBizUsername;
        }

        public void setHornImBizUsername(List<String> hornImBizUsername) {
            this.hornImBizUsername = hornImBizUsername;
        }

        public String getServiceTelString() {
            return serviceTelString;
        }

        public void setServiceTelString(String serviceTelString) {
            this.serviceTelString = serviceTelString;
        }

        public String getSupplierShopName() {
            return supplierShopName;
        }

        public void setSupplierShopName(String supplierShopName) {
            this.supplierShopName = supplierShopName;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Integer getSupplierShopId() {
            return supplierShopId;
        }

        public void setSupplierShopId(Integer supplierShopId) {
            this.supplierShopId = supplierShopId;
        }

        public String getQuantity() {
            return quantity;
        }

        public void setQuantity(String quantity) {
            this.quantity = quantity;
        }
    }

    /**
     * One shipping option in OrderSubDataVO.logisticsLevelList. isDefault is set per entry, while
     * OrderSubDataVO carries defaultLogisticsLevel separately as a String, and nothing here ties
     * that string to the entry whose flag is true.
     */
    public static class LogisticsLevel {
        private String description;
        private String icon;
        private boolean isDefault;
        private String name;
        private String text;

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * Under JavaBeans naming, isDefault and setDefault expose this flag as a property called
         * default.
         */
        public boolean isDefault() {
            return isDefault;
        }

        public void setDefault(boolean aDefault) {
            isDefault = aDefault;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Payload under OrderSubVO.data: the order plus the checkout options around it. Every
     * reference field is null and isCashOnDelivery is false until set.
     */
    public static class OrderSubDataVO {
        private String alertMessage;
        private Order order;
        /**
         * Two setters, setCashOnDelivery and setIsCashOnDelivery, both assign this field, so
         * either call leaves the same state; the getter isCashOnDelivery reads it.
         */
        private boolean isCashOnDelivery;
        private List<LogisticsLevel> logisticsLevelList;
        /**
         * A plain String; it is not checked against the name or text of any LogisticsLevel in
         * logisticsLevelList.
         */
        private String defaultLogisticsLevel;

        public String getAlertMessage() {
            return alertMessage;
        }

        public void setAlertMessage(String alertMessage) {
            this.alertMessage = alertMessage;
        }

        public void setCashOnDelivery(boolean cashOnDelivery) {
            isCashOnDelivery = cashOnDelivery;
        }

        public String getDefaultLogisticsLevel() {
            return defaultLogisticsLevel;
        }

        public void setDefaultLogisticsLevel(String defaultLogisticsLevel) {
            this.defaultLogisticsLevel = defaultLogisticsLevel;
        }

        public List<LogisticsLevel> getLogisticsLevelList() {
            return logisticsLevelList;
        }

        public void setLogisticsLevelList(List<LogisticsLevel> logisticsLevelList) {
            this.logisticsLevelList = logisticsLevelList;
        }

        public boolean isCashOnDelivery() {
            return isCashOnDelivery;
        }

        /**
         * Does exactly what setCashOnDelivery does; both write isCashOnDelivery, so whichever runs
         * last wins.
         */
        public void setIsCashOnDelivery(boolean isCashOnDelivery) {
            this.isCashOnDelivery = isCashOnDelivery;
        }

        public Order getOrder() {
            return order;
        }

        public void setOrder(Order order) {
            this.order = order;
        }
    }

    /**
     * Settlement view of the whole order: receiver details, box and freight figures, price and
     * balance, coin figures, and the nested lists of items, groups and shops. Every amount is
     * stored exactly as set; no method totals the item lines into totalPrice or their freight into
     * totalFreight.
     */
    public static class Order {
        private String deliveryInfo;
        private String receiverName;
        private String receiverMobile;
        /**
         * totalBoxNum and mergeBoxNum are independent ints; neither is computed from the other or
         * from quantity.
         */
        private int totalBoxNum;
        private int quantity;
        /**
         * mergeFreight, totalFreight, mergeSingleFreight and spareFreight are four separate
         * doubles; setting mergeFreight to 8.0 and spareFreight to 2.0 leaves totalFreight at
         * whatever was set, 0.0 by default.
         */
        private double mergeFreight;
        private double totalFreight;
        private double mergeSingleFreight;
        private String receiverAddress;
        private double spareFreight;
        private int mergeBoxNum;
        private double totalPrice;
        private double balance;
        /**
         * coinBalance and canUseCoins are whole ints while xxCoinRate and coinDiscount are
         * doubles; no method combines them, so setting canUseCoins to 100 and xxCoinRate to 0.01
         * leaves coinDiscount at whatever was set, 0.0 by default.
         */
        private int coinBalance;
        private double xxCoinRate;
        /**
         * orderItems holds OrderItems, while each GroupOrderListBean in groupOrderList holds its
         * own OrderItemListBean lines; the two lists are set separately and not kept in step.
         */
        private List<OrderItems> orderItems;
        private SettlementCouponListVO couponList;
        /**
         * receiverId is a String here but a long in RememberMeInfo, so matching the two needs a
         * conversion, for example "1001" against 1001L.
         */
        private String receiverId;
        private double coinDiscount;
        private int canUseCoins;
        private List<GroupOrderListBean> groupOrderList;
        /**
         * Assigned by both setIsReserveOrder and setReserveOrder; under JavaBeans naming the
         * getter isReserveOrder exposes a property called reserveOrder.
         */
        private boolean isReserveOrder;
        private String onlinePayMsg;
        private ChargeupPayInfo chargeupPayInfo;
        private String cashOnDeliveryMsg;
        private List<ShopOrder> shopOrders;
        /**
         * rememberMeInfo and chargeupPayInfo are null until set, so reads through them need a null
         * guard.
         */
        private RememberMeInfo rememberMeInfo;

        public RememberMeInfo getRememberMeInfo() {
            return rememberMeInfo;
        }

        public void setRememberMeInfo(RememberMeInfo rememberMeInfo) {
            this.rememberMeInfo = rememberMeInfo;
        }

        public ChargeupPayInfo getChargeupPayInfo() {
            return chargeupPayInfo;
        }

        public void setChargeupPayInfo(ChargeupPayInfo chargeupPayInfo) {
            this.chargeupPayInfo = chargeupPayInfo;
        }

        public List<GroupOrderListBean> getGroupOrderList() {
            return groupOrderList;
        }

        public void setGroupOrderList(List<GroupOrderListBean> groupOrderList) {
            this.groupOrderList = groupOrderList;
        }

        public List<ShopOrder> getShopOrders() {
            return shopOrders;
        }

        public void setShopOrders(List<ShopOrder> shopOrders) {
            this.shopOrders = shopOrders;
        }

        public SettlementCouponListVO getCouponList() {
            return couponList;
        }

        public void setCouponList(SettlementCouponListVO couponList) {
            this.couponList = couponList;
        }

        public String getOnlinePayMsg() {
            return onlinePayMsg;
        }

        public void setOnlinePayMsg(String onlinePayMsg) {
            this.onlinePayMsg = onlinePayMsg;
        }

        public String getCashOnDeliveryMsg() {
            return cashOnDeliveryMsg;
        }

        public void setCashOnDeliveryMsg(String cashOnDeliveryMsg) {
            this.cashOnDeliveryMsg = cashOnDeliveryMsg;
        }

        public String getDeliveryInfo() {
            return deliveryInfo;
        }

        public void setDeliveryInfo(String deliveryInfo) {
            this.deliveryInfo = deliveryInfo;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public int getCoinBalance() {
            return coinBalance;
        }

        public void setCoinBalance(int coinBalance) {
            this.coinBalance = coinBalance;
        }

        public double getXxCoinRate() {
            return xxCoinRate;
        }

        public void setXxCoinRate(double xxCoinRate) {
            this.xxCoinRate = xxCoinRate;
        }

        /**
         * Same effect as setReserveOrder below; both assign isReserveOrder, so whichever runs last
         * wins.
         */
        public void setIsReserveOrder(boolean isReserveOrder) {
            this.isReserveOrder = isReserveOrder;
        }

        public boolean isReserveOrder() {
            return isReserveOrder;
        }

        public void setReserveOrder(boolean reserveOrder) {
            isReserveOrder = reserveOrder;
        }

        public int getCanUseCoins() {
            return canUseCoins;
        }

        public void setCanUseCoins(int canUseCoins) {
            this.canUseCoins = canUseCoins;
        }

        public double getCoinDiscount() {
            return coinDiscount;
        }

        public void setCoinDiscount(double coinDiscount) {
            this.coinDiscount = coinDiscount;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }


        public List<OrderItems> getOrderItems() {
            return orderItems;
        }

        /**
         * Stores the caller's list reference; it does not change totalPrice, quantity or any
         * freight field.
         */
        public void setOrderItems(List<OrderItems> orderItems) {
            this.orderItems = orderItems;
        }


        public String getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(String receiverId) {
            this.receiverId = receiverId;
        }


        public int getTotalBoxNum() {
            return totalBoxNum;
        }

        public void setTotalBoxNum(int totalBoxNum) {
            this.totalBoxNum = totalBoxNum;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }





        public double getMergeFreight() {
            return mergeFreight;
        }

        public void setMergeFreight(double mergeFreight) {
            this.mergeFreight = mergeFreight;
        }

        public double getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(double totalFreight) {
            this.totalFreight = totalFreight;
        }

        public double getMergeSingleFreight() {
            return mergeSingleFreight;
        }

        public void setMergeSingleFreight(double mergeSingleFreight) {
            this.mergeSingleFreight = mergeSingleFreight;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public double getSpareFreight() {
            return spareFreight;
        }

        public void setSpareFreight(double spareFreight) {
            this.spareFreight = spareFreight;
        }

        public int getMergeBoxNum() {
            return mergeBoxNum;
        }

        public void setMergeBoxNum(int mergeBoxNum) {
            this.mergeBoxNum = mergeBoxNum;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        /**
         * Stores totalPrice as given; it is not recomputed from orderItems or groupOrderList, and
         * later changes to those lists leave it unchanged.
         */
        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }


    }

    /**
     * Stored checkout choices: receiver, logistics firm, invoice type and payment method.
     * logisticsFirmId is a boxed Integer that stays null when unset, while receiverId is a
     * primitive long that reads 0.
     */
    public static class RememberMeInfo {
        private String xiuxiuFlag;
        private Integer logisticsFirmId;
        private String logisticsFirmName;
        private long receiverId;
        private String receiverMobile;
        /**
         * invoiceType and paymentMethod are free-text Strings; no set of allowed values is
         * enforced here.
         */
        private String invoiceType;
        private String receiverName;
        private String receiverAddress;
        private String paymentMethod;

        public String getXiuxiuFlag() {
            return xiuxiuFlag;
        }

        public void setXiuxiuFlag(String xiuxiuFlag) {
            this.xiuxiuFlag = xiuxiuFlag;
        }

        public Integer getLogisticsFirmId() {
            return logisticsFirmId;
        }

        public void setLogisticsFirmId(Integer logisticsFirmId) {
            this.logisticsFirmId = logisticsFirmId;
        }

        public String getLogisticsFirmName() {
            return logisticsFirmName;
        }

        public void setLogisticsFirmName(String logisticsFirmName) {
            this.logisticsFirmName = logisticsFirmName;
        }

        public long getReceiverId() {
            return receiverId;
        }

        public void setReceiverId(long receiverId) {
            this.receiverId = receiverId;
        }

        public String getReceiverMobile() {
            return receiverMobile;
        }

        public void setReceiverMobile(String receiverMobile) {
            this.receiverMobile = receiverMobile;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

        public void setInvoiceType(String invoiceType) {
            this.invoiceType = invoiceType;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }
    }

    /**
     * Order-level charge-up pay flag and message, held in Order.chargeupPayInfo; unlike
     * ChargeupInfoBean it carries no amounts.
     */
    public static class ChargeupPayInfo {
        /**
         * msg : 已成功联吧，可去加油！
         * isCanChargeupPay : true
         */

        private boolean isCanChargeupPay;
        private String msg;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        /**
         * Under JavaBeans naming, isCanChargeupPay and setCanChargeupPay expose a property called
         * canChargeupPay, while the sample above and the field use isCanChargeupPay.
         */
        public boolean isCanChargeupPay() {
            return isCanChargeupPay;
        }

        public void setCanChargeupPay(boolean canChargeupPay) {
            isCanChargeupPay = canChargeupPay;
        }
    }
}
