/*
 * Wraps three nullable values as the data payload added to BaseVO; they are stored and returned
 * unchanged.
 */
package net.velrotia.xmall.vo;

public class PartBhStorageVO extends BaseVO {
    private PartBhStorage data;

    public PartBhStorage getData() {
        return data;
    }

    public void setData(PartBhStorage data) {
        this.data = data;
    }

    public static class PartBhStorage {
        /**
         * Boxed, so null means unset. The accessors getStockOut/setStockOut drop the is prefix, so
         * accessor-based tools see a property named stockOut while the field is isStockOut.
         */
        private Boolean isStockOut;
        private Integer materialId;
        private Integer serviceOderItemId;

        public Boolean getStockOut() {
            return isStockOut;
        }

        public void setStockOut(Boolean stockOut) {
            isStockOut = stockOut;
        }

        public Integer getMaterialId() {
            return materialId;
        }

        public void setMaterialId(Integer materialId) {
            this.materialId = materialId;
        }

        public Integer getServiceOderItemId() {
            return serviceOderItemId;
        }

        public void setServiceOderItemId(Integer serviceOderItemId) {
            this.serviceOderItemId = serviceOderItemId;
        }
    }
}
