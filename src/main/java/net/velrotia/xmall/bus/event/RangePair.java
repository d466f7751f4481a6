package net.velrotia.xmall.bus.event;

public class RangePair {
    public int min;
    public int max;

    /**
     * min is not checked to be at most max.
     */
    public RangePair(int min, int max) {
        this.min = min;
        this.max = max;
    }
}
