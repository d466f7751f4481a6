/*
 * Holds a list answer of records, each describing one vehicle: a vin, ids and names for make,
 * model and submodel, free-text notes, a reward type pair and media references. The outer class
 * adds only the data list to the success, msg and status inherited from BaseVO. DataBean carries
 * every per-record field as a plain getter/setter pair. BaoxiuOrderDetailVO reuses DataBean for a
 * single record, so a field added here appears in both answers.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class BaoxiuOrderVO extends BaseVO {
    /**
     * Null until set, and an empty list is a different state from a missing one, so code reading
     * it has to handle both.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Serializable, and every field is a primitive long or a String, so the whole record goes
     * through Java serialization with no extra work.
     */
    public static class DataBean implements Serializable {
        /**
         * Primitive long, so a record built without an id reads 0 rather than null.
         */
        private long id;
        private String sn;
        /**
         * Kept as the raw text of the answer; no parsing or time-zone handling happens in this
         * class.
         */
        private String createDate;
        private String vin;
        /**
         * The three vehicle ids are primitive longs that default to 0, while the matching names
         * from vehicleMakeName onward are Strings that default to null. An id and its name can
         * therefore disagree when only one of them was set.
         */
        private long vehicleMakeId;
        private long vehicleModelId;
        private long vehicleSubmodelId;
        private String vehicleMakeName;
        private String vehicleModelName;
        private String vehicleSubmodelName;
        private String engine;
        /**
         * engineCapacity, like productionDate and mileagesh, is a String, so any numeric use needs
         * parsing by the caller and must cope with null or non-numeric text.
         */
        private String engineCapacity;
        private String productionDate;
        private String mileagesh;
        private String transmission;
        private String difficultRequest;
        private String remark;
        private String repairHistory;
        /**
         * rewardTypeName and rewardTypeValue are stored as two independent Strings, and nothing
         * here keeps them consistent with each other.
         */
        private String rewardTypeName;
        private String rewardTypeValue;
        /**
         * photos, audios and videos are each a single String rather than a list, so this class
         * does no splitting of several entries.
         */
        private String photos;
        private String audios;
        private String videos;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getSn() {
            return sn;
        }

        public void setSn(String sn) {
            this.sn = sn;
        }

        public String getCreateDate() {
            return createDate;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public long getVehicleMakeId() {
            return vehicleMakeId;
        }

        public void setVehicleMakeId(long vehicleMakeId) {
            this.vehicleMakeId = vehicleMakeId;
        }

        public long getVehicleModelId() {
            return vehicleModelId;
        }

        public void setVehicleModelId(long vehicleModelId) {
            this.vehicleModelId = vehicleModelId;
        }

        public long getVehicleSubmodelId() {
            return vehicleSubmodelId;
        }

        public void setVehicleSubmodelId(long vehicleSubmodelId) {
            this.vehicleSubmodelId = vehicleSubmodelId;
        }

        public String getVehicleMakeName() {
            return vehicleMakeName;
        }

        public void setVehicleMakeName(String vehicleMakeName) {
            this.vehicleMakeName = vehicleMakeName;
        }

        public String getVehicleModelName() {
            return vehicleModelName;
        }

        public void setVehicleModelName(String vehicleModelName) {
            this.vehicleModelName = vehicleModelName;
        }

        public String getVehicleSubmodelName() {
            return vehicleSubmodelName;
        }

        public void setVehicleSubmodelName(String vehicleSubmodelName) {
            this.vehicleSubmodelName = vehicleSubmodelName;
        }

        public String getEngine() {
            return engine;
        }

        public void setEngine(String engine) {
            this.engine = engine;
        }

        public String getEngineCapacity() {
            return engineCapacity;
        }

        public void setEngineCapacity(String engineCapacity) {
            this.engineCapacity = engineCapacity;
        }

        public String getProductionDate() {
            return productionDate;
        }

        public void setProductionDate(String productionDate) {
            this.productionDate = productionDate;
        }

        public String getMileagesh() {
            return mileagesh;
        }

        public void setMileagesh(String mileagesh) {
            this.mileagesh = mileagesh;
        }

        public String getTransmission() {
            return transmission;
        }

        public void setTransmission(String transmission) {
            this.transmission = transmission;
        }

        public String getDifficultRequest() {
            return difficultRequest;
        }

        public void setDifficultRequest(String difficultRequest) {
            this.difficultRequest = difficultRequest;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getRepairHistory() {
            return repairHistory;
        }

        public void setRepairHistory(String repairHistory) {
            this.repairHistory = repairHistory;
        }

        public String getRewardTypeName() {
            return rewardTypeName;
        }

        public void setRewardTypeName(String rewardTypeName) {
            this.rewardTypeName = rewardTypeName;
        }

        public String getRewardTypeValue() {
            return rewardTypeValue;
        }

        public void setRewardTypeValue(String rewardTypeValue) {
            this.rewardTypeValue = rewardTypeValue;
        }

        public String getPhotos() {
            return photos;
        }

        public void setPhotos(String photos) {
            this.photos = photos;
        }

        public String getAudios() {
            return audios;
        }

        public void setAudios(String audios) {
            this.audios = audios;
        }

        public String getVideos() {
            return videos;
        }

        public void setVideos(String videos) {
            this.videos = videos;
        }
    }
}
