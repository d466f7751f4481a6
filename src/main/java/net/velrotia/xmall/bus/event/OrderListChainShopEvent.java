/*
 * Event payload pairing an enabled boolean with an int count, both publicly reassignable.
 */
package net.velrotia.xmall.bus.event;

public class OrderListChainShopEvent {
    public boolean enabled;
    public int count;

    public OrderListChainShopEvent(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
