package net.velrotia.xmall.bus.event;

public class OrderListCancelEvent {
    public int code;
    public String label;

    /**
     * code is an int here, unlike InquiryPartBidEvent which carries a String.
     */
    public OrderListCancelEvent(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
