package net.velrotia.xmall.bean;

import java.io.Serializable;

/**
 * A vehicle used in an earlier inquiry: its display name.
 */
public class InquiryVehicleHistory implements Serializable {
    private String vehiclename;

    public String getVehiclename() {
        return vehiclename;
    }

    public void setVehiclename(String vehiclename) {
        this.vehiclename = vehiclename;
    }
}
