package net.velrotia.xmall.bean;

/**
 * The vehicle a product list is filtered by: make, model, year, engine and gearbox. Unset ids
 * are -1, unset names "" and an unset year "不限".
 */
public class ProductVehicleBean {
    private Integer makeId;
    private String makeName;
    private Integer modelId;
    private String modelName;
    private String year;
    private Integer engineId;
    private String engineCapacity;
    private Integer transmissionId;
    private String transmissionName;

    public ProductVehicleBean() {
    }

    /** Copy of another selection (the preferred vehicle and the one being edited). */
    public ProductVehicleBean(ProductVehicleBean other) {
        this.makeId = other.makeId;
        this.makeName = other.makeName;
        this.modelId = other.modelId;
        this.modelName = other.modelName;
        this.year = other.year;
        this.engineId = other.engineId;
        this.engineCapacity = other.engineCapacity;
        this.transmissionId = other.transmissionId;
        this.transmissionName = other.transmissionName;
    }

    public Integer getMakeId() {
        return makeId;
    }

    public void setMakeId(Integer makeId) {
        this.makeId = makeId;
    }

    public String getMakeName() {
        return makeName;
    }

    public void setMakeName(String makeName) {
        this.makeName = makeName;
    }

    public Integer getModelId() {
        return modelId;
    }

    public void setModelId(Integer modelId) {
        this.modelId = modelId;
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public Integer getEngineId() {
        return engineId;
    }

    public void setEngineId(Integer engineId) {
        this.engineId = engineId;
    }

    public String getEngineCapacity() {
        return engineCapacity;
    }

    public void setEngineCapacity(String engineCapacity) {
        this.engineCapacity = engineCapacity;
    }

    public Integer getTransmissionId() {
        return transmissionId;
    }

    public void setTransmissionId(Integer transmissionId) {
        this.transmissionId = transmissionId;
    }

    public String getTransmissionName() {
        return transmissionName;
    }

    public void setTransmissionName(String transmissionName) {
        this.transmissionName = transmissionName;
    }
}
