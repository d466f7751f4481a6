/*
 * Parses a list of quotes, each a DataBean for one offered product with its price, quality, brand,
 * supplier and the contacts (IM users and phones) to reach. Only price and addCar have setters, so
 * they are the two values callers can change after parsing; everything else stays as deserialized.
 * Every nested type implements Serializable, because Java serialization throws
 * NotSerializableException on any reachable object that does not.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryQuoteVO extends BaseVO implements Serializable {
    /**
     * Null, not empty, when the key is missing.
     */
    private List<InquiryQuoteVO.DataBean> data;

    public List<InquiryQuoteVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String quality;
        private String brand;
        /**
         * The getter is isIsReserve, the JavaBeans is-prefix added to a field already named
         * isReserve; renaming the field changes the key it binds to under field-name mapping.
         */
        private boolean isReserve;
        private String supplyInfo;
        private String warranty;
        private boolean minPrice;
        /**
         * Boxed, so null marks a missing price; test for null before unboxing. The price_simple
         * and price_particular text fields are separate and are not derived from it here.
         */
        private Double price;
        private String price_simple;
        private String price_particular;
        private List<InquiryQuoteVO.DataBean.ImUserListBean> imUserList;
        private boolean addCar;
        /**
         * An Integer that can be null, while InquiryTranslateDataVO.ImdQuoteListBean.productId is
         * a String, so ids from the two need converting before comparison.
         */
        private Integer productId;
        private List<InquiryQuoteVO.DataBean.PhoneListBean> phoneList;
        private String name;
        private String image;
        private String productUrl;
        private String remark;
        private String originalPartNo;
        /**
         * A primitive long, so it reads 0 when the key is absent.
         */
        private long supplierId;
        private String qualityInfo;

        public String getQuality() {
            return quality;
        }

        public String getBrand() {
            return brand;
        }

        public boolean isIsReserve() {
            return isReserve;
        }

        public String getSupplyInfo() {
            return supplyInfo;
        }

        public String getWarranty() {
            return warranty;
        }

        public boolean isMinPrice() {
            return minPrice;
        }

        public Double getPrice() {
            return price;
        }

        /**
         * Replaces the parsed price in place; price_simple and price_particular are not updated
         * with it.
         */
        public void setPrice(Double price) {
            this.price = price;
        }

        public String getPrice_simple() {
            return price_simple;
        }

        public String getPrice_particular() {
            return price_particular;
        }

        public List<InquiryQuoteVO.DataBean.ImUserListBean> getImUserList() {
            return imUserList;
        }

        public boolean isAddCar() {
            return addCar;
        }

        /**
         * Changes the bean in place, so every holder of this DataBean sees the new value.
         */
        public void setAddCar(boolean addCar) {
            this.addCar = addCar;
        }

        public Integer getProductId() {
            return productId;
        }

        public List<InquiryQuoteVO.DataBean.PhoneListBean> getPhoneList() {
            return phoneList;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public String getProductUrl() {
            return productUrl;
        }

        public String getRemark() {
            return remark;
        }

        public String getOriginalPartNo() {
            return originalPartNo;
        }

        public long getSupplierId() {
            return supplierId;
        }

        public String getQualityInfo() {
            return qualityInfo;
        }

        /**
         * Distinct from InquiryTranslateDataVO.ImdQuoteListBean.ImUserListBean, which has no
         * supplierName; the two are not interchangeable despite the shared simple name.
         */
        public static class ImUserListBean implements Serializable {
            private String supplierName;
            private String username;
            private String supplierUsername;
            private String supplierUserIM;

            public String getSupplierName() {
                return supplierName;
            }

            public String getUsername() {
                return username;
            }

            public String getSupplierUsername() {
                return supplierUsername;
            }

            public String getSupplierUserIM() {
                return supplierUserIM;
            }

        }

        public static class PhoneListBean implements Serializable {
            private String userTel;
            private String username;

            public String getUserTel() {
                return userTel;
            }

            public String getUsername() {
                return username;
            }

        }

    }

}
