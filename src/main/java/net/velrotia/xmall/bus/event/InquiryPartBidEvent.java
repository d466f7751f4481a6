package net.velrotia.xmall.bus.event;

public class InquiryPartBidEvent {
    public String code;

    /**
     * code is a String here, unlike OrderListCancelEvent's int code.
     */
    public InquiryPartBidEvent(String code) {
        this.code = code;
    }
}
