package net.velrotia.xmall.vo;

import net.velrotia.xmall.bean.GrabStatus;

/**
 * Parameters of a "demandservice" IM notice: what happened to a car owner's demand
 * ("demandPublish" for a new demand, "demandConfirm" when the owner chose a garage).
 */
public class DemandNoticeVO {
    private String demandType;
    /** The demand the notice is about. */
    private int demandId;
    /** The demand's status for this garage after the change (with "demandConfirm"). */
    private GrabStatus status;

    public String getDemandType() {
        return demandType;
    }

    public void setDemandType(String demandType) {
        this.demandType = demandType;
    }

    public int getDemandId() {
        return demandId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public GrabStatus getStatus() {
        return status;
    }

    public void setStatus(GrabStatus status) {
        this.status = status;
    }
}
