package net.velrotia.xmall.bus.event;

/**
 * Asks the after-sale screen to open its filter panel filled with a list's current filter. type
 * is the key of the list that asked, so the answer (OrderAfterSaleQuery) reaches only that list.
 */
public class OpenFilterEvent {
    public String type;
    public int chainShopId;
    public String shopName;
    public int supplierId;
    public String supplierName;
    public String orderId;
    public String openDate;
    public String dateSelectId;
    public String vehicleName;

    public OpenFilterEvent(String type, int chainShopId, String shopName, int supplierId, String supplierName,
                           String orderId, String openDate, String dateSelectId, String vehicleName) {
        this.type = type;
        this.chainShopId = chainShopId;
        this.shopName = shopName;
        this.supplierId = supplierId;
        this.supplierName = supplierName;
        this.orderId = orderId;
        this.openDate = openDate;
        this.dateSelectId = dateSelectId;
        this.vehicleName = vehicleName;
    }
}
