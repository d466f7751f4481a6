package net.velrotia.xmall.bus.event;

import java.util.List;

import net.velrotia.xmall.vo.MerchandiselistVO;

/**
 * Posted by the product list in batch mode with the products ticked there.
 */
public class ProductMerchandiseSelect {
    public List<MerchandiselistVO.ProductList> products;

    public ProductMerchandiseSelect(List<MerchandiselistVO.ProductList> products) {
        this.products = products;
    }
}
