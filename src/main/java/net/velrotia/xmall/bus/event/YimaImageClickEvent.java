/*
 * Event payload holding two ints, min and max; the constructor does not check their order.
 */
package net.velrotia.xmall.bus.event;

public class YimaImageClickEvent {
    public int min;
    public int max;

    public YimaImageClickEvent(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
