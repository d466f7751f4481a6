/*
 * Read-only result wrapping a single vin string inside a data bean.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class InquiryPlateSearchVinVO extends BaseVO implements Serializable {
    private InquiryPlateSearchVinVO.DataBean data;

    public InquiryPlateSearchVinVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when absent, and getData itself is null if no data bean was set, so reaching the
         * vin takes two null checks.
         */
        private String vin;

        public String getVin() {
            return vin;
        }

    }

}
