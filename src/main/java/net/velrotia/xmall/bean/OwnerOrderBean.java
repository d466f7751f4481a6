package net.velrotia.xmall.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Service orders of one month, as the order lists group them.
 */
public class OwnerOrderBean implements Serializable {
    private String date;
    private List<OwnerOrder> ownerOrders = new ArrayList<OwnerOrder>();

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public List<OwnerOrder> getOwnerOrders() {
        return ownerOrders;
    }

    public void setOwnerOrders(List<OwnerOrder> ownerOrders) {
        this.ownerOrders = ownerOrders;
    }

    public static class OwnerOrder implements Serializable {
        private long id;
        private String sn;
        private String createDateMonth;
        private String ownerName;
        private String vehicleName;
        private String vehicleNumber;
        private String expectReturnDate;
        private String orderStatusCode;
        private String orderStatusName;
        private String serviceShopListColor;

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

        public String getCreateDateMonth() {
            return createDateMonth;
        }

        public void setCreateDateMonth(String createDateMonth) {
            this.createDateMonth = createDateMonth;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public void setVehicleName(String vehicleName) {
            this.vehicleName = vehicleName;
        }

        public String getVehicleNumber() {
            return vehicleNumber;
        }

        public void setVehicleNumber(String vehicleNumber) {
            this.vehicleNumber = vehicleNumber;
        }

        public String getExpectReturnDate() {
            return expectReturnDate;
        }

        public void setExpectReturnDate(String expectReturnDate) {
            this.expectReturnDate = expectReturnDate;
        }

        public String getOrderStatusCode() {
            return orderStatusCode;
        }

        public void setOrderStatusCode(String orderStatusCode) {
            this.orderStatusCode = orderStatusCode;
        }

        public String getOrderStatusName() {
            return orderStatusName;
        }

        public void setOrderStatusName(String orderStatusName) {
            this.orderStatusName = orderStatusName;
        }

        public String getServiceShopListColor() {
            return serviceShopListColor;
        }

        public void setServiceShopListColor(String serviceShopListColor) {
            this.serviceShopListColor = serviceShopListColor;
        }
    }
}
