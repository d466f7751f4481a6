/*
 * Carries the car-reception details for one order. data holds a single OwnerOrderDetailReceiveCar
 * with owner and vehicle text, the mileage and a list of Member entries. Member is declared as its
 * own nested class beside it. Every nested type implements Serializable so the data object can be
 * serialized as a whole.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class OwnerOrderDetailReceiveCarVO extends BaseVO {
    private OwnerOrderDetailReceiveCar data;

    public OwnerOrderDetailReceiveCar getData() {
        return data;
    }

    public void setData(OwnerOrderDetailReceiveCar data) {
        this.data = data;
    }

    /**
     * Serializing this object also writes memberList, so the List passed to setMemberList must be
     * a serializable implementation holding Member objects.
     */
    public static class OwnerOrderDetailReceiveCar implements Serializable {
        private String ownerName;
        private String mobile;
        private String vehicleName;
        private String vehicleNumber;
        private String vin;
        /**
         * Integer, so null marks a mileage that was never set, distinct from a reading of 0.
         */
        private Integer vehicleMileage;
        /** The shop's staff, any of whom can be the one receiving the car. */
        private List<Member> memberList;

        public String getOwnerName() {
            return ownerName;
        }

        public void setOwnerName(String ownerName) {
            this.ownerName = ownerName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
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

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public Integer getVehicleMileage() {
            return vehicleMileage;
        }

        public void setVehicleMileage(Integer vehicleMileage) {
            this.vehicleMileage = vehicleMileage;
        }

        public List<Member> getMemberList() {
            return memberList;
        }

        public void setMemberList(List<Member> memberList) {
            this.memberList = memberList;
        }
    }

    /**
     * A member of the shop's staff.
     */
    public static class Member implements Serializable {
        /**
         * A primitive long: a missing id reads as 0, which cannot be told apart from a real id of
         * 0.
         */
        private long id;
        private String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
