/*
 * Carries the list of past VIN searches: each DataBean holds the VIN, a numeric id, the plate
 * number, the creation time and a car description, all read through getters only; createTime is
 * kept as text, so no date parsing happens here.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class VinSearchHistoryVO extends BaseVO implements Serializable {
    private List<VinSearchHistoryVO.DataBean> data;

    public List<VinSearchHistoryVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String vin_code;
        /**
         * int, not Integer: a missing id reads as 0.
         */
        private int id;
        private String plateNumber;
        private String createTime;
        private String carInfo;

        public String getVin_code() {
            return vin_code;
        }

        public int getId() {
            return id;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getCarInfo() {
            return carInfo;
        }

    }

}
