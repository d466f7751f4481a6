/*
 * Holds one vehicle's details in a DataBean: id, plate prefix and number, name, VIN, engine
 * number, mileage and buy date. The classes only store values through getters and setters, with no
 * checks.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

/**
 * The outer class doesn't declare Serializable itself; DataBean does, so the bean alone can be
 * passed where a Serializable value is needed.
 */
public class VehicleDetailVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Declares no serialVersionUID, so the JVM derives one from the class shape; adding or
     * renaming a field stops older serialized copies from reading back.
     */
    public static class DataBean implements Serializable {
        private int id;
        /**
         * The prefix and the number are stored apart; nothing here joins them into one plate
         * string.
         */
        private String vehicleNumberPrefix;
        private String vehicleNumber;
        private String vehicleName;
        private String vin;
        private String engineNumber;
        /**
         * A primitive int that reads 0 when unset, with no unit stated; its largest value is
         * 2147483647.
         */
        private int vehicleMileage;
        /**
         * A String that is never parsed here, so its format is whatever was set.
         */
        private String buyDate;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getVehicleNumberPrefix() {
            return vehicleNumberPrefix;
        }

        public void setVehicleNumberPrefix(String vehicleNumberPrefix) {
            this.vehicleNumberPrefix = vehicleNumberPrefix;
        }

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

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getEngineNumber() {
            return engineNumber;
        }

        public void setEngineNumber(String engineNumber) {
            this.engineNumber = engineNumber;
        }

        public int getVehicleMileage() {
            return vehicleMileage;
        }

        public void setVehicleMileage(int vehicleMileage) {
            this.vehicleMileage = vehicleMileage;
        }

        public String getBuyDate() {
            return buyDate;
        }

        public void setBuyDate(String buyDate) {
            this.buyDate = buyDate;
        }
    }
}
