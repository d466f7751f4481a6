/*
 * Carries the list of engine choices for one model and year; each entry pairs a numeric engineId
 * with a capacity label.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 排量 (/shop/vehicle/listEngines.jhtml) of a model and year
 */
public class VehicleEngineProductVO extends BaseVO {
    private List<VehicleEngineProduct> data;

    public List<VehicleEngineProduct> getData() {
        return data;
    }

    public void setData(List<VehicleEngineProduct> data) {
        this.data = data;
    }

    public static class VehicleEngineProduct {
        private Integer engineId;
        /**
         * Kept as a String, so any unit or suffix in the label passes through unparsed.
         */
        private String capacity;

        public Integer getEngineId() {
            return engineId;
        }

        public void setEngineId(Integer engineId) {
            this.engineId = engineId;
        }

        public String getCapacity() {
            return capacity;
        }

        public void setCapacity(String capacity) {
            this.capacity = capacity;
        }
    }
}
