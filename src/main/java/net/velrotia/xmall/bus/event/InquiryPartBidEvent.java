package net.velrotia.xmall.bus.event;

public class InquiryPartBidEvent {
    public String code;

    /**
     * code is a String here, unlike CodeLabelEntry's int code.
     */
    public InquiryPartBidEvent(String code) {
        this.code = code;
    }
}
