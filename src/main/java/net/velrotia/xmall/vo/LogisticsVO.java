/*
 * Nests the answer as data (LogisticsData) holding three parts. The first is a list of
 * DeliveryInfo steps, each a time and a text. The second is an OrderLogisticsInfo with a courier
 * name, a tracking number and a list of Logistics packages, each listing its OrderItem products.
 * The third is a DeliverymanInfo with a name, a mobile number and a picture. Every field has a
 * setter. Only OrderLogisticsInfo, Logistics and OrderItem implement Serializable, so that subtree
 * can pass through Java serialization on its own while LogisticsData, DeliveryInfo and
 * DeliverymanInfo cannot.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Logistics of an order (/members/orders/deliveryinfo.jhtml): packages, tracking steps, courier.
 */
public class LogisticsVO extends BaseVO {
    /**
     * Null when the response has no data, so getData() must be checked first.
     */
    private LogisticsData data;

    public LogisticsData getData() {
        return data;
    }

    public void setData(LogisticsData data) {
        this.data = data;
    }

    public static class LogisticsData {
        /**
         * Steps stay in the order the response gives them; nothing here sorts them.
         */
        private List<DeliveryInfo> deliveryInfo;
        private OrderLogisticsInfo orderLogisticsInfo;
        /**
         * Null when the key is missing, so check it before reading name or mobile.
         */
        private DeliverymanInfo deliverymanInfo;

        public List<DeliveryInfo> getDeliveryInfo() {
            return deliveryInfo;
        }

        public void setDeliveryInfo(List<DeliveryInfo> deliveryInfo) {
            this.deliveryInfo = deliveryInfo;
        }

        public OrderLogisticsInfo getOrderLogisticsInfo() {
            return orderLogisticsInfo;
        }

        public void setOrderLogisticsInfo(OrderLogisticsInfo orderLogisticsInfo) {
            this.orderLogisticsInfo = orderLogisticsInfo;
        }

        public DeliverymanInfo getDeliverymanInfo() {
            return deliverymanInfo;
        }

        public void setDeliverymanInfo(DeliverymanInfo deliverymanInfo) {
            this.deliverymanInfo = deliverymanInfo;
        }
    }

    public static class DeliveryInfo {
        /**
         * Kept as text and not parsed, so sorting by it compares strings, not instants.
         */
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getContext() {
            return context;
        }

        public void setContext(String context) {
            this.context = context;
        }
    }

    public static class DeliverymanInfo {
        private String name;
        private String mobile;
        private String picture;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }
    }

    public static class OrderLogisticsInfo implements Serializable {
        private String logisticsName;
        private String logisticsSn;
        /**
         * Each Logistics carries its own logisticsName and logisticsSn, and nothing here keeps
         * them equal to the order-level pair above.
         */
        private List<Logistics> logisticsList;

        public String getLogisticsName() {
            return logisticsName;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }

        public String getLogisticsSn() {
            return logisticsSn;
        }

        public void setLogisticsSn(String logisticsSn) {
            this.logisticsSn = logisticsSn;
        }

        public List<Logistics> getLogisticsList() {
            return logisticsList;
        }

        public void setLogisticsList(List<Logistics> logisticsList) {
            this.logisticsList = logisticsList;
        }
    }

    public static class Logistics implements Serializable {
        private String logisticsName;
        private String logisticsSn;
        /**
         * Null when absent, which is different from an empty list.
         */
        private List<OrderItem> orderItemList;

        public String getLogisticsName() {
            return logisticsName;
        }

        public void setLogisticsName(String logisticsName) {
            this.logisticsName = logisticsName;
        }

        public String getLogisticsSn() {
            return logisticsSn;
        }

        public void setLogisticsSn(String logisticsSn) {
            this.logisticsSn = logisticsSn;
        }

        public List<OrderItem> getOrderItemList() {
            return orderItemList;
        }

        public void setOrderItemList(List<OrderItem> orderItemList) {
            this.orderItemList = orderItemList;
        }
    }

    public static class OrderItem implements Serializable {
        private String productName;
        /**
         * A primitive int, so it reads 0 when the key is absent.
         */
        private int productNum;
        /**
         * Text, not a boolean, so compare its value as a string.
         */
        private String isPackageSeparate;
        /**
         * A primitive double, so it reads 0.0 when absent. Sums of doubles round, for example 0.1
         * + 0.2 gives 0.30000000000000004, so format totals before showing them.
         */
        private double price;
        private String image;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public int getProductNum() {
            return productNum;
        }

        public void setProductNum(int productNum) {
            this.productNum = productNum;
        }

        public String getIsPackageSeparate() {
            return isPackageSeparate;
        }

        public void setIsPackageSeparate(String isPackageSeparate) {
            this.isPackageSeparate = isPackageSeparate;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
