package net.velrotia.xmall.bus.event;

/**
 * Subscribers match by class, so this type alone selects its handlers.
 */
public class IntBox {
    public int value;

    public IntBox(int newValue) {
        value = newValue;
    }
}
