package net.velrotia.xmall.bus.event;

/**
 * Distinct type from InquiryProductAddCarEvent-shaped events, so handlers never receive those.
 */
public class InquiryProductAddCarEvent {
    public int first;
    public int second;

    public InquiryProductAddCarEvent(int first, int second) {
        this.first = first;
        this.second = second;
    }
}
