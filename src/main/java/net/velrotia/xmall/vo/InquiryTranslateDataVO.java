/*
 * Unlike the sibling inquiry VOs, this one has no data wrapper: three results sit directly on the
 * VO. translateResultList holds candidate part matches, each with group, page and image references
 * and a selectable flag; translateResult holds one match with a subset of the same fields;
 * imdQuoteList holds quotes with price, stock, warranty and supplier contacts. Only select, price
 * and carted have setters, so those are the states callers change in place.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryTranslateDataVO extends BaseVO implements Serializable {
    /**
     * Null, not empty, when the key is missing.
     */
    private List<InquiryTranslateDataVO.TranslateResultListBean> translateResultList;
    /**
     * Carries only ssssPrice, partName, partNo and partGroupId, under the same names as in
     * TranslateResultListBean; nothing here ties it to translateResultList, so either one can be
     * null while the other is set.
     */
    private InquiryTranslateDataVO.TranslateResultBean translateResult;
    private List<InquiryTranslateDataVO.ImdQuoteListBean> imdQuoteList;

    public List<InquiryTranslateDataVO.TranslateResultListBean> getTranslateResultList() {
        return translateResultList;
    }

    public InquiryTranslateDataVO.TranslateResultBean getTranslateResult() {
        return translateResult;
    }

    public List<InquiryTranslateDataVO.ImdQuoteListBean> getImdQuoteList() {
        return imdQuoteList;
    }

    public static class TranslateResultListBean implements Serializable {
        private String partNo;
        private String partGroupId;
        private String partGroupName;
        private String ssssPrice;
        private String facNumber;
        private String brandNumber;
        private String seriesNumber;
        private String imageNumber;
        private String pageNumber;
        private String potsNumber;
        /**
         * A primitive, so it reads false when the key is absent; setSelect flips it on this
         * element only.
         */
        private boolean select;
        /**
         * realFlag, imageFlag and isUsable are Strings rather than booleans, so test them by text
         * comparison and expect null when a key is absent.
         */
        private String realFlag;
        private String imageFlag;
        private String partName;
        private String isUsable;
        private String partRemark;

        public String getPartNo() {
            return partNo;
        }

        public String getPartGroupId() {
            return partGroupId;
        }

        public String getPartGroupName() {
            return partGroupName;
        }

        public String getSsssPrice() {
            return ssssPrice;
        }

        public String getFacNumber() {
            return facNumber;
        }

        public String getBrandNumber() {
            return brandNumber;
        }

        public String getSeriesNumber() {
            return seriesNumber;
        }

        public String getImageNumber() {
            return imageNumber;
        }

        public String getPageNumber() {
            return pageNumber;
        }

        public String getPotsNumber() {
            return potsNumber;
        }

        public boolean isSelect() {
            return select;
        }

        /**
         * Mutates the element inside the parsed list, so every view sharing that list sees the
         * change.
         */
        public void setSelect(boolean select) {
            this.select = select;
        }

        public String getRealFlag() {
            return realFlag;
        }

        public String getImageFlag() {
            return imageFlag;
        }

        public String getPartName() {
            return partName;
        }

        public String getIsUsable() {
            return isUsable;
        }

        public String getPartRemark() {
            return partRemark;
        }

    }

    public static class ImdQuoteListBean implements Serializable {
        /**
         * A String here, whereas InquiryQuoteVO.DataBean.productId is an Integer, so ids from the
         * two quote types need converting before comparison.
         */
        private String productId;
        private List<InquiryTranslateDataVO.ImdQuoteListBean.ImUserListBean> imUserList;
        private List<InquiryTranslateDataVO.ImdQuoteListBean.PhoneListBean> phoneList;
        private String quality;
        private String brand;
        private Double price;
        /**
         * Stock is text, not a number, so parse it before comparing quantities.
         */
        private String stock;
        private String warranty;
        private String logisticsInfo;
        /**
         * A primitive, so it reads false when the key is absent. Its getter is getCarted rather
         * than isCarted, which matters to any tool that finds boolean bean properties by the
         * is-prefix.
         */
        private boolean carted;

        public String getProductId() {
            return productId;
        }

        public List<InquiryTranslateDataVO.ImdQuoteListBean.ImUserListBean> getImUserList() {
            return imUserList;
        }

        public List<InquiryTranslateDataVO.ImdQuoteListBean.PhoneListBean> getPhoneList() {
            return phoneList;
        }

        public String getQuality() {
            return quality;
        }

        public String getBrand() {
            return brand;
        }

        public Double getPrice() {
            return price;
        }

        /**
         * Replaces the parsed price in place; null is accepted and again means no price.
         */
        public void setPrice(Double price) {
            this.price = price;
        }

        public String getStock() {
            return stock;
        }

        public String getWarranty() {
            return warranty;
        }

        public String getLogisticsInfo() {
            return logisticsInfo;
        }

        public boolean getCarted() {
            return carted;
        }

        public void setCarted(boolean carted) {
            this.carted = carted;
        }

        /**
         * Has no supplierName, unlike InquiryQuoteVO.DataBean.ImUserListBean, so the two are
         * distinct types.
         */
        public static class ImUserListBean implements Serializable {
            private String supplierUserIM;
            private String username;
            private String supplierUsername;

            public String getSupplierUserIM() {
                return supplierUserIM;
            }

            public String getUsername() {
                return username;
            }

            public String getSupplierUsername() {
                return supplierUsername;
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

    public static class TranslateResultBean implements Serializable {
        private String ssssPrice;
        private String partName;
        private String partNo;
        private String partGroupId;

        public String getSsssPrice() {
            return ssssPrice;
        }

        public String getPartName() {
            return partName;
        }

        public String getPartNo() {
            return partNo;
        }

        public String getPartGroupId() {
            return partGroupId;
        }

    }

}
