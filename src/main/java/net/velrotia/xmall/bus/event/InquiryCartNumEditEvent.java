package net.velrotia.xmall.bus.event;

public class InquiryCartNumEditEvent {
    public int width;
    public int height;

    /**
     * Same fields as InquiryRepairItemSelectedEvent but a separate type for dispatch.
     */
    public InquiryCartNumEditEvent(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
