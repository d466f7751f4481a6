/*
 * Holds one car owner's details as a BaseVO. data wraps a Data whose ownerList field is a single
 * OwnerDetailList object, not a collection. That object carries the owner's fields and a list of
 * Vehicle entries. All classes are plain getter/setter holders with no logic.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class OwnerDetailVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Serializing Data also writes ownerList and its vehicles, so each nested type implements
     * Serializable. Any List given to setVehicles must be a serializable implementation too.
     */
    public static class Data implements Serializable {
        private OwnerDetailList ownerList;

        public OwnerDetailList getOwnerList() {
            return ownerList;
        }

        public void setOwnerList(OwnerDetailList ownerList) {
            this.ownerList = ownerList;
        }
    }

    public static class OwnerDetailList implements Serializable {
        private int ownerId;
        private String ownerName;
        private String ownerMobile;
        /**
         * Integer rather than int, so null means no gender was set, which is distinct from any
         * number.
         */
        private Integer gender;
        private List<Vehicle> vehicles;

        public int getOwnerId() {
            return ownerId;
        }

        public void setOwnerId(int ownerId) {
            this.ownerId = ownerId;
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

        public Integer getGender() {
            return gender;
        }

        public void setGender(Integer gender) {
            this.gender = gender;
        }

        public List<Vehicle> getVehicles() {
            return vehicles;
        }

        public void setVehicles(List<Vehicle> vehicles) {
            this.vehicles = vehicles;
        }

        public static class Vehicle implements Serializable {
            private String vehicleNumber;
            private String vehicleName;

            public String getVehicleNumber() {
                return vehicleNumber;
            }

            public void setVehicleNumber(String vehicleNumber) {
                this.vehicleNumber = vehicleNumber;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public void setVehicleName(String vehicleName) {
                this.vehicleName = vehicleName;
            }
        }
    }
}
