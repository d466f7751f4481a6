package net.velrotia.xmall.bus.event;

public class NamedCountEntry {
    public String name;
    public int count;

    /**
     * Name may be null and count negative; both are stored unchanged.
     */
    public NamedCountEntry(String name, int count) {
        this.name = name;
        this.count = count;
    }
}
