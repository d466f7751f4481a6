/*
 * Event payload carrying one int value set by the constructor.
 */
package net.velrotia.xmall.bus.event;

public class WeixinPayResultEvent {
    public int value;

    public WeixinPayResultEvent(int value) {
        this.value = value;
    }
}
