/*
 * Event payload pairing a name String with a price stored as double.
 */
package net.velrotia.xmall.bus.event;

public class CouponSelectedEvent {
    public String name;
    public double price;

    public CouponSelectedEvent(String name, double price) {
        this.name = name;
        this.price = price;
    }
}
