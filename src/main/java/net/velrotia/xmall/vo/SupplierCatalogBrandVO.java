/*
 * Holds a list of vehicle brands directly as data, each entry pairing a brandName with a
 * brandCode; there is no paging flag.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Vehicle makers that the supplier catalogue can be narrowed to.
 */
public class SupplierCatalogBrandVO extends BaseVO {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private String brandName;
        /**
         * Both fields are independent Strings; nothing here checks that either is present or that
         * codes are unique across the list.
         */
        private String brandCode;

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getBrandCode() {
            return brandCode;
        }

        public void setBrandCode(String brandCode) {
            this.brandCode = brandCode;
        }
    }
}
