package net.velrotia.xmall.bus.event;

/**
 * Asks the quotation detail screen to put the quotation item at position into the cart.
 */
public class InquiryDetailQuotationAddCarEvent {
    public int position;

    public InquiryDetailQuotationAddCarEvent(int position) {
        this.position = position;
    }
}
