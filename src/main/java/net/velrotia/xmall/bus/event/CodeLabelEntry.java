package net.velrotia.xmall.bus.event;

public class CodeLabelEntry {
    public int code;
    public String label;

    /**
     * code is an int here, unlike InquiryPartBidEvent which carries a String.
     */
    public CodeLabelEntry(int code, String label) {
        this.code = code;
        this.label = label;
    }
}
