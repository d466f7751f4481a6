/*
 * Event payload holding a list of String items behind a getter and setter; the getter returns the
 * stored list itself.
 */
package net.velrotia.xmall.bus.event;

import java.util.List;

public class InquiryPartNamesSelectFinishEvent {

    private List<String> items;

    public InquiryPartNamesSelectFinishEvent(List<String> items) {
        this.items = items;
    }

    public List<String> getItems() {
        return items;
    }

    public void setItems(List<String> items) {
        this.items = items;
    }
}
