/*
 * Event payload pairing two public String fields, path and label, set by the constructor.
 */
package net.velrotia.xmall.bus.event;

public class CategorySelectedEvent {
    public String path;
    public String label;

    public CategorySelectedEvent(String path, String label) {
        this.path = path;
        this.label = label;
    }
}
