/*
 * Holds a parsed list of inquiry quotations: data wraps a total count, a chain-shop id, a
 * selection flag and the Quotation list. No field has a setter or a constructor, so values arrive
 * only through reflection-based deserialization and stay read-only afterwards.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryQuotationListVO extends BaseVO implements Serializable {
    /**
     * Null when the response has no data object, so check it before calling getQuotations.
     */
    private InquiryQuotationListVO.DataBean data;

    public InquiryQuotationListVO.DataBean getData() {
        return data;
    }

    public static class Quotation implements Serializable {
        private String id;
        private String vehicleName;
        private String shopName;
        /**
         * A boxed Long, so it stays null when the key is absent, and unboxing it into a long then
         * throws NullPointerException.
         */
        private Long expireDate;
        private String sn;
        /**
         * The price and the two counts are kept as text, so parse them before doing arithmetic,
         * since string order puts "10" before "9".
         */
        private String totalPrice;
        private String itemCount;
        private String totalQuantity;
        private String chainShopName;

        public String getId() {
            return id;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public String getShopName() {
            return shopName;
        }

        public Long getExpireDate() {
            return expireDate;
        }

        public String getSn() {
            return sn;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public String getItemCount() {
            return itemCount;
        }

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public String getChainShopName() {
            return chainShopName;
        }

    }

    public static class DataBean implements Serializable {
        /**
         * A primitive, so it reads 0 both when the key is absent and when it is zero; nothing here
         * keeps it equal to quotations.size().
         */
        private int totalQuotationCount;
        /**
         * A String here, whereas InquiryShopChainListVO.DataBean.id is an int, so matching the two
         * needs a conversion.
         */
        private String chainShopId;
        private boolean canSelectChainList;
        private List<InquiryQuotationListVO.Quotation> quotations;

        public int getTotalQuotationCount() {
            return totalQuotationCount;
        }

        public String getChainShopId() {
            return chainShopId;
        }

        public boolean isCanSelectChainList() {
            return canSelectChainList;
        }

        public List<InquiryQuotationListVO.Quotation> getQuotations() {
            return quotations;
        }

    }

}
