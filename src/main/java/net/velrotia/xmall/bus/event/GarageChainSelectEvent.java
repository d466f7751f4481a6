package net.velrotia.xmall.bus.event;

/**
 * Filter chosen on the inquiry-list filter screen: chain shop, keyword, customer and date range.
 */
public class GarageChainSelectEvent {
    public int chainId;
    public String searchKey;
    public String customer;
    public String startDate;
    public String endDate;

    public GarageChainSelectEvent(int chainId, String searchKey, String customer, String startDate, String endDate) {
        this.chainId = chainId;
        this.searchKey = searchKey;
        this.customer = customer;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
