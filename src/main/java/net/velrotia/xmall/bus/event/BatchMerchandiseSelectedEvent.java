/*
 * Event payload wrapping a list of MerchandiselistVO.ProductList entries; the constructor stores
 * the caller's list reference directly.
 */
package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.MerchandiselistVO;

public class BatchMerchandiseSelectedEvent {
    public List<MerchandiselistVO.ProductList> products;

    public BatchMerchandiseSelectedEvent(List<MerchandiselistVO.ProductList> products) {
        this.products = products;
    }
}
