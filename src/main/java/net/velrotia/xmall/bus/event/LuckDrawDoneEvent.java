/*
 * Event payload carrying one int count set by the constructor.
 */
package net.velrotia.xmall.bus.event;

public class LuckDrawDoneEvent {
    public int count;

    public LuckDrawDoneEvent(int count) {
        this.count = count;
    }
}
