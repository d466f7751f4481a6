package net.velrotia.xmall.bus.event;

/**
 * Quotation list summary: number of unbought quotations, the chain shop id and whether the chain
 * shop picker (title button) is shown.
 */
public class InquiryQuotationEvent {
    public int count;
    public String chainId;
    public boolean showTitleBtn;

    public InquiryQuotationEvent(int count, String chainId, boolean showTitleBtn) {
        this.count = count;
        this.chainId = chainId;
        this.showTitleBtn = showTitleBtn;
    }
}
