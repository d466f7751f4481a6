package net.velrotia.xmall.bus.event;

public class CountBox {
    public int count;

    /**
     * No lower bound; zero and negative counts pass through unchanged.
     */
    public CountBox(int count) {
        this.count = count;
    }
}
