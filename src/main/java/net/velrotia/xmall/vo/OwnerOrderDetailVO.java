/*
 * Holds the detail of one car owner's service order. Data wraps one OrderDetail with the order's
 * identity, owner and vehicle text, reception dates, service mode and status, pay type and fees.
 * OrderDetail also holds an ImUserInfo object and a map from String keys to lists of OwnerSevice
 * lines. No method computes anything: each getter returns the stored value and each setter
 * replaces it, so nulls and defaults come straight from whatever filled the object.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class OwnerOrderDetailVO extends BaseVO {
    /**
     * Null until set. Callers reach the order as getData().getOrderDetail(), and either step can
     * be null.
     */
    private Data data;



    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data implements Serializable {
        private OrderDetail orderDetail;

        public OrderDetail getOrderDetail() {
            return orderDetail;
        }

        public void setOrderDetail(OrderDetail orderDetail) {
            this.orderDetail = orderDetail;
        }
    }

    /**
     * Referenced from OrderDetail.imUserInfo; its three String fields stay null unless set, and
     * nothing checks their content.
     */
    public static class ImUserInfo implements Serializable {
        private String username;
        private String nickname;
        private String avatar;

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }

    public static class OrderDetail implements Serializable {
        /**
         * id and ownerId are primitive longs, so an absent value reads as 0.
         */
        private long id;
        private long ownerId;
        private String sn;
        private String ownerName;
        private String ownerMobile;
        private String vehicleName;
        private String vehicleNumber;
        private String bringer;
        private String bringerPhone;
        /**
         * Dates are kept as raw Strings. No format is parsed or checked here, so comparing or
         * formatting them is left to the caller.
         */
        private String receptionDate;
        private String expectReturnDate;
        private String serviceModeName;
        /**
         * The status is held twice, as a code and as a display name, and nothing here keeps the
         * two in step.
         */
        private String serviceStatusCode;
        private String serviceStatusName;
        private String payType;
        private String hornBizUsername;
        /**
         * totalPrice, dueCharge and checkFee are Strings, unlike OwnerSevice.totalPrice, which is
         * a double. Turning them into numbers, and handling null or non-numeric text, falls to the
         * caller.
         */
        private String totalPrice;
        private String dueCharge;
        private String checkFee;
        /**
         * A boolean flag next to the String checkFee above. The getter isCheckFee reads this flag,
         * while getCheckFee reads the String.
         */
        private boolean isCheckFee;
        private boolean checkFeeFree;
        /**
         * A boxed Boolean, unlike the two primitive flags above, so it can be null as well as true
         * or false. Unboxing it into a boolean while it is null throws NullPointerException.
         */
        private Boolean receptioned;
        private ImUserInfo imUserInfo;
        /**
         * Each key maps to a list of OwnerSevice lines. Nothing here ties a key to an entry's
         * typeCode, and the whole field, or the list under a key, may be null.
         */
        private Map<String,List<OwnerSevice>> map;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(long ownerId) {
            this.ownerId = ownerId;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getOwnerMobile() {
            return ownerMobile;
        }

        public void setOwnerMobile(String ownerMobile) {
            this.ownerMobile = ownerMobile;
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

        public String getBringer() {
            return bringer;
        }

        public void setBringer(String bringer) {
            this.bringer = bringer;
        }

        public String getBringerPhone() {
            return bringerPhone;
        }

        public void setBringerPhone(String bringerPhone) {
            this.bringerPhone = bringerPhone;
        }

        public String getReceptionDate() {
            return receptionDate;
        }

        public void setReceptionDate(String receptionDate) {
            this.receptionDate = receptionDate;
        }

        public String getExpectReturnDate() {
            return expectReturnDate;
        }

        public void setExpectReturnDate(String expectReturnDate) {
            this.expectReturnDate = expectReturnDate;
        }

        public String getServiceModeName() {
            return serviceModeName;
        }

        public void setServiceModeName(String serviceModeName) {
            this.serviceModeName = serviceModeName;
        }

        public String getServiceStatusCode() {
            return serviceStatusCode;
        }

        public void setServiceStatusCode(String serviceStatusCode) {
            this.serviceStatusCode = serviceStatusCode;
        }

        public String getServiceStatusName() {
            return serviceStatusName;
        }

        public void setServiceStatusName(String serviceStatusName) {
            this.serviceStatusName = serviceStatusName;
        }

        public String getPayType() {
            return payType;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public String getHornBizUsername() {
            return hornBizUsername;
        }

        public void setHornBizUsername(String hornBizUsername) {
            this.hornBizUsername = hornBizUsername;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(String totalPrice) {
            this.totalPrice = totalPrice;
        }

        public String getDueCharge() {
            return dueCharge;
        }

        public void setDueCharge(String dueCharge) {
            this.dueCharge = dueCharge;
        }

        public String getCheckFee() {
            return checkFee;
        }

        /**
         * Overload of setCheckFee that takes the fee text. The boolean overload further down sets
         * the flag instead. Java picks between them by argument type, so setCheckFee(true) and
         * setCheckFee("10") change different fields.
         */
        public void setCheckFee(String checkFee) {
            this.checkFee = checkFee;
        }

        public boolean isCheckFee() {
            return isCheckFee;
        }

        public void setCheckFee(boolean isCheckFee) {
            this.isCheckFee = isCheckFee;
        }

        public boolean isCheckFeeFree() {
            return checkFeeFree;
        }

        public void setCheckFeeFree(boolean checkFeeFree) {
            this.checkFeeFree = checkFeeFree;
        }

        public Boolean getReceptioned() {
            return receptioned;
        }

        public void setReceptioned(Boolean receptioned) {
            this.receptioned = receptioned;
        }

        public ImUserInfo getImUserInfo() {
            return imUserInfo;
        }

        public void setImUserInfo(ImUserInfo imUserInfo) {
            this.imUserInfo = imUserInfo;
        }

        public Map<String,List<OwnerSevice>> getMap() {
            return map;
        }

        public void setMap(Map<String,List<OwnerSevice>> map) {
            this.map = map;
        }
    }

    /**
     * Holds one line of the map. quantity and totalPrice are primitives, so absent values read as
     * 0 and 0.0, and nothing checks totalPrice against quantity.
     */
    public static class OwnerSevice implements Serializable {
        private String typeCode;
        private String name;
        private String xxCode;
        private int quantity;
        private double totalPrice;

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getXxCode() {
            return xxCode;
        }

        public void setXxCode(String xxCode) {
            this.xxCode = xxCode;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
