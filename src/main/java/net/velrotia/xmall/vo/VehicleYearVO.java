package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Year / sub-model entries of one make and model, as the vehicle picker lists them.
 */
public class VehicleYearVO extends BaseVO implements Serializable {
    private List<VehicleYear> data;

    public List<VehicleYear> getData() {
        return data;
    }

    public static class VehicleYear implements Serializable {
        private Integer id;
        private Integer makeId;
        private Integer modelId;
        private String name;

        public Integer getId() {
            return id;
        }

        public Integer getMakeId() {
            return makeId;
        }

        public Integer getModelId() {
            return modelId;
        }

        public String getName() {
            return name;
        }

        /** The row text of the picker. */
        @Override
        public String toString() {
            return name;
        }
    }
}
