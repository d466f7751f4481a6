/*
 * Models an inquiry with its quotations grouped by shop: getData returns an InquiryDetail holding
 * the enquiry header, a total count and shopQuotations, and each InquiryDetailShop pairs a
 * ShopBean with that shop's list of InquiryQuotation entries. Walking from data to shopQuotations
 * to quotations reaches every quotation. Only getters exist at every level, so each field reads
 * null or 0 if never filled.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryDetailShopVO extends BaseVO implements Serializable {
    /**
     * Typed as InquiryDetail, declared further down, not as InquiryDetailShop.
     */
    private InquiryDetailShopVO.InquiryDetail data;

    public InquiryDetailShopVO.InquiryDetail getData() {
        return data;
    }

    /**
     * One shop's group, made of its shop header and its quotations; either may be null.
     */
    public static class InquiryDetailShop implements Serializable {
        private List<InquiryDetailShopVO.InquiryQuotation> quotations;
        private InquiryDetailShopVO.InquiryDetailShop.ShopBean shop;

        public List<InquiryDetailShopVO.InquiryQuotation> getQuotations() {
            return quotations;
        }

        public InquiryDetailShopVO.InquiryDetailShop.ShopBean getShop() {
            return shop;
        }

        public static class ShopBean implements Serializable {
            private String id;
            private String shopName;
            private String quotationStatusName;
            /**
             * Both quotationStatus and quotationStatusName are separate Strings; nothing here
             * keeps them in step.
             */
            private String quotationStatus;

            public String getId() {
                return id;
            }

            public String getShopName() {
                return shopName;
            }

            public String getQuotationStatusName() {
                return quotationStatusName;
            }

            public String getQuotationStatus() {
                return quotationStatus;
            }

        }

    }

    public static class InquiryDetail implements Serializable {
        private List<InquiryDetailShopVO.InquiryDetailShop> shopQuotations;
        /**
         * A String, not a number; parse it, e.g. with Integer.parseInt, before any arithmetic.
         */
        private String totalQuotationCount;
        private InquiryDetailShopVO.InquiryDetail.EnquiryBean enquiry;

        public List<InquiryDetailShopVO.InquiryDetailShop> getShopQuotations() {
            return shopQuotations;
        }

        public String getTotalQuotationCount() {
            return totalQuotationCount;
        }

        public InquiryDetailShopVO.InquiryDetail.EnquiryBean getEnquiry() {
            return enquiry;
        }

        public static class EnquiryBean implements Serializable {
            private String typeText;
            private String vehicleName;
            /**
             * Both itemCount and totalQuantity are text, as in InquiryQuotation; parse them before
             * arithmetic.
             */
            private String itemCount;
            private String totalQuantity;
            /**
             * Primitive long, so 0 when unset.
             */
            private long createDate;
            private String sn;

            public String getTypeText() {
                return typeText;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public String getItemCount() {
                return itemCount;
            }

            public String getTotalQuantity() {
                return totalQuantity;
            }

            public long getCreateDate() {
                return createDate;
            }

            public String getSn() {
                return sn;
            }

        }

    }

    /**
     * One quotation offered by a shop, with its sn, counts, total price, expiry and id.
     */
    public static class InquiryQuotation implements Serializable {
        private String sn;
        private String itemCount;
        private String totalQuantity;
        /**
         * Text, so parse it before summing across quotations, e.g. with BigDecimal to avoid binary
         * rounding.
         */
        private String totalPrice;
        /**
         * Primitive long, 0 when unset, unlike QuotationBean.expireDate in
         * InquiryDetailQuotationVO, which is a nullable Long.
         */
        private long expireDate;
        private int id;

        public String getSn() {
            return sn;
        }

        public String getItemCount() {
            return itemCount;
        }

        public String getTotalQuantity() {
            return totalQuantity;
        }

        public String getTotalPrice() {
            return totalPrice;
        }

        public long getExpireDate() {
            return expireDate;
        }

        public int getId() {
            return id;
        }

    }

}
