package net.velrotia.xmall.bus.event;

public class UrlHolder {
    public String url;

    /**
     * The URL string is stored unvalidated and may be null.
     */
    public UrlHolder(String url) {
        this.url = url;
    }
}
