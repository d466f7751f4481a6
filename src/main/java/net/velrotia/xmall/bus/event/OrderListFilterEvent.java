package net.velrotia.xmall.bus.event;

/**
 * Order list filter: product name and a date range as yyyy-MM-dd text, either may be empty.
 */
public class OrderListFilterEvent {
    public String productName;
    public String startDate;
    public String endDate;

    public OrderListFilterEvent(String productName, String startDate, String endDate) {
        this.productName = productName;
        this.startDate = startDate;
        this.endDate = endDate;
    }
}
