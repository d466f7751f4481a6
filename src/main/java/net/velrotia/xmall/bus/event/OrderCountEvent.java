package net.velrotia.xmall.bus.event;

/**
 * Order counts shown as badges on the order list tabs: unpaid, unresolved, not yet delivered, and
 * unpaid (overdue) shipping orders.
 */
public class OrderCountEvent {
    public int unpaidCount;
    public int unresolvedCount;
    public int undeliveriedCount;
    public int overdueCount;

    public OrderCountEvent(int unpaidCount, int unresolvedCount, int undeliveriedCount, int overdueCount) {
        this.unpaidCount = unpaidCount;
        this.unresolvedCount = unresolvedCount;
        this.undeliveriedCount = undeliveriedCount;
        this.overdueCount = overdueCount;
    }
}
