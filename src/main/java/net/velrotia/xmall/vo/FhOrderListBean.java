/*
 * Describes one shipment order and its item lines as Serializable beans: FhOrderListBean carries
 * order-level status, logistics and payment fields plus a list of OrderItemInfoListBean, each
 * carrying one line's product data. The Gson SerializedName on statusX makes Gson read and write
 * that field under the JSON key status. Nothing here derives one field from another, so values
 * such as pkgNum and goodsImgList stand apart from orderItemInfoList.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization of an instance also writes orderItemInfoList and goodsImgList, so the List
 * implementations put there must themselves be serializable, as ArrayList is.
 */
public class FhOrderListBean implements Serializable {

    /**
     * isSelect and isCanSelected are separate flags; setting isSelect does not check
     * isCanSelected.
     */
    private boolean isSelect;
    private String signImg;
    private boolean isCanSelected;
    /**
     * overDueDate is kept as text and isOverDueUnPay is a stored flag, so neither is compared
     * against the current date here.
     */
    private String overDueDate;
    private int id;
    /**
     * sn is the order-level string, distinct from the sn and prodSn on each item line.
     */
    private String sn;
    /**
     * Gson maps the JSON key status to this field, while the getter and setter still use the name
     * statusX; statusName is a separate field and is not derived from it.
     */
    @SerializedName("status")
    private String statusX;
    private String statusName;
    private String logisticsFirmName;
    /**
     * Its accessors are isIsXiuXiuLogistics and setIsXiuXiuLogistics, so bean introspection names
     * the property isXiuXiuLogistics, while Gson uses the field name.
     */
    private boolean isXiuXiuLogistics;
    /**
     * collectAmount defaults to 0.0 when never set, which cannot be told apart from a real zero
     * amount.
     */
    private double collectAmount;
    private boolean isOverDueUnPay;
    private List<OrderItemInfoListBean> orderItemInfoList;
    private String logisticsNo;
    private List<String> goodsImgList;
    /**
     * pkgNum is stored on its own and is not counted from orderItemInfoList or goodsImgList.
     */
    private int pkgNum;
    private String shipType;

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        this.isSelect = select;
    }

    public String getSignImg() {
        return signImg;
    }

    public void setSignImg(String signImg) {
        this.signImg = signImg;
    }

    public List<String> getGoodsImgList() {
        return goodsImgList;
    }

    public void setGoodsImgList(List<String> goodsImgList) {
        this.goodsImgList = goodsImgList;
    }

    public boolean isCanSelected() {
        return isCanSelected;
    }

    public void setCanSelected(boolean canSelected) {
        isCanSelected = canSelected;
    }

    public String getOverDueDate() {
        return overDueDate;
    }

    public void setOverDueDate(String overDueDate) {
        this.overDueDate = overDueDate;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLogisticsNo() {
        return logisticsNo;
    }

    public void setLogisticsNo(String logisticsNo) {
        this.logisticsNo = logisticsNo;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public int getPkgNum() {
        return pkgNum;
    }

    public void setPkgNum(int pkgNum) {
        this.pkgNum = pkgNum;
    }

    public String getStatusX() {
        return statusX;
    }

    public void setStatusX(String statusX) {
        this.statusX = statusX;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getLogisticsFirmName() {
        return logisticsFirmName;
    }

    public void setLogisticsFirmName(String logisticsFirmName) {
        this.logisticsFirmName = logisticsFirmName;
    }

    public boolean isIsXiuXiuLogistics() {
        return isXiuXiuLogistics;
    }

    public void setIsXiuXiuLogistics(boolean isXiuXiuLogistics) {
        this.isXiuXiuLogistics = isXiuXiuLogistics;
    }

    public double getCollectAmount() {
        return collectAmount;
    }

    public void setCollectAmount(double collectAmount) {
        this.collectAmount = collectAmount;
    }

    public boolean isIsOverDueUnPay() {
        return isOverDueUnPay;
    }

    public void setIsOverDueUnPay(boolean isOverDueUnPay) {
        this.isOverDueUnPay = isOverDueUnPay;
    }

    /**
     * Returns the stored list itself, which is null when never set, so callers iterating it check
     * for null first.
     */
    public List<OrderItemInfoListBean> getOrderItemInfoList() {
        return orderItemInfoList;
    }

    public void setOrderItemInfoList(List<OrderItemInfoListBean> orderItemInfoList) {
        this.orderItemInfoList = orderItemInfoList;
    }

    /**
     * One item line; it implements Serializable so that the outer bean's list of these can be
     * serialized along with it.
     */
    public static class OrderItemInfoListBean implements Serializable {

        private int id;
        private String img;
        /**
         * isReserve and reservePeriod are set independently; reservePeriod keeps its value, 0 by
         * default, even when isReserve is false.
         */
        private boolean isReserve;
        private int quantity;
        private String quality;
        private String brand;
        private String partNo;
        private String warrantyName;
        /**
         * price is stored per line, and no total is computed from price and quantity, so price 8.0
         * with quantity 3 does not yield 24.0 anywhere here.
         */
        private double price;
        private String name;
        private String statusName;
        private String sn;
        private String prodSn;//商品编码
        private int reservePeriod;

        public int getReservePeriod() {
            return reservePeriod;
        }

        public void setReservePeriod(int reservePeriod) {
            this.reservePeriod = reservePeriod;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getPartNo() {
            return partNo;
        }

        public void setPartNo(String partNo) {
            this.partNo = partNo;
        }

        public String getProdSn() {
            return prodSn;
        }

        public void setProdSn(String prodSn) {
            this.prodSn = prodSn;
        }

        public String getStatusName() {
            return statusName;
        }

        public void setStatusName(String statusName) {
            this.statusName = statusName;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        /**
         * The accessor names isIsReserve and setIsReserve make the bean property isReserve,
         * following the same pattern as the outer isIsXiuXiuLogistics.
         */
        public boolean isIsReserve() {
            return isReserve;
        }

        public void setIsReserve(boolean isReserve) {
            this.isReserve = isReserve;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getQuality() {
            return quality;
        }

        public void setQuality(String quality) {
            this.quality = quality;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public String getWarrantyName() {
            return warrantyName;
        }

        public void setWarrantyName(String warrantyName) {
            this.warrantyName = warrantyName;
        }
    }
}
