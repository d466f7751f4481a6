package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.PartDepotVO;

/**
 * Same content as InStoragePartsSelectedEvent but a separate type, so their subscribers never overlap.
 */
public class DepotListWrapper {
    public List<PartDepotVO.PartDepot> depots;

    public List<PartDepotVO.PartDepot> getDepots() {
        return depots;
    }

    public void setDepots(List<PartDepotVO.PartDepot> depots) {
        this.depots = depots;
    }

    public DepotListWrapper(List<PartDepotVO.PartDepot> depots) {
        this.depots = depots;
    }
}
