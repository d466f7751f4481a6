package net.velrotia.xmall.bus.event;

/**
 * Opens the credit-bill filter panel filled with the bill and dates the poster is showing.
 */
public class HangupBillFilterEvent {
    public long billId;
    public String beginDate;
    public String endDate;

    public HangupBillFilterEvent(long billId, String beginDate, String endDate) {
        this.billId = billId;
        this.beginDate = beginDate;
        this.endDate = endDate;
    }
}
