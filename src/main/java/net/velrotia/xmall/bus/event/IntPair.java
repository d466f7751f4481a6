package net.velrotia.xmall.bus.event;

/**
 * Distinct type from IntPair-shaped events, so handlers never receive those.
 */
public class IntPair {
    public int first;
    public int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
