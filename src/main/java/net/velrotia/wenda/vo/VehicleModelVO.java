/*
 * Holds a make's models as a list of groups: each VehicleModelList has a series name and its
 * VehicleModels, and each model carries its own id and the id of its make.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** The models of a make. */
public class VehicleModelVO extends BaseVO {
    private List<VehicleModelList> data;

    public List<VehicleModelList> getData() {
        return data;
    }

    /** Models of one series. */
    public static class VehicleModelList {
        private String name;
        private List<VehicleModel> modelList;

        public String getName() {
            return name;
        }

        public List<VehicleModel> getModelList() {
            return modelList;
        }
    }

    /**
     * id and makeId are ints and read 0 when not set.
     */
    public static class VehicleModel {
        private int id;
        private int makeId;
        private String name;

        public int getId() {
            return id;
        }

        public int getMakeId() {
            return makeId;
        }

        public String getName() {
            return name;
        }
    }
}
