/*
 * Wraps a list of PartOrderOperation records as the data payload of a BaseVO response. Each record
 * ties a service-order item to a material, with its name, xxCode, images, price and three counts
 * (quantity, pickingAmount, stockAmount). It also has fields set on the client: select, usedNum
 * and the bhs list. The counts are nullable Integers, while usedNum and the flags are primitives
 * that start at 0 or false.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class PartOrderOperationVO extends BaseVO {
    private List<PartOrderOperation> data;

    public List<PartOrderOperation> getData() {
        return data;
    }

    public void setData(List<PartOrderOperation> data) {
        this.data = data;
    }

    public static class PartOrderOperation implements Serializable {
        /**
         * Each record carries two ids: serviceOrderItemId names the order line and materialId the
         * stock material; both are nullable Longs.
         */
        private Long serviceOrderItemId;
        private Long materialId;
        private String name;
        private String xxCode;
        /**
         * A single String, not a list, despite the plural name.
         */
        private String images;
        private Double price;
        /**
         * The three counts are Integers that stay null when absent, so unbox them only after a
         * null check.
         */
        private Integer quantity;
        private Integer pickingAmount;
        private Integer stockAmount;
        private boolean snControl;
        /**
         * Has no initializer, so bhs is null until set, unlike the empty list that
         * PartInStorageCreateBean starts with.
         */
        private List<String> bhs;
        /**
         * Defaults to 0, not 1 as in PartDepotVO.PartDepot, so a new record counts no units until
         * usedNum is set.
         */
        private int usedNum;
        private boolean select;

        public Long getServiceOrderItemId() {
            return serviceOrderItemId;
        }

        public void setServiceOrderItemId(Long serviceOrderItemId) {
            this.serviceOrderItemId = serviceOrderItemId;
        }

        public Long getMaterialId() {
            return materialId;
        }

        public void setMaterialId(Long materialId) {
            this.materialId = materialId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getXxCode() {
            return xxCode;
        }

        public void setXxCode(String xxCode) {
            this.xxCode = xxCode;
        }

        public String getImages() {
            return images;
        }

        public void setImages(String images) {
            this.images = images;
        }

        public Double getPrice() {
            return price;
        }

        public void setPrice(Double price) {
            this.price = price;
        }

        public Integer getQuantity() {
            return quantity;
        }

        public void setQuantity(Integer quantity) {
            this.quantity = quantity;
        }

        public Integer getPickingAmount() {
            return pickingAmount;
        }

        public void setPickingAmount(Integer pickingAmount) {
            this.pickingAmount = pickingAmount;
        }

        public Integer getStockAmount() {
            return stockAmount;
        }

        public void setStockAmount(Integer stockAmount) {
            this.stockAmount = stockAmount;
        }

        public boolean getSnControl() {
            return snControl;
        }

        public void setSnControl(boolean snControl) {
            this.snControl = snControl;
        }

        public List<String> getBhs() {
            return bhs;
        }

        public void setBhs(List<String> bhs) {
            this.bhs = bhs;
        }

        public int getUsedNum() {
            return usedNum;
        }

        public void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
