package net.velrotia.xmall.bus.event;

public class FlagCountEntry {
    public boolean enabled;
    public int count;

    /**
     * enabled and count are set together but never validated against each other.
     */
    public FlagCountEntry(boolean enabled, int count) {
        this.enabled = enabled;
        this.count = count;
    }
}
