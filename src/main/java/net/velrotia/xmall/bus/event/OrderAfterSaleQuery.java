package net.velrotia.xmall.bus.event;

/**
 * Filter submitted from the after-sale filter panel. key names the list it is meant for;
 * dateSelect is the label shown and startDate the id of the chosen date range.
 */
public class OrderAfterSaleQuery {
    public String key;
    public int chainShopId;
    public String chainShopName;
    public int supplierId;
    public String supplierName;
    public String orderSn;
    public String dateSelect;
    public String startDate;
    public String vehicleName;

    public OrderAfterSaleQuery(String key, int chainShopId, String chainShopName, int supplierId, String supplierName,
                               String orderSn, String dateSelect, String startDate, String vehicleName) {
        this.key = key;
        this.chainShopId = chainShopId;
        this.chainShopName = chainShopName;
        this.supplierId = supplierId;
        this.supplierName = supplierName;
        this.orderSn = orderSn;
        this.dateSelect = dateSelect;
        this.startDate = startDate;
        this.vehicleName = vehicleName;
    }
}
