/*
 * Holds the parsed response for the vehicle tab. BaseVO's success flag and message wrap a data
 * block with two lists: hot vehicles, each with an id, name and logo, and makes, which reuse
 * VehicleVO's make type.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** The vehicle tab: hot vehicles and all makes. */
public class MainVehicleVO extends BaseVO {
    private MainVehicleData data;

    public MainVehicleData getData() {
        return data;
    }

    public static class MainVehicleData {
        private List<HotVehicle> hotVehicles;
        private List<VehicleVO.VehicleMakeList> makes;

        /**
         * Returns the list as stored, with no copy and no null check, so callers must handle a
         * null list.
         */
        public List<HotVehicle> getHotVehicles() {
            return hotVehicles;
        }

        public List<VehicleVO.VehicleMakeList> getMakes() {
            return makes;
        }
    }

    /**
     * Has no setters, so screens read a hot vehicle's id, name and logo but cannot change them.
     */
    public static class HotVehicle {
        private String vehicleId;
        private String vehicleName;
        private String logo;

        public String getVehicleId() {
            return vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public String getLogo() {
            return logo;
        }
    }
}
