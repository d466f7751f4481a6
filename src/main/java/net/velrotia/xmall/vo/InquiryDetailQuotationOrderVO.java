/*
 * Wraps an order reference: getData returns a DataBean whose OrderBean exposes an id and an sn,
 * both Strings. No setters exist, so each field reads null if never filled.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class InquiryDetailQuotationOrderVO extends BaseVO implements Serializable {
    private InquiryDetailQuotationOrderVO.DataBean data;

    public InquiryDetailQuotationOrderVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private InquiryDetailQuotationOrderVO.DataBean.OrderBean order;

        public InquiryDetailQuotationOrderVO.DataBean.OrderBean getOrder() {
            return order;
        }

        public static class OrderBean implements Serializable {
            private String id;
            private String sn;

            public String getId() {
                return id;
            }

            public String getSn() {
                return sn;
            }

        }

    }

}
