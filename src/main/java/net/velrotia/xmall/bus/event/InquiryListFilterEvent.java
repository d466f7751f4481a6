/*
 * Event payload pairing a text String with a boolean flag, both public.
 */
package net.velrotia.xmall.bus.event;

public class InquiryListFilterEvent {
    public String text;
    public boolean flag;

    public InquiryListFilterEvent(String text, boolean flag) {
        this.text = text;
        this.flag = flag;
    }
}
