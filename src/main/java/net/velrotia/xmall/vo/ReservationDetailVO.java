/*
 * Extends BaseVO with a data payload whose reservationStatus field carries one Reservation record.
 * Callers reach the record as getData().getReservationStatus(). Either step is null when its key
 * was absent, so check both before reading fields. Only the two nested types implement
 * Serializable, and every Reservation field is a String, a boxed Integer or a long, so the whole
 * record can be written by Java serialization.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class ReservationDetailVO extends BaseVO {
    /**
     * Null until set or filled; nothing here creates a default Data.
     */
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Wraps the record under the key reservationStatus. Despite its name, that field holds the
     * whole Reservation, not only its status.
     */
    public static class Data implements Serializable {
        private Reservation reservationStatus;

        public Reservation getReservationStatus() {
            return reservationStatus;
        }

        public void setReservationStatus(Reservation reservationStatus) {
            this.reservationStatus = reservationStatus;
        }
    }

    public static class Reservation implements Serializable {
        /**
         * Primitive long, so a missing id reads as 0 rather than null. A caller cannot tell an
         * absent id from a real 0.
         */
        private long id;
        private String ownerName;
        private String ownerMobile;
        private String ownerVehicleName;
        private String serviceCategory;
        private String memo;
        /**
         * Kept as the raw string; nothing here parses or validates the date format.
         */
        private String reservationDate;
        /**
         * Reservation status comes as a code and a display name in separate fields. Nothing here
         * keeps the pair consistent, so set both when changing one.
         */
        private String reservationStatusCode;
        private String reservationStatusName;
        /**
         * Boxed Integer, unlike id, so it is null when no value was given. Unboxing it into an int
         * without a null check throws NullPointerException.
         */
        private Integer serviceOrderId;
        /**
         * A separate string from the orderStatusCode and orderStatusName pair below. The three are
         * independent fields, and nothing here derives one from another.
         */
        private String serviceOrderStatus;
        private String orderStatusCode;
        private String orderStatusName;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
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

        public String getOwnerVehicleName() {
            return ownerVehicleName;
        }

        public void setOwnerVehicleName(String ownerVehicleName) {
            this.ownerVehicleName = ownerVehicleName;
        }

        public String getServiceCategory() {
            return serviceCategory;
        }

        public void setServiceCategory(String serviceCategory) {
            this.serviceCategory = serviceCategory;
        }

        public String getMemo() {
            return memo;
        }

        public void setMemo(String memo) {
            this.memo = memo;
        }

        public String getReservationDate() {
            return reservationDate;
        }

        public void setReservationDate(String reservationDate) {
            this.reservationDate = reservationDate;
        }

        public String getReservationStatusCode() {
            return reservationStatusCode;
        }

        public void setReservationStatusCode(String reservationStatusCode) {
            this.reservationStatusCode = reservationStatusCode;
        }

        public String getReservationStatusName() {
            return reservationStatusName;
        }

        public void setReservationStatusName(String reservationStatusName) {
            this.reservationStatusName = reservationStatusName;
        }

        public Integer getServiceOrderId() {
            return serviceOrderId;
        }

        public void setServiceOrderId(Integer serviceOrderId) {
            this.serviceOrderId = serviceOrderId;
        }

        public String getServiceOrderStatus() {
            return serviceOrderStatus;
        }

        public void setServiceOrderStatus(String serviceOrderStatus) {
            this.serviceOrderStatus = serviceOrderStatus;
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
    }
}
