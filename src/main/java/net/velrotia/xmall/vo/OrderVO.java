/*
 * Models a paged order list: OrderVO holds one OrderData, which holds a list of OrderInfo entries
 * plus the hasNext flag. Each OrderInfo carries one order's amounts, counts, status and flags
 * together with two item lists: its own OrderItem list and a list of OrderSubVO.ShopOrder. These
 * two lists are stored side by side, and no code here keeps them in step. OrderInfo and OrderItem
 * implement Serializable, but OrderData does not. All accessors are plain gets and sets without
 * checks.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Older order list: a page of orders with their items.
 */
public class OrderVO extends BaseVO {
    private OrderData data;

    public OrderData getData() {
        return data;
    }

    public void setData(OrderData data) {
        this.data = data;
    }

    public static class OrderData {
        private List<OrderInfo> orderList;
        /**
         * A primitive, so it reads false until set, and an unset flag looks the same as an
         * explicit false.
         */
        private boolean hasNext;

        public List<OrderInfo> getOrderList() {
            return orderList;
        }

        public void setOrderList(List<OrderInfo> orderList) {
            this.orderList = orderList;
        }

        public boolean isHasNext() {
            return hasNext;
        }

        public void setHasNext(boolean hasNext) {
            this.hasNext = hasNext;
        }
    }

    /**
     * Java serialization of an OrderInfo also writes orderItemList and shopOrders, so every list
     * implementation and element type inside must be Serializable, or writeObject throws
     * NotSerializableException. No serialVersionUID is declared, so the JVM computes one from the
     * class shape. Adding or removing a field therefore makes bytes written earlier fail to read
     * back, with InvalidClassException.
     */
    public static class OrderInfo implements Serializable {
        /**
         * The order id is a String here but an int in OrderVTwoVO's order bean, so moving ids
         * between the two models needs a conversion.
         */
        private String orderId;
        private String orderSn;
        private long orderDate;
        private String orderStatus;
        /**
         * actualPayAmount and totalFreight are separate doubles. Nothing here adds freight into
         * the paid amount or checks one against the other.
         */
        private double actualPayAmount;
        private double totalFreight;
        /**
         * A stored count, not computed from orderItemList, so it can differ from the sum of the
         * item quantities.
         */
        private int totalQuantity;
        private boolean reserve;
        private boolean canReview;
        private String interestFreeInfo;
        private List<OrderItem> orderItemList;
        /**
         * Its element type comes from OrderSubVO, so this is a different list from orderItemList.
         * The setter keeps the reference it is given, so the list stays shared with the caller.
         */
        private List<OrderSubVO.ShopOrder> shopOrders;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderSn() {
            return orderSn;
        }

        public void setOrderSn(String orderSn) {
            this.orderSn = orderSn;
        }

        public long getOrderDate() {
            return orderDate;
        }

        public void setOrderDate(long orderDate) {
            this.orderDate = orderDate;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public double getActualPayAmount() {
            return actualPayAmount;
        }

        public void setActualPayAmount(double actualPayAmount) {
            this.actualPayAmount = actualPayAmount;
        }

        public double getTotalFreight() {
            return totalFreight;
        }

        public void setTotalFreight(double totalFreight) {
            this.totalFreight = totalFreight;
        }

        public int getTotalQuantity() {
            return totalQuantity;
        }

        public void setTotalQuantity(int totalQuantity) {
            this.totalQuantity = totalQuantity;
        }

        public boolean isReserve() {
            return reserve;
        }

        public void setReserve(boolean reserve) {
            this.reserve = reserve;
        }

        public boolean isCanReview() {
            return canReview;
        }

        public void setCanReview(boolean canReview) {
            this.canReview = canReview;
        }

        public String getInterestFreeInfo() {
            return interestFreeInfo;
        }

        public void setInterestFreeInfo(String interestFreeInfo) {
            this.interestFreeInfo = interestFreeInfo;
        }

        public List<OrderItem> getOrderItemList() {
            return orderItemList;
        }

        public void setOrderItemList(List<OrderItem> orderItemList) {
            this.orderItemList = orderItemList;
        }

        public List<OrderSubVO.ShopOrder> getShopOrders() {
            return shopOrders;
        }

        public void setShopOrders(List<OrderSubVO.ShopOrder> shopOrders) {
            this.shopOrders = shopOrders;
        }
    }

    /**
     * Follows the same Serializable and computed-serialVersionUID rules as OrderInfo. All its
     * fields are Strings or primitives, so serializing an item on its own never hits
     * NotSerializableException.
     */
    public static class OrderItem implements Serializable {
        /**
         * An int id, so it reads 0 when never set and can hold at most 2,147,483,647.
         */
        private int orderItemId;
        private String orderItemName;
        private String orderItemStatusName;
        private String supplierName;
        private String imageUrl;
        private String packageInfo;
        private double price;
        private int quantity;

        public int getOrderItemId() {
            return orderItemId;
        }

        public void setOrderItemId(int orderItemId) {
            this.orderItemId = orderItemId;
        }

        public String getOrderItemName() {
            return orderItemName;
        }

        public void setOrderItemName(String orderItemName) {
            this.orderItemName = orderItemName;
        }

        public String getOrderItemStatusName() {
            return orderItemStatusName;
        }

        public void setOrderItemStatusName(String orderItemStatusName) {
            this.orderItemStatusName = orderItemStatusName;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }

        public String getPackageInfo() {
            return packageInfo;
        }

        public void setPackageInfo(String packageInfo) {
            this.packageInfo = packageInfo;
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
    }
}
