package net.velrotia.xmall.bus.event;

/**
 * An action tapped on an order detail row: the supplier group, the item in it, and the action
 * type (1 confirm, 2 reject, 4 chat, 5 call, 6/7 contact service, 8 choose supplier member, …).
 */
public class OrderActionMessage {
    public int groupPosition;
    public int childPosition;
    public int type;

    public OrderActionMessage(int groupPosition, int childPosition, int type) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.type = type;
    }
}
