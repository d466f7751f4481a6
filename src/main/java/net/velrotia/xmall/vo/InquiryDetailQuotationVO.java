/*
 * Models one quotation's detail: getData returns an InquiryDetailQuotation that ties together the
 * quotation header (QuotationBean), its line items (QuotationItem), the supplier shop, the
 * logistics levels offered, the receivers, a RememberMeInfoBean and the garage balance. Most
 * fields are read-only; only the line items carry setters, for selected, quantity, quotationPrice
 * and carted, so per-item state can change after loading. Gson's SerializedName annotation maps a
 * JSON key onto a field whose name Java reserves. Every nested type implements Serializable, as
 * Java serialization requires of each object reached from a serialized instance.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class InquiryDetailQuotationVO extends BaseVO implements Serializable {
    /**
     * Null until filled, so check it before reaching into the nested beans.
     */
    private InquiryDetailQuotationVO.InquiryDetailQuotation data;

    public InquiryDetailQuotationVO.InquiryDetailQuotation getData() {
        return data;
    }

    /**
     * One quoted line; its prices are mixed, since quotationPrice is a double while subTotalPrice
     * is text.
     */
    public static class QuotationItem implements Serializable {
        private int id;
        /**
         * Both selected and carted start false; their setters only store the flag, and no method
         * here reacts to a change.
         */
        private boolean selected;
        private int quantity;
        private double quotationPrice;
        /**
         * Text, so it must be parsed before arithmetic; null if absent.
         */
        private String subTotalPrice;
        private String productName;
        private String productSn;
        private String quality;
        private String productImage;
        private String warrantyName;
        private String originalLocation;
        private String remark;
        private String brandName;
        private String supplyWay;
        /**
         * Primitive, false when unset; only a getter is offered.
         */
        private boolean reserve;
        private String originalPartnoDesc;
        private String logisticsInfo;
        /**
         * The productId is a String, while id is an int.
         */
        private String productId;
        private boolean carted;

        public int getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public int getQuantity() {
            return quantity;
        }

        /**
         * Stores the count as given and recomputes nothing; a caller that changes quantity or
         * price must derive the total itself, e.g. quantity 3 at quotationPrice 12.5 gives 37.5,
         * while getSubTotalPrice still returns the text it was filled with.
         */
        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public double getQuotationPrice() {
            return quotationPrice;
        }

        public void setQuotationPrice(double quotationPrice) {
            this.quotationPrice = quotationPrice;
        }

        public String getSubTotalPrice() {
            return subTotalPrice;
        }

        public String getProductName() {
            return productName;
        }

        public String getProductSn() {
            return productSn;
        }

        public String getQuality() {
            return quality;
        }

        public String getProductImage() {
            return productImage;
        }

        public String getWarrantyName() {
            return warrantyName;
        }

        public String getOriginalLocation() {
            return originalLocation;
        }

        public String getRemark() {
            return remark;
        }

        public String getBrandName() {
            return brandName;
        }

        public String getSupplyWay() {
            return supplyWay;
        }

        public boolean isReserve() {
            return reserve;
        }

        public String getOriginalPartnoDesc() {
            return originalPartnoDesc;
        }

        public String getLogisticsInfo() {
            return logisticsInfo;
        }

        public String getProductId() {
            return productId;
        }

        public boolean isCarted() {
            return carted;
        }

        public void setCarted(boolean carted) {
            this.carted = carted;
        }

    }

    /**
     * A delivery address with a numeric id.
     */
    public static class ReceiversBean implements Serializable {
        private int id;
        private String address;

        /**
         * The id is 0 when unset, which cannot be told apart from a real id of 0;
         * RememberMeInfoBean.receiverId is also a primitive int.
         */
        public int getId() {
            return id;
        }

        public String getAddress() {
            return address;
        }

    }

    /**
     * One logistics level option, with a default flag, display text, a name and an icon.
     */
    public static class LogisticsLevelListBean implements Serializable {
        /**
         * Java reserves default as a keyword, so the field is called defaultValue and Gson maps
         * the JSON key "default" onto it; without the annotation Gson would look for a key named
         * defaultValue instead.
         */
        @SerializedName("default")
        private boolean defaultValue;
        private String text;
        private String name;
        private String icon;

        /**
         * Named getDefault rather than isDefault; it returns the annotated flag.
         */
        public boolean getDefault() {
            return defaultValue;
        }

        public String getText() {
            return text;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

    }

    /**
     * The payload root; each list here may be null when it was not filled, so check before
     * iterating.
     */
    public static class InquiryDetailQuotation implements Serializable {
        private String chainShopName;
        private InquiryDetailQuotationVO.InquiryDetailQuotation.QuotationBean quotation;
        private List<InquiryDetailQuotationVO.QuotationItem> items;
        private InquiryDetailQuotationVO.InquiryDetailQuotation.SupplierShopBean supplierShop;
        private List<InquiryDetailQuotationVO.LogisticsLevelListBean> logisticsLevelList;
        /**
         * A String held apart from logisticsLevelList; nothing in this class checks it against the
         * list entries.
         */
        private String defaultLogisticsLevel;
        private List<InquiryDetailQuotationVO.ReceiversBean> receivers;
        private String onlinePayMsg;
        /**
         * Primitive double, 0.0 when unset, so a missing balance reads the same as a zero one.
         */
        private double garageBalance;
        private InquiryDetailQuotationVO.InquiryDetailQuotation.RememberMeInfoBean rememberMeInfo;

        public String getChainShopName() {
            return chainShopName;
        }

        public InquiryDetailQuotationVO.InquiryDetailQuotation.QuotationBean getQuotation() {
            return quotation;
        }

        public List<InquiryDetailQuotationVO.QuotationItem> getItems() {
            return items;
        }

        public InquiryDetailQuotationVO.InquiryDetailQuotation.SupplierShopBean getSupplierShop() {
            return supplierShop;
        }

        public List<InquiryDetailQuotationVO.LogisticsLevelListBean> getLogisticsLevelList() {
            return logisticsLevelList;
        }

        public String getDefaultLogisticsLevel() {
            return defaultLogisticsLevel;
        }

        public List<InquiryDetailQuotationVO.ReceiversBean> getReceivers() {
            return receivers;
        }

        public String getOnlinePayMsg() {
            return onlinePayMsg;
        }

        public double getGarageBalance() {
            return garageBalance;
        }

        public InquiryDetailQuotationVO.InquiryDetailQuotation.RememberMeInfoBean getRememberMeInfo() {
            return rememberMeInfo;
        }

        public static class QuotationBean implements Serializable {
            private int id;
            private String statusText;
            private String sn;
            /**
             * A boxed Long, so it can be null; unboxing it into a long, as in long t =
             * q.getExpireDate(), throws NullPointerException when it is null.
             */
            private Long expireDate;
            private String vehicleName;
            private String vin;
            private String supplierName;
            private String plateNumber;
            private String quoteUserName;
            private String quoteUserTel;
            private String description;
            /**
             * Both status and statusText are separate Strings; nothing here derives one from the
             * other.
             */
            private String status;
            /**
             * Primitive, false when unset, and computed nowhere in this class, so it does not
             * follow expireDate by itself.
             */
            private boolean expired;
            /**
             * Also a boxed Long: null when absent, with the same unboxing rule as expireDate.
             */
            private Long saleOrderId;
            /**
             * Unlike expireDate, this date-time is kept as a String.
             */
            private String modifyDateTime;

            public int getId() {
                return id;
            }

            public String getStatusText() {
                return statusText;
            }

            public String getSn() {
                return sn;
            }

            public Long getExpireDate() {
                return expireDate;
            }

            public String getVehicleName() {
                return vehicleName;
            }

            public String getVin() {
                return vin;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public String getPlateNumber() {
                return plateNumber;
            }

            public String getQuoteUserName() {
                return quoteUserName;
            }

            public String getQuoteUserTel() {
                return quoteUserTel;
            }

            public String getDescription() {
                return description;
            }

            public String getStatus() {
                return status;
            }

            public boolean isExpired() {
                return expired;
            }

            public Long getSaleOrderId() {
                return saleOrderId;
            }

            public String getModifyDateTime() {
                return modifyDateTime;
            }

        }

        /**
         * The quotation's supplier shop: lists of ContactAgents and ContactTel entries, each null
         * if not filled, plus a numeric supplierId and a shopName.
         */
        public static class SupplierShopBean implements Serializable {
            private List<ContactAgents> contactAgents;
            private List<ContactTel> contactTels;
            private int supplierId;
            private String shopName;

            public List<ContactAgents> getContactAgents() {
                return contactAgents;
            }

            public List<ContactTel> getContactTels() {
                return contactTels;
            }

            public int getSupplierId() {
                return supplierId;
            }

            public String getShopName() {
                return shopName;
            }

        }

        /**
         * Holds a logistics firm id and name, a receiver id and an invoice type, all read-only
         * here.
         */
        public static class RememberMeInfoBean implements Serializable {
            private String logisticsFirmId;
            private String logisticsFirmName;
            /**
             * Primitive int, so 0 when absent; that cannot be told apart from an explicit id of 0.
             */
            private int receiverId;
            private String invoiceType;

            public String getLogisticsFirmId() {
                return logisticsFirmId;
            }

            public String getLogisticsFirmName() {
                return logisticsFirmName;
            }

            public int getReceiverId() {
                return receiverId;
            }

            public String getInvoiceType() {
                return invoiceType;
            }

        }

    }

}
