/*
 * Carries a list of service reservations under data on top of BaseVO. Each Reservation bean holds
 * the ids, names, contact, vehicle, status and schedule text for one booking. Reservation is
 * nested directly in ReservationListVO rather than in ReservationListData, so outside code names
 * it ReservationListVO.Reservation. Values are only stored and returned; no field is checked or
 * converted.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class ReservationListVO extends BaseVO{

    private ReservationListData data;

    public ReservationListData getData() {
        return data;
    }

    public void setData(ReservationListData data) {
        this.data = data;
    }

    public static class ReservationListData {

        /**
         * Null until setReservationList runs, so callers must guard against null before iterating.
         */
        private List<Reservation> reservationList;

        public List<Reservation> getReservationList() {
            return reservationList;
        }

        public void setReservationList(List<Reservation> reservationList) {
            this.reservationList = reservationList;
        }
    }

    /**
     * One booking row. Every setter overwrites its field without validation, so the bean can hold
     * any mix of values.
     */
    public static class Reservation {
        /**
         * The ids in this class are primitive int, so an id that was never set reads 0, not null.
         */
        private int id;//预约id
        private int serviceShopId;//服务商id
        private String serviceShopName;//服务商名称
        private int ownerId;//用户id
        private String ownerName;//用户名
        /**
         * Stored as plain text; no number format is enforced here.
         */
        private String ownerMobile;//用户手机号
        private int ownerVehicleId;//车辆id
        private String ownerVehicleName;//车辆名称
        /**
         * The status code and the status name are separate strings, and nothing keeps them
         * consistent with each other.
         */
        private String reservationStatusCode;//预约单状态码
        /**
         * Kept as a String rather than a date type, so callers must parse it before ordering or
         * comparing reservations by time.
         */
        private String reservationDate;//预约时间
        /**
         * A single string rather than a list; any splitting into separate items is left to
         * callers.
         */
        private String serviceCategory;//预约单服务项目
        private String memo;//预约单说明
        private String reservationStatusName;//预约单状态名称

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getServiceShopId() {
            return serviceShopId;
        }

        public void setServiceShopId(int serviceShopId) {
            this.serviceShopId = serviceShopId;
        }

        public String getServiceShopName() {
            return serviceShopName;
        }

        public void setServiceShopName(String serviceShopName) {
            this.serviceShopName = serviceShopName;
        }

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

        public int getOwnerVehicleId() {
            return ownerVehicleId;
        }

        public void setOwnerVehicleId(int ownerVehicleId) {
            this.ownerVehicleId = ownerVehicleId;
        }

        public String getOwnerVehicleName() {
            return ownerVehicleName;
        }

        public void setOwnerVehicleName(String ownerVehicleName) {
            this.ownerVehicleName = ownerVehicleName;
        }

        public String getReservationStatusCode() {
            return reservationStatusCode;
        }

        public void setReservationStatusCode(String reservationStatusCode) {
            this.reservationStatusCode = reservationStatusCode;
        }

        public String getReservationDate() {
            return reservationDate;
        }

        public void setReservationDate(String reservationDate) {
            this.reservationDate = reservationDate;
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

        public String getReservationStatusName() {
            return reservationStatusName;
        }

        public void setReservationStatusName(String reservationStatusName) {
            this.reservationStatusName = reservationStatusName;
        }
    }
}
