/*
 * Carries the detail of one order as a response object. The outer class adds a single data field
 * to what BaseVO provides. OrderDetailData holds the order-level values, and OrderDetailItem holds
 * one order line, reached through OrderDetailData's item list. Every member is a plain field with
 * a getter and setter that store and return the value as given, with no checks, copying or derived
 * values. Nothing here keeps totals, discounts and items consistent with one another, no call
 * order is required, and any field left unset keeps its Java default.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class OrderDetailVO extends BaseVO {
    /**
     * Null until setData is called; getData returns this same instance, so changes made through it
     * show up in this VO.
     */
    private OrderDetailData data;

    public OrderDetailData getData() {
        return data;
    }

    public void setData(OrderDetailData data) {
        this.data = data;
    }

    /**
     * Order-level values. Primitive fields (double, int, long, boolean) read 0, 0.0 or false when
     * never set, so a zero amount cannot be told apart from a missing one. The wrapper fields
     * isCanReceived, cancelCoinNum and relatedOrderId read null instead, which keeps that
     * distinction.
     */
    public static class OrderDetailData {
        private String rejectAlertInfo;
        private String cancelCoinAlertInfo;
        /**
         * Boxed Boolean with three states: null, true and false. Unboxing a null value, as in if
         * (data.getCanReceived()), throws NullPointerException.
         */
        private Boolean isCanReceived;
        private String logisticsInfo;
        private String interestFreeInfo;
        /**
         * Codes and their display names are stored apart, here paymentMethod and
         * paymentMethodName, and likewise logisticsLevel, orderType and orderStatus. No mapping
         * from a code to its name exists in this class, so both must be set.
         */
        private String paymentMethodName;
        /**
         * Lines of the order. The field is null, not empty, until set, and the setter keeps the
         * caller's list itself, so later edits to that list change this order.
         */
        private List<OrderDetailItem> orderItemList;
        private String orderSn;
        /**
         * Amounts in this class are binary double values: 0.1 + 0.2 evaluates to
         * 0.30000000000000004. Amounts added or compared from here need rounding before display or
         * equality checks.
         */
        private double totalFreight;
        private String consignee;
        /**
         * Numeric timestamp that reads 0 when unset; this class does not fix its unit, which is
         * whatever the code filling it used.
         */
        private long orderDate;
        private int totalQuantity;
        private String garageName;
        private double totalAmount;
        private String saleAssistUserInfo;
        private String stationAssistUserInfo;
        private double actualPayAmount;
        private String address;
        private String createAdmin;
        private boolean isReserve;
        private String orderStatus;
        private int usedXxCoins;
        private double xxCoinDiscount;
        private double balanceDiscount;
        private String operationStatus;
        /**
         * The numeric orderId and the string orderSn are kept independently, and setting one
         * leaves the other unchanged.
         */
        private int orderId;
        private String mobileNo;
        private String paymentMethod;
        private String paymentStatus;
        private double balance;
        private int supplierId;
        /**
         * Boxed Integer that reads null when unset, unlike int counts such as usedXxCoins, which
         * read 0.
         */
        private Integer cancelCoinNum;
        private String logisticsLevel;
        private String logisticsLevelName;
        private String orderTypeName;
        /**
         * Elements are OrderSubVO.ShopOrder, a type nested in another VO. The list is stored and
         * returned as the same reference and is null until set.
         */
        private List<OrderSubVO.ShopOrder> shopOrders;
        /**
         * relatedOrderId is boxed and reads null when no value is set, while orderId reads 0.
         * relatedOrderSn is a separate field that nothing here checks against relatedOrderId.
         */
        private Integer relatedOrderId;
        private String relatedOrderSn;
        private String orderType;
        private double couponDiscount;

        public String getRejectAlertInfo() {
            return rejectAlertInfo;
        }

        public void setRejectAlertInfo(String rejectAlertInfo) {
            this.rejectAlertInfo = rejectAlertInfo;
        }

        public String getCancelCoinAlertInfo() {
            return cancelCoinAlertInfo;
        }

        public void setCancelCoinAlertInfo(String cancelCoinAlertInfo) {
            this.cancelCoinAlertInfo = cancelCoinAlertInfo;
        }

        /**
         * These accessors drop the is prefix of the field isCanReceived. By JavaBeans rules they
         * define the property canReceived, and because the type is the Boolean wrapper, a getX
         * getter (not isX) is what introspection recognises.
         */
        public Boolean getCanReceived() {
            return isCanReceived;
        }

        public void setCanReceived(Boolean canReceived) {
            isCanReceived = canReceived;
        }

        public String getLogisticsInfo() {
            return logisticsInfo;
        }

        public void setLogisticsInfo(String logisticsInfo) {
            this.logisticsInfo = logisticsInfo;
        }

        public String getInterestFreeInfo() {
            return interestFreeInfo;
        }

        public void setInterestFreeInfo(String interestFreeInfo) {
            this.interestFreeInfo = interestFreeInfo;
        }

        public String getPaymentMethodName() {
            return paymentMethodName;
        }

        public void setPaymentMethodName(String paymentMethodName) {
            this.paymentMethodName = paymentMethodName;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public void setSupplierId(int supplierId) {
            this.supplierId = supplierId;
        }

        public String getLogisticsLevelName() {
            return logisticsLevelName;
        }

        public void setLogisticsLevelName(String logisticsLevelName) {
            this.logisticsLevelName = logisticsLevelName;
        }

        public String getLogisticsLevel() {
            return logisticsLevel;
        }

        public void setLogisticsLevel(String logisticsLevel) {
            this.logisticsLevel = logisticsLevel;
        }

        public String getOrderTypeName() {
            return orderTypeName;
        }

        public void setOrderTypeName(String orderTypeName) {
            this.orderTypeName = orderTypeName;
        }

        public Integer getRelatedOrderId() {
            return relatedOrderId;
        }

        public void setRelatedOrderId(Integer relatedOrderId) {
            this.relatedOrderId = relatedOrderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getRelatedOrderSn() {
            return relatedOrderSn;
        }

        public void setRelatedOrderSn(String relatedOrderSn) {
            this.relatedOrderSn = relatedOrderSn;
        }

        public List<OrderSubVO.ShopOrder> getShopOrders() {
            return shopOrders;
        }

        /**
         * Stores the passed list reference without copying; passing null clears the shop orders.
         */
        public void setShopOrders(List<OrderSubVO.ShopOrder> shopOrders) {
            this.shopOrders = shopOrders;
        }

        public double getCouponDiscount() {
            return couponDiscount;
        }

        public void setCouponDiscount(double couponDiscount) {
            this.couponDiscount = couponDiscount;
        }

        public Integer getCancelCoinNum() {
            return cancelCoinNum;
        }

        public void setCancelCoinNum(Integer cancelCoinNum) {
            this.cancelCoinNum = cancelCoinNum;
        }

        public double getBalanceDiscount() {
            return balanceDiscount;
        }

        public void setBalanceDiscount(double balanceDiscount) {
            this.balanceDiscount = balanceDiscount;
        }

        public double getXxCoinDiscount() {
            return xxCoinDiscount;
        }

        public void setXxCoinDiscount(double xxCoinDiscount) {
            this.xxCoinDiscount = xxCoinDiscount;
        }

        public int getUsedXxCoins() {
            return usedXxCoins;
        }

        public void setUsedXxCoins(int usedXxCoins) {
            this.usedXxCoins = usedXxCoins;
        }

        public double getActualPayAmount() {
            return actualPayAmount;
        }

        public void setActualPayAmount(double actualPayAmount) {
            this.actualPayAmount = actualPayAmount;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getOperationStatus() {
            return operationStatus;
        }

        public void setOperationStatus(String operationStatus) {
            this.operationStatus = operationStatus;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public String getGarageName() {
            return this.garageName;
        }

        public void setGarageName(String garageName) {
            this.garageName = garageName;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(long orderDate) {
            this.orderDate = orderDate;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public double getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(double totalFreight) {
            this.totalFreight = totalFreight;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        /**
         * For this primitive boolean the accessors are isReserve() and setReserve. JavaBeans
         * introspection therefore names the property reserve, not isReserve, and accessor-based
         * mapping uses that shorter name.
         */
        public boolean isReserve() {
            return isReserve;
        }

        public void setReserve(boolean reserve) {
            isReserve = reserve;
        }

        public String getSaleAssistUserInfo() {
            return saleAssistUserInfo;
        }

        public void setSaleAssistUserInfo(String saleAssistUserInfo) {
            this.saleAssistUserInfo = saleAssistUserInfo;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }


        public String getCreateAdmin() {
            return createAdmin;
        }

        public void setCreateAdmin(String createAdmin) {
            this.createAdmin = createAdmin;
        }

        public String getStationAssistUserInfo() {
            return stationAssistUserInfo;
        }

        public void setStationAssistUserInfo(String stationAssistUserInfo) {
            this.stationAssistUserInfo = stationAssistUserInfo;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public String getMobileNo() {
            return mobileNo;
        }

        public void setMobileNo(String mobileNo) {
            this.mobileNo = mobileNo;
        }

        public List<OrderDetailItem> getOrderItemList() {
            return orderItemList;
        }

        /**
         * Keeps the given list reference as is; passing null leaves the order with no item list at
         * all, not an empty one.
         */
        public void setOrderItemList(List<OrderDetailItem> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public String getPaymentMethod() {
            return paymentMethod;
        }

        public void setPaymentMethod(String paymentMethod) {
            this.paymentMethod = paymentMethod;
        }

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }
    }

    /**
     * One order line. Price, quantity, freight and totalAmount are separate stored values, and
     * nothing here computes totalAmount from price times quantity. With price 12.5 and quantity 4,
     * getTotalAmount returns whatever was set, not 50.0, unless the code filling the object set it
     * so.
     */
    public static class OrderDetailItem {
        private String afterSaleStatus;
        private String returnAuditStatus;
        private String rejectOrderStatus;
        /**
         * isCanManualComplete() with setCanManualComplete defines the bean property
         * canManualComplete. The is prefix stays in the field name but not in the property name,
         * and the value reads false when unset.
         */
        private boolean isCanManualComplete;
        private String logisticsInfo;
        private String orderItemStatusName;
        /**
         * image and imageUrl are separate strings with their own accessors; setting one leaves the
         * other unchanged.
         */
        private String imageUrl;
        /**
         * orderItemId and prdId are ints that read 0 when unset, so a zero id cannot be told from
         * a missing one.
         */
        private int orderItemId;
        private String image;
        /**
         * orderItemStatus and orderItemStatusName are stored independently, as are
         * afterSaleStatus, returnAuditStatus and rejectOrderStatus. No status value is checked or
         * translated here.
         */
        private String orderItemStatus;
        private int prdId;
        private double price;
        private String orderItemName;
        private double totalAmount;
        private String freightGradeName;
        private double freight;
        private String productName;
        private String packageInfo;
        private int quantity;

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getOrderItemStatusName() {
            return orderItemStatusName;
        }

        public void setOrderItemStatusName(String orderItemStatusName) {
            this.orderItemStatusName = orderItemStatusName;
        }

        public String getLogisticsInfo() {
            return logisticsInfo;
        }

        public void setLogisticsInfo(String logisticsInfo) {
            this.logisticsInfo = logisticsInfo;
        }

        public String getRejectOrderStatus() {
            return rejectOrderStatus;
        }

        public void setRejectOrderStatus(String rejectOrderStatus) {
            this.rejectOrderStatus = rejectOrderStatus;
        }

        public boolean isCanManualComplete() {
            return isCanManualComplete;
        }

        public void setCanManualComplete(boolean canManualComplete) {
            isCanManualComplete = canManualComplete;
        }

        public String getAfterSaleStatus() {
            return afterSaleStatus;
        }

        public void setAfterSaleStatus(String afterSaleStatus) {
            this.afterSaleStatus = afterSaleStatus;
        }

        public String getReturnAuditStatus() {
            return returnAuditStatus;
        }

        public void setReturnAuditStatus(String returnAuditStatus) {
            this.returnAuditStatus = returnAuditStatus;
        }

        public int getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(int orderItemId) {
            this.orderItemId = orderItemId;
        }

        public String getOrderItemStatus() {
            return orderItemStatus;
        }

        public void setOrderItemStatus(String orderItemStatus) {
            this.orderItemStatus = orderItemStatus;
        }

        public int getPrdId() {
            return prdId;
        }

        public void setPrdId(int prdId) {
            this.prdId = prdId;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getFreightGradeName() {
            return freightGradeName;
        }

        public void setFreightGradeName(String freightGradeName) {
            this.freightGradeName = freightGradeName;
        }

        public double getFreight() {
            return freight;
        }

        public void setFreight(double freight) {
            this.freight = freight;
        }

        public double getTotalAmount() {
            return totalAmount;
        }

        public void setTotalAmount(double totalAmount) {
            this.totalAmount = totalAmount;
        }

        public String getOrderItemName() {
            return orderItemName;
        }

        public void setOrderItemName(String orderItemName) {
            this.orderItemName = orderItemName;
        }

        public String getPackageInfo() {
            return packageInfo;
        }

        public void setPackageInfo(String packageInfo) {
            this.packageInfo = packageInfo;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
