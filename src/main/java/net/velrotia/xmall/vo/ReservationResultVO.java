/*
 * Reports the outcome of a reservation request on top of BaseVO. Its data holds a
 * ReservationResult with an order status code, the matching status name and the service order id.
 */
package net.velrotia.xmall.vo;

public class ReservationResultVO extends BaseVO{

    private ReservationResultData data;

    public ReservationResultData getData() {
        return data;
    }

    public void setData(ReservationResultData data) {
        this.data = data;
    }

    public static class ReservationResultData {
        private ReservationResult reservationStatus;

        public ReservationResult getReservationStatus() {
            return reservationStatus;
        }

        public void setReservationStatus(ReservationResult reservationStatus) {
            this.reservationStatus = reservationStatus;
        }
    }

    public static class ReservationResult {
        /**
         * The code and the name are independent strings; nothing here keeps them matched.
         */
        private String orderStatusCode;
        private String orderStatusName;
        /**
         * This is a boxed Integer, so an unset order id reads null, and unboxing it to int without
         * a check throws NullPointerException.
         */
        private Integer serviceOrderId;

        public Integer getServiceOrderId() {
            return serviceOrderId;
        }

        public void setServiceOrderId(Integer serviceOrderId) {
            this.serviceOrderId = serviceOrderId;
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
