/*
 * Event payload wrapping a PartDepotVO.PartDepot list, shared with the caller rather than copied.
 */
package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.PartDepotVO;

public class InStoragePartsSelectedEvent {
    public List<PartDepotVO.PartDepot> depots;

    public InStoragePartsSelectedEvent(List<PartDepotVO.PartDepot> depots) {
        this.depots = depots;
    }
}
