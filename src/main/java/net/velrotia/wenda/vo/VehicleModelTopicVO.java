/*
 * Carries a make's models, grouped in the same VehicleModelVO.VehicleModelList form as a plain
 * model list, together with the make's id, logo and vehicleFocus.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** A make's models and whether the viewer follows the make. */
public class VehicleModelTopicVO extends BaseVO {
    private VehicleModelTopicData data;

    public VehicleModelTopicData getData() {
        return data;
    }

    public static class VehicleModelTopicData {
        private List<VehicleModelVO.VehicleModelList> models;
        private Vehicle vehicle;

        public List<VehicleModelVO.VehicleModelList> getModels() {
            return models;
        }

        public Vehicle getVehicle() {
            return vehicle;
        }
    }

    /**
     * Holds only id, logo and focus; the make's name is not part of this class.
     */
    public static class Vehicle {
        private String vehicleId;
        private String logo;
        private int vehicleFocus;

        public String getVehicleId() {
            return vehicleId;
        }

        public String getLogo() {
            return logo;
        }

        public int getVehicleFocus() {
            return vehicleFocus;
        }
    }
}
