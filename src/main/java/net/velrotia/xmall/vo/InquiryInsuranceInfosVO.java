/*
 * Read-only list of insurance entries, each with an int id, a name, a sub string and a supplierIds
 * string. No setters exist, so nothing in these classes changes the fields once the object is
 * built.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryInsuranceInfosVO extends BaseVO implements Serializable {
    private List<InquiryInsuranceInfosVO.DataBean> data;

    public List<InquiryInsuranceInfosVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String sub;
        private int id;
        private String name;
        /**
         * Held as a single String, not as a list.
         */
        private String supplierIds;

        public String getSub() {
            return sub;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getSupplierIds() {
            return supplierIds;
        }

    }

}
