/*
 * Event payload holding a single int set by the constructor.
 */
package net.velrotia.xmall.bus.event;

public class AfterSaleResolvingCountEvent {
    public int value;

    public AfterSaleResolvingCountEvent(int newValue) {
        value = newValue;
    }
}
