/*
 * Holds the shop details answer: data wraps one SupplierShopBean carrying the shop's text fields,
 * scores, counters and several lists of names, contacts and files. Reach it as
 * getData().getSupplierShop(), checking both steps for null. This SupplierShopBean is a different
 * class from the one nested in ShopHomeInfoVO. The two share many field names, but this one adds
 * shopIntroDetail, shopSetUpDate, per-area scores and the image, file, category, brand and
 * vehicle-make lists, and it has no shopNotice.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * A shop's details page.
 */
public class ShopDetailVO extends BaseVO {
    /**
     * Null until set; nothing builds a default DataBean.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Wrapper with a single field, matching a payload where the shop sits under the key
     * supplierShop.
     */
    public static class DataBean {
        private SupplierShopBean supplierShop;

        public SupplierShopBean getSupplierShop() {
            return supplierShop;
        }

        public void setSupplierShop(SupplierShopBean supplierShop) {
            this.supplierShop = supplierShop;
        }

        public static class SupplierShopBean {
            /**
             * Primitive int, so an absent supplierId reads as 0 rather than null.
             */
            private int supplierId;
            private String shopName;
            private String shopLogo;
            private String shopIntro;
            private String shopIntroDetail;
            /**
             * The set-up date is kept as a raw string and is not parsed here, whereas
             * ShopHomeInfoVO keeps its review date as a long.
             */
            private String shopSetUpDate;
            private String address;
            /**
             * Primitive boolean, so an absent favorited reads false and looks the same as not
             * favorited. The setter lets a caller change it on the loaded object.
             */
            private boolean favorited;
            /**
             * All five scores are strings, not numbers, so parse them before comparing or
             * averaging. Double.parseDouble throws NumberFormatException on an empty string and
             * NullPointerException on null.
             */
            private String totalScore;
            private String productScore;
            private String techScore;
            private String serviceScore;
            private String afterSaleScore;
            /**
             * Four int counters, each 0 when absent. productShowCount and productTotalCount are
             * separate fields, and nothing here enforces that one is at most the other.
             */
            private int productTotalCount;
            private int productShowCount;
            private int dealCount;
            private int monthVisitCount;
            /**
             * Each list is null, not empty, when its key is absent, so guard before iterating. The
             * string lists hold whatever values the payload gives, with no validation.
             */
            private List<String> images;
            private List<String> qualificationFiles;
            /**
             * serviceTels and serviceIMs are plain strings, while the contactTels and
             * contactAgents lists further down use structured element types.
             */
            private List<String> serviceTels;
            private List<String> serviceIMs;
            private List<String> productCategoryNames;
            private List<String> productBrandNames;
            private List<String> vehicleMakeNames;
            /**
             * The element types ContactTel and ContactAgents differ from the ContactTelsBean and
             * ContactAgentsBean nested in ShopHomeInfoVO. Lists from one VO cannot be passed to
             * the other's setters without converting each entry.
             */
            private List<ContactTel> contactTels;
            private List<ContactAgents> contactAgents;

            public int getSupplierId() {
                return supplierId;
            }

            public void setSupplierId(int supplierId) {
                this.supplierId = supplierId;
            }

            public String getShopName() {
                return shopName;
            }

            public void setShopName(String shopName) {
                this.shopName = shopName;
            }

            public String getShopLogo() {
                return shopLogo;
            }

            public void setShopLogo(String shopLogo) {
                this.shopLogo = shopLogo;
            }

            public String getShopIntro() {
                return shopIntro;
            }

            public void setShopIntro(String shopIntro) {
                this.shopIntro = shopIntro;
            }

            public String getShopIntroDetail() {
                return shopIntroDetail;
            }

            public void setShopIntroDetail(String shopIntroDetail) {
                this.shopIntroDetail = shopIntroDetail;
            }

            public String getShopSetUpDate() {
                return shopSetUpDate;
            }

            public void setShopSetUpDate(String shopSetUpDate) {
                this.shopSetUpDate = shopSetUpDate;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public boolean isFavorited() {
                return favorited;
            }

            public void setFavorited(boolean favorited) {
                this.favorited = favorited;
            }

            public String getTotalScore() {
                return totalScore;
            }

            public void setTotalScore(String totalScore) {
                this.totalScore = totalScore;
            }

            public String getProductScore() {
                return productScore;
            }

            public void setProductScore(String productScore) {
                this.productScore = productScore;
            }

            public String getTechScore() {
                return techScore;
            }

            public void setTechScore(String techScore) {
                this.techScore = techScore;
            }

            public String getServiceScore() {
                return serviceScore;
            }

            public void setServiceScore(String serviceScore) {
                this.serviceScore = serviceScore;
            }

            public String getAfterSaleScore() {
                return afterSaleScore;
            }

            public void setAfterSaleScore(String afterSaleScore) {
                this.afterSaleScore = afterSaleScore;
            }

            public int getProductTotalCount() {
                return productTotalCount;
            }

            public void setProductTotalCount(int productTotalCount) {
                this.productTotalCount = productTotalCount;
            }

            public int getProductShowCount() {
                return productShowCount;
            }

            public void setProductShowCount(int productShowCount) {
                this.productShowCount = productShowCount;
            }

            public int getDealCount() {
                return dealCount;
            }

            public void setDealCount(int dealCount) {
                this.dealCount = dealCount;
            }

            public int getMonthVisitCount() {
                return monthVisitCount;
            }

            public void setMonthVisitCount(int monthVisitCount) {
                this.monthVisitCount = monthVisitCount;
            }

            /**
             * Getters return the stored list itself, so changes a caller makes through it show up
             * in this object.
             */
            public List<String> getImages() {
                return images;
            }

            /**
             * Setters store the passed list as is, so later changes to that list by the caller
             * also change this object.
             */
            public void setImages(List<String> images) {
                this.images = images;
            }

            public List<String> getQualificationFiles() {
                return qualificationFiles;
            }

            public void setQualificationFiles(List<String> qualificationFiles) {
                this.qualificationFiles = qualificationFiles;
            }

            public List<String> getServiceTels() {
                return serviceTels;
            }

            public void setServiceTels(List<String> serviceTels) {
                this.serviceTels = serviceTels;
            }

            public List<String> getServiceIMs() {
                return serviceIMs;
            }

            public void setServiceIMs(List<String> serviceIMs) {
                this.serviceIMs = serviceIMs;
            }

            public List<String> getProductCategoryNames() {
                return productCategoryNames;
            }

            public void setProductCategoryNames(List<String> productCategoryNames) {
                this.productCategoryNames = productCategoryNames;
            }

            public List<String> getProductBrandNames() {
                return productBrandNames;
            }

            public void setProductBrandNames(List<String> productBrandNames) {
                this.productBrandNames = productBrandNames;
            }

            public List<String> getVehicleMakeNames() {
                return vehicleMakeNames;
            }

            public void setVehicleMakeNames(List<String> vehicleMakeNames) {
                this.vehicleMakeNames = vehicleMakeNames;
            }

            public List<ContactTel> getContactTels() {
                return contactTels;
            }

            public void setContactTels(List<ContactTel> contactTels) {
                this.contactTels = contactTels;
            }

            public List<ContactAgents> getContactAgents() {
                return contactAgents;
            }

            public void setContactAgents(List<ContactAgents> contactAgents) {
                this.contactAgents = contactAgents;
            }
        }
    }
}
