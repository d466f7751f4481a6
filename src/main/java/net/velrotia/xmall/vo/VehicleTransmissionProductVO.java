/*
 * Response whose data is a list of VehicleTransmissionProduct entries, each a transmissionId and a
 * name. The data field is declared after its accessors, which has no effect in Java.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class VehicleTransmissionProductVO extends BaseVO {
    public List<VehicleTransmissionProduct> getData() {
        return data;
    }

    public void setData(List<VehicleTransmissionProduct> data) {
        this.data = data;
    }

    private List<VehicleTransmissionProduct> data;

    public static class VehicleTransmissionProduct{

        /**
         * Boxed Integer, so a missing id stays null instead of becoming 0. Unboxing a null value
         * into an int throws NullPointerException.
         */
        private Integer transmissionId;
        private String name;

        public Integer getTransmissionId() {
            return transmissionId;
        }

        public void setTransmissionId(Integer transmissionId) {
            this.transmissionId = transmissionId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
