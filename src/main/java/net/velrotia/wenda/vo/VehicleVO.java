/*
 * Holds vehicle makes as a list of groups: each VehicleMakeList pairs one initial letter with the
 * makes under it, and each make carries an int id, a name and a logo.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** Vehicle makes grouped by initial letter. */
public class VehicleVO extends BaseVO {
    private List<VehicleMakeList> data;

    public List<VehicleMakeList> getData() {
        return data;
    }

    /** Makes under one initial letter. */
    public static class VehicleMakeList {
        private String name;
        private List<VehicleMake> makeList;

        public String getName() {
            return name;
        }

        public List<VehicleMake> getMakeList() {
            return makeList;
        }
    }

    /**
     * A make's id reads 0, and its name and logo read null, when not set.
     */
    public static class VehicleMake {
        private int id;
        private String name;
        private String logo;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getLogo() {
            return logo;
        }
    }
}
