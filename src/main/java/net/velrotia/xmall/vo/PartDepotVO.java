/*
 * Wraps a list of PartDepot records as the data payload of a BaseVO response. Each PartDepot mixes
 * fields that describe a stock part (codes, brand, category, type, unit, stock amount, purchase
 * and client prices, linked product) with three picking fields: select, usedNum and usedPrice. The
 * descriptive fields use wrapper types that stay null when a value is missing. The picking fields
 * are primitives with defaults, so code that reads them never sees null.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class PartDepotVO extends BaseVO {
    /**
     * Null, not empty, until it is filled, so callers must check it before iterating.
     */
    private List<PartDepot> data;

    public List<PartDepot> getData() {
        return data;
    }

    public void setData(List<PartDepot> data) {
        this.data = data;
    }

    public static class PartDepot implements Serializable {
        private Long id;
        private String name;
        private String code;
        private String xxCode;
        private String brand;
        private String image;
        /**
         * Category and unit each come as an id plus a display name; these pairs are separate
         * fields, and nothing here keeps them consistent.
         */
        private Long materialCategoryId;
        private String materialCategoryName;
        /**
         * materialType and materialTypeName form the same code-plus-label pair for the material's
         * type.
         */
        private String materialType;
        private String materialTypeName;
        private Long measureUnitId;
        private String measureUnitName;
        /**
         * Integer rather than int, so a missing stock amount stays null, and unboxing it (for
         * example to compare it with usedNum) throws NullPointerException.
         */
        private Integer amount;
        /**
         * Both prices are nullable Doubles; usedPrice below is a separate primitive and is not
         * derived from either by this class.
         */
        private Double purchasePrice;
        private Double clientPrice;
        private Long productId;
        private String remark;
        /**
         * Primitive flags default to false, so a record with no snControl or select value reads as
         * not controlled and not selected.
         */
        private boolean snControl;
        private boolean select;
        /**
         * Starts at 1, so a freshly built record already counts one unit; a deserializer that
         * creates the object through its no-arg constructor keeps 1 when the input has no usedNum.
         */
        private int usedNum = 1;
        /**
         * Defaults to 0.0; nothing here copies clientPrice into it, so the caller must set it.
         */
        private double usedPrice;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getXxCode() {
            return xxCode;
        }

        public void setXxCode(String xxCode) {
            this.xxCode = xxCode;
        }

        public String getBrand() {
            return brand;
        }

        public void setBrand(String brand) {
            this.brand = brand;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public Long getMaterialCategoryId() {
            return materialCategoryId;
        }

        public void setMaterialCategoryId(Long materialCategoryId) {
            this.materialCategoryId = materialCategoryId;
        }

        public String getMaterialCategoryName() {
            return materialCategoryName;
        }

        public void setMaterialCategoryName(String materialCategoryName) {
            this.materialCategoryName = materialCategoryName;
        }

        public String getMaterialType() {
            return materialType;
        }

        public void setMaterialType(String materialType) {
            this.materialType = materialType;
        }

        public String getMaterialTypeName() {
            return materialTypeName;
        }

        public void setMaterialTypeName(String materialTypeName) {
            this.materialTypeName = materialTypeName;
        }

        public Long getMeasureUnitId() {
            return measureUnitId;
        }

        public void setMeasureUnitId(Long measureUnitId) {
            this.measureUnitId = measureUnitId;
        }

        public String getMeasureUnitName() {
            return measureUnitName;
        }

        public void setMeasureUnitName(String measureUnitName) {
            this.measureUnitName = measureUnitName;
        }

        public Integer getAmount() {
            return amount;
        }

        public void setAmount(Integer amount) {
            this.amount = amount;
        }

        public Double getPurchasePrice() {
            return purchasePrice;
        }

        public void setPurchasePrice(Double purchasePrice) {
            this.purchasePrice = purchasePrice;
        }

        public Double getClientPrice() {
            return clientPrice;
        }

        public void setClientPrice(Double clientPrice) {
            this.clientPrice = clientPrice;
        }

        public Long getProductId() {
            return productId;
        }

        public void setProductId(Long productId) {
            this.productId = productId;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isSnControl() {
            return snControl;
        }

        public void setSnControl(boolean snControl) {
            this.snControl = snControl;
        }

        public boolean getSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getUsedNum() {
            return usedNum;
        }

        public void setUsedNum(int usedNum) {
            this.usedNum = usedNum;
        }

        public double getUsedPrice() {
            return usedPrice;
        }

        public void setUsedPrice(double usedPrice) {
            this.usedPrice = usedPrice;
        }
    }
}
