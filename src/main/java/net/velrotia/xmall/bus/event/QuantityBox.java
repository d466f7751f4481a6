/*
 * Mutable holder for one int quantity, set at construction and reassignable.
 */
package net.velrotia.xmall.bus.event;

public class QuantityBox {
    public int quantity;

    public QuantityBox(int quantity) {
        this.quantity = quantity;
    }
}
