/*
 * Holds two product entries in fixed slots 0 and 1. Unlike its sibling types it does not extend
 * BaseVO, so it has no data wrapper.
 */
package net.velrotia.xmall.vo;

public class ProductHotVO {

    private MerchandiselistVO.ProductList productList0;
    private MerchandiselistVO.ProductList productList1;

    public MerchandiselistVO.ProductList getProductList0() {
        return productList0;
    }

    public void setProductList0(MerchandiselistVO.ProductList productList0) {
        this.productList0 = productList0;
    }

    public MerchandiselistVO.ProductList getProductList1() {
        return productList1;
    }

    public void setProductList1(MerchandiselistVO.ProductList productList1) {
        this.productList1 = productList1;
    }
}
