/*
 * Read-only result holding an invoice-info flag and an invoice type string.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class InquiryInvoiceTypeCheckVO extends BaseVO implements Serializable {
    private InquiryInvoiceTypeCheckVO.DataBean data;

    public InquiryInvoiceTypeCheckVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Read through isIsHasInvoiceInfo, and it defaults to false when never set.
         */
        private boolean isHasInvoiceInfo;
        private String invoiceType;

        public boolean isIsHasInvoiceInfo() {
            return isHasInvoiceInfo;
        }

        public String getInvoiceType() {
            return invoiceType;
        }

    }

}
