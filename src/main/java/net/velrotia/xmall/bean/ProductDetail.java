package net.velrotia.xmall.bean;

import java.util.List;
import java.util.Map;

/**
 * 商品详情 (productDetail of /products/productDetail.jhtml and /lightingDeal/productDetail.jhtml)
 */
public class ProductDetail {
    private String id;
    private String name;
    private String sn;
    private String image;
    private String pn;
    private String brandName;
    private String productFirmName;
    private String unit;
    private String warranty;
    private String packInfo;
    private int xiuxiuCoin;
    private int sales;
    private String wellpercent;
    private List<Map<String, String>> attributeInfo;
    private List<ProductImageData> productImageData;
    private List<Promotion> promotion;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPn() {
        return pn;
    }

    public void setPn(String pn) {
        this.pn = pn;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getProductFirmName() {
        return productFirmName;
    }

    public void setProductFirmName(String productFirmName) {
        this.productFirmName = productFirmName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getWarranty() {
        return warranty;
    }

    public void setWarranty(String warranty) {
        this.warranty = warranty;
    }

    public String getPackInfo() {
        return packInfo;
    }

    public void setPackInfo(String packInfo) {
        this.packInfo = packInfo;
    }

    public int getXiuxiuCoin() {
        return xiuxiuCoin;
    }

    public void setXiuxiuCoin(int xiuxiuCoin) {
        this.xiuxiuCoin = xiuxiuCoin;
    }

    public int getSales() {
        return sales;
    }

    public void setSales(int sales) {
        this.sales = sales;
    }

    public String getWellpercent() {
        return wellpercent;
    }

    public void setWellpercent(String wellpercent) {
        this.wellpercent = wellpercent;
    }

    public List<Map<String, String>> getAttributeInfo() {
        return attributeInfo;
    }

    public void setAttributeInfo(List<Map<String, String>> attributeInfo) {
        this.attributeInfo = attributeInfo;
    }

    public List<ProductImageData> getProductImageData() {
        return productImageData;
    }

    public void setProductImageData(List<ProductImageData> productImageData) {
        this.productImageData = productImageData;
    }

    public List<Promotion> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<Promotion> promotion) {
        this.promotion = promotion;
    }

    /** 商品图片 */
    public static class ProductImageData {
        private String large;

        public String getLarge() {
            return large;
        }

        public void setLarge(String large) {
            this.large = large;
        }
    }

    /** 促销活动 */
    public static class Promotion {
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /** 规格: attributeValList holds maps of attributeValId to its name */
    public static class Spec {
        private int attributeId;
        private String attributeName;
        private int selectId;
        private List<Map<String, String>> attributeValList;

        public int getAttributeId() {
            return attributeId;
        }

        public void setAttributeId(int attributeId) {
            this.attributeId = attributeId;
        }

        public String getAttributeName() {
            return attributeName;
        }

        public void setAttributeName(String attributeName) {
            this.attributeName = attributeName;
        }

        public int getSelectId() {
            return selectId;
        }

        public void setSelectId(int selectId) {
            this.selectId = selectId;
        }

        public List<Map<String, String>> getAttributeValList() {
            return attributeValList;
        }

        public void setAttributeValList(List<Map<String, String>> attributeValList) {
            this.attributeValList = attributeValList;
        }
    }
}
