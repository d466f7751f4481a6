/*
 * Event payload pairing a title String with a subtitle String, both public.
 */
package net.velrotia.xmall.bus.event;

public class PartUnitSelectedEvent {
    public String title;
    public String subtitle;

    public PartUnitSelectedEvent(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }
}
