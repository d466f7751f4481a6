/*
 * All three classes implement Serializable, so a whole tree of slots, deals and products can be
 * serialized, provided every list object placed in it is serializable too. Unlike the VO wrappers
 * beside it, ProductRush does not extend BaseVO and has no data payload field. Each level is a
 * plain holder with a getter and setter per field and no logic between them.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * 限时抢购: one deal (group of products) with its sale status ("begined" / "notBegin" / …).
 * ProductRushData is one time slot of /lightingDeal/getLightingInfoListByGroup.jhtml and holds
 * its deals.
 */
public class ProductRush implements Serializable {
    /**
     * Ids here and in Product are Strings, not numbers, so compare them with equals, not ==.
     */
    private String id;
    private String mainTitle;
    private String subTitle;
    /**
     * A raw string; the class does not check it against any set of values, so callers compare it
     * as text.
     */
    private String status;
    private List<Product> productList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public List<Product> getProductList() {
        return productList;
    }

    public void setProductList(List<Product> productList) {
        this.productList = productList;
    }

    public static class Product implements Serializable {
        private String id;
        private String name;
        /**
         * Primitive double, so a missing price reads as 0.0.
         */
        private double price;
        /**
         * leftQuantity and outStock are stored separately; nothing here sets outStock when
         * leftQuantity reaches 0, so each is read as sent.
         */
        private int leftQuantity;
        private String productSn;
        private String image;
        private boolean outStock;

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

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getLeftQuantity() {
            return leftQuantity;
        }

        public void setLeftQuantity(int leftQuantity) {
            this.leftQuantity = leftQuantity;
        }

        public String getProductSn() {
            return productSn;
        }

        public void setProductSn(String productSn) {
            this.productSn = productSn;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public boolean isOutStock() {
            return outStock;
        }

        public void setOutStock(boolean outStock) {
            this.outStock = outStock;
        }
    }

    /** 一个抢购时段 */
    public static class ProductRushData implements Serializable {
        private String groupName;
        private String statusName;
        /**
         * Holds the outer ProductRush type, so each slot nests whole deals with their product
         * lists; null until set.
         */
        private List<ProductRush> lightingInfos;

        public String getGroupName() {
            return groupName;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public List<ProductRush> getLightingInfos() {
            return lightingInfos;
        }

        public void setLightingInfos(List<ProductRush> lightingInfos) {
            this.lightingInfos = lightingInfos;
        }
    }
}
