/*
 * Event payload carrying one String, stored unchanged by the constructor.
 */
package net.velrotia.xmall.bus.event;

public class BatchProductSearchKeyEvent {
    public String name;

    public BatchProductSearchKeyEvent(String name) {
        this.name = name;
    }
}
