package net.velrotia.xmall.bus.event;

public class NameHolder {
    public String name;

    /**
     * The name is stored as given, with no trimming or null check.
     */
    public NameHolder(String name) {
        this.name = name;
    }
}
