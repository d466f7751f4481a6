package net.velrotia.xmall.bus.event;

/**
 * Same shape as InquiryCartNumEditEvent, but subscribers of one never get the other.
 */
public class InquiryRepairItemSelectedEvent {
    public int width;
    public int height;

    public InquiryRepairItemSelectedEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
