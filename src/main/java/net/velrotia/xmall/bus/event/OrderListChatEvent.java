/*
 * Event payload holding a key String and a value String, both public.
 */
package net.velrotia.xmall.bus.event;

public class OrderListChatEvent {
    public String key;
    public String value;

    public OrderListChatEvent (String key, String value) {
        this.key = key;
        this.value = value;
    }
}
