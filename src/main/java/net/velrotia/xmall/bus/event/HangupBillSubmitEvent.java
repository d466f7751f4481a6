package net.velrotia.xmall.bus.event;

/**
 * Filter values submitted from the credit-bill filter panel; dates are the displayed text, empty
 * when unset.
 */
public class HangupBillSubmitEvent {
    public String beginDate;
    public String endDate;
    public String supplierName;
    public long billId;

    public HangupBillSubmitEvent(String beginDate, String endDate, String supplierName, long billId) {
        this.beginDate = beginDate;
        this.endDate = endDate;
        this.supplierName = supplierName;
        this.billId = billId;
    }
}
