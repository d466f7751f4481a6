/*
 * Holds a flat list of year and engine entries for a model. Each entry repeats the make and model
 * ids beside its year, engine id and name, so a single entry identifies the whole choice.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** Years / engines of a model. */
public class VehicleYearVO extends BaseVO {
    private List<VehicleYear> data;

    public List<VehicleYear> getData() {
        return data;
    }

    public static class VehicleYear {
        private int makeId;
        private int modelId;
        private String year;
        private String engineId;
        private String name;

        public int getMakeId() {
            return makeId;
        }

        public int getModelId() {
            return modelId;
        }

        public String getYear() {
            return year;
        }

        public String getEngineId() {
            return engineId;
        }

        public String getName() {
            return name;
        }
    }
}
