package net.velrotia.xmall.bus.event;

public class StringBox {
    public String text;

    /**
     * text may be null; it is passed on unchanged.
     */
    public StringBox(String text) {
        this.text = text;
    }
}
