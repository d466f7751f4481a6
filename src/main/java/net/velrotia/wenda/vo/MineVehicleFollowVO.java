/*
 * Holds the vehicles a member follows, inside BaseVO's success flag and message. Each vehicle has
 * an id, name and logo from the server, plus two display fields the app fills in after parsing.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** The vehicles a member follows. */
public class MineVehicleFollowVO extends BaseVO {
    private MineVehicleFollowData data;

    public MineVehicleFollowData getData() {
        return data;
    }

    public static class MineVehicleFollowData {
        private List<MineVehicleData> vehicles;

        public List<MineVehicleData> getVehicles() {
            return vehicles;
        }
    }

    /** showName and color are set by the screen for vehicles without a logo. */
    public static class MineVehicleData {
        private String vehicleId;
        private String vehicleName;
        private String logo;
        /**
         * showName and color are the only fields with setters, so they are the only values changed
         * after parsing. color is a primitive int and reads 0 until setColor is called.
         */
        private String showName;
        private int color;

        public String getVehicleId() {
            return vehicleId;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public String getLogo() {
            return logo;
        }

        public String getShowName() {
            return showName;
        }

        public void setShowName(String showName) {
            this.showName = showName;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
