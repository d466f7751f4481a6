/*
 * Event payload pairing a name String with an int count, both public.
 */
package net.velrotia.xmall.bus.event;

public class OrderDetailChatEvent {
    public String name;
    public int count;

    public OrderDetailChatEvent(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
