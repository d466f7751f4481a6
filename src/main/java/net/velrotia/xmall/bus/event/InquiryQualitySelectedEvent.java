/*
 * Event payload with a String ArrayList, text and count; the constructor takes text before count,
 * and count is not read from the list size.
 */
package net.velrotia.xmall.bus.event;

import java.util.ArrayList;

public class InquiryQualitySelectedEvent {
    public ArrayList<String> list;
    public int count;
    public String text;

    public InquiryQualitySelectedEvent(ArrayList<String> list, String text, int count) {
        this.list = list;
        this.count = count;
        this.text = text;
    }
}
