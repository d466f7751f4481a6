/*
 * Holds a list of vehicle entries: getData returns a DataBean whose vehicleInfoList pairs each vin
 * with a plateNumber. Only getters exist at every level.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryCreatePlateSelectVO extends BaseVO implements Serializable {
    private InquiryCreatePlateSelectVO.DataBean data;

    public InquiryCreatePlateSelectVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private List<InquiryCreatePlateSelectVO.DataBean.VehicleInfoListBean> vehicleInfoList;

        public List<InquiryCreatePlateSelectVO.DataBean.VehicleInfoListBean> getVehicleInfoList() {
            return vehicleInfoList;
        }

        public static class VehicleInfoListBean implements Serializable {
            /**
             * Either string may be null when absent, so check both before display or lookup.
             */
            private String vin;
            private String plateNumber;

            public String getVin() {
                return vin;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

        }

    }

}
