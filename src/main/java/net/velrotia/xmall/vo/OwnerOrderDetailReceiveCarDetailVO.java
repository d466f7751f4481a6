/*
 * Holds a single detail record with vehicle, contact and photo fields as the data payload added to
 * BaseVO. The nested class stores what its setters receive and returns it unchanged.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class OwnerOrderDetailReceiveCarDetailVO extends BaseVO {
    private OwnerOrderDetailReceiveCarDetail data;

    public OwnerOrderDetailReceiveCarDetail getData() {
        return data;
    }

    public void setData(OwnerOrderDetailReceiveCarDetail data) {
        this.data = data;
    }

    /**
     * All fields are objects or boxed types, so an unset value is null rather than 0 or false.
     * Unboxing a null getter result, as in if (getValuableLeaved()), throws NullPointerException,
     * whereas Boolean.TRUE.equals(getValuableLeaved()) yields false for null without throwing.
     */
    public static class OwnerOrderDetailReceiveCarDetail {
        /**
         * Held as text, not a parsed date. Ordering values needs parsing first, because string
         * order differs from numeric order for unpadded parts: "9" sorts after "10".
         */
        private String expectReturnDate;//	期望完工时间
        private String bringerPhone;//	送修人手机号
        private String description;//	描述
        private Integer id;//	form id
        /**
         * Mileage and fuel level arrive as strings, so any arithmetic requires parsing. A
         * non-numeric value makes Integer.parseInt or Double.parseDouble throw
         * NumberFormatException.
         */
        private String vehicleMileage;//	车辆里程
        private String vehiclePetrol;//	车辆油量
        private Boolean valuableLeaved;//	是否有贵重物品
        private String vehicleName;//	车型
        private String vin;//	vin
        private Boolean doorToDoor;//	上门维修
        private String receptionUser;//	接待人
        private String binger;//	服务顾问
        /**
         * Null when unset. Otherwise it is the list reference given to the setter, which the
         * getter returns without copying.
         */
        private List<String> receptionImages;//	接车照片列表

        public String getExpectReturnDate() {
            return expectReturnDate;
        }

        public void setExpectReturnDate(String expectReturnDate) {
            this.expectReturnDate = expectReturnDate;
        }

        public String getBringerPhone() {
            return bringerPhone;
        }

        public void setBringerPhone(String bringerPhone) {
            this.bringerPhone = bringerPhone;
        }

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public String getVehicleMileage() {
            return vehicleMileage;
        }

        public void setVehicleMileage(String vehicleMileage) {
            this.vehicleMileage = vehicleMileage;
        }

        public String getVehiclePetrol() {
            return vehiclePetrol;
        }

        public void setVehiclePetrol(String vehiclePetrol) {
            this.vehiclePetrol = vehiclePetrol;
        }

        public Boolean getValuableLeaved() {
            return valuableLeaved;
        }

        public void setValuableLeaved(Boolean valuableLeaved) {
            this.valuableLeaved = valuableLeaved;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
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

        public Boolean getDoorToDoor() {
            return doorToDoor;
        }

        public void setDoorToDoor(Boolean doorToDoor) {
            this.doorToDoor = doorToDoor;
        }

        public String getReceptionUser() {
            return receptionUser;
        }

        public void setReceptionUser(String receptionUser) {
            this.receptionUser = receptionUser;
        }

        public String getBinger() {
            return binger;
        }

        public void setBinger(String binger) {
            this.binger = binger;
        }

        public List<String> getReceptionImages() {
            return receptionImages;
        }

        public void setReceptionImages(List<String> receptionImages) {
            this.receptionImages = receptionImages;
        }
    }
}
