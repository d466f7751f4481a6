package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Carries a list of brand entries directly as data, with no further wrapper bean. Each
 * InquiryBrand has a numeric id and a simpleName, both settable.
 */
public class InquiryBrandVO extends BaseVO implements Serializable {
    private List<InquiryBrandVO.InquiryBrand> data;

    public List<InquiryBrandVO.InquiryBrand> getData() {
        return data;
    }

    public static class InquiryBrand implements Serializable {
        private int id;
        private String simpleName;

        /**
         * A primitive int, so 0 when unset.
         */
        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getSimpleName() {
            return simpleName;
        }

        public void setSimpleName(String simpleName) {
            this.simpleName = simpleName;
        }

    }

}
