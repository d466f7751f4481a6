package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.PartDepotVO;

public class PartDepotListHolder {
    public List<PartDepotVO.PartDepot> depots;

    /**
     * The depot list is stored by reference, not copied.
     */
    public PartDepotListHolder(List<PartDepotVO.PartDepot> depots) {
        this.depots = depots;
    }
}
