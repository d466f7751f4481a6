/*
 * Event payload carrying one text String set by the constructor.
 */
package net.velrotia.xmall.bus.event;

public class WeixinLoginResultEvent {
    public String text;

    public WeixinLoginResultEvent(String text) {
        this.text = text;
    }
}
