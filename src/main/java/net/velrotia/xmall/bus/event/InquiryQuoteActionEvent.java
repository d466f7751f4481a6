/*
 * Event payload holding two ints, index and offset, set by the constructor.
 */
package net.velrotia.xmall.bus.event;

public class InquiryQuoteActionEvent {
    public int index;
    public int offset;

    public InquiryQuoteActionEvent(int index, int offset) {
        this.index = index;
        this.offset = offset;
    }
}
