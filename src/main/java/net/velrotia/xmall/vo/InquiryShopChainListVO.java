/*
 * Parses a list of chain shops, each a display name and an int id.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryShopChainListVO extends BaseVO implements Serializable {
    private List<InquiryShopChainListVO.DataBean> data;

    public List<InquiryShopChainListVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        /**
         * An int, whereas InquiryQuotationListVO.DataBean.chainShopId is a String, so convert one
         * side before comparing; absent ids read as 0.
         */
        private int id;

        public String getName() {
            return name;
        }

        public int getId() {
            return id;
        }

    }

}
