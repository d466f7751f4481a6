/*
 * Holds one PartOutDetail as the data payload of a BaseVO response: the header of a stock-out
 * record (sn, type, operator, customer, creation date, total price, linked sales and service
 * orders) and its Product lines. Product is declared on the outer class, not inside PartOutDetail.
 * It is therefore referenced as PartOutDetailVO.Product and is a different type from the Product
 * classes in PartsLibraryVO and ProductRush. Both nested classes are static and Serializable, so a
 * detail can be passed on without the wrapper.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class PartOutDetailVO extends BaseVO {
    private PartOutDetail data;

    public PartOutDetail getData() {
        return data;
    }

    public void setData(PartOutDetail data) {
        this.data = data;
    }

    public static class PartOutDetail implements Serializable {
        /**
         * Primitive long, so a missing id reads as 0, while the linked salesOrderId below is a
         * nullable Long.
         */
        private long id;
        private String sn;
        private String typeName;
        private String operatorName;
        private String customerName;
        /**
         * Kept as the text received; no date parsing happens here.
         */
        private String createDate;
        /**
         * Stored as given; nothing in this class sums the items' price times amount to check or
         * fill it.
         */
        private Double totalPrice;
        private Long salesOrderId;
        private String salesOrderSn;
        /**
         * A String, while salesOrderId is a Long, so the two order ids are compared and passed in
         * different forms.
         */
        private String serviceOrderId;
        private String serviceOrderSn;
        /**
         * Null until set, so check it before iterating.
         */
        private List<Product> items;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public Double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(Double totalPrice) {
            this.totalPrice = totalPrice;
        }

        public Long getSalesOrderId() {
            return salesOrderId;
        }

        public void setSalesOrderId(Long salesOrderId) {
            this.salesOrderId = salesOrderId;
        }

        public String getSalesOrderSn() {
            return salesOrderSn;
        }

        public void setSalesOrderSn(String salesOrderSn) {
            this.salesOrderSn = salesOrderSn;
        }

        public String getServiceOrderId() {
            return serviceOrderId;
        }

        public void setServiceOrderId(String serviceOrderId) {
            this.serviceOrderId = serviceOrderId;
        }

        public String getServiceOrderSn() {
            return serviceOrderSn;
        }

        public void setServiceOrderSn(String serviceOrderSn) {
            this.serviceOrderSn = serviceOrderSn;
        }

        public List<Product> getItems() {
            return items;
        }

        public void setItems(List<Product> items) {
            this.items = items;
        }
    }

    public static class Product implements Serializable {
        private String name;
        private String image;
        private Double price;
        /**
         * Primitive int, so a missing amount is 0. A line total such as price 12.5 × amount 4 =
         * 50.0 must still guard price, which is a nullable Double.
         */
        private int amount;
        private boolean snControl;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public boolean getSnControl() {
            return snControl;
        }

        public void setSnControl(boolean snControl) {
            this.snControl = snControl;
        }
    }
}
