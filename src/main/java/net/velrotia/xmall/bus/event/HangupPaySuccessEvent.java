/*
 * Event payload carrying one url String, stored as passed in.
 */
package net.velrotia.xmall.bus.event;

public class HangupPaySuccessEvent {
    public String url;

    public HangupPaySuccessEvent(String url) {
        this.url = url;
    }
}
