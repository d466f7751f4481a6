package net.velrotia.xmall.bus.event;

public class ValueBox {
    public int value;

    /**
     * Any int is accepted; no range is enforced.
     */
    public ValueBox(int value) {
        this.value = value;
    }
}
