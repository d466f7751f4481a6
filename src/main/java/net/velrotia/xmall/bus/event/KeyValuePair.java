package net.velrotia.xmall.bus.event;

public class KeyValuePair {
    public String key;
    public String value;

    /**
     * Key and value are stored as given, with no null handling.
     */
    public KeyValuePair (String key, String value) {
        this.key = key;
        this.value = value;
    }
}
