/*
 * Carries one page of product entries and a flag saying whether more exist, nested under data on
 * top of BaseVO. The entries reuse MerchandiselistVO.ProductList.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class ProductHotDataVO extends BaseVO{

    private ProductHotData data;

    public ProductHotData getData() {
        return data;
    }

    public void setData(ProductHotData data) {
        this.data = data;
    }

    public static class ProductHotData {
        /**
         * This is a boxed Boolean, so an unset value reads as null rather than false, and unboxing
         * it directly would throw.
         */
        private Boolean hasNext;
        private List<MerchandiselistVO.ProductList> productList;

        public Boolean getHasNext() {
            return hasNext;
        }

        public void setHasNext(Boolean hasNext) {
            this.hasNext = hasNext;
        }

        public List<MerchandiselistVO.ProductList> getProductList() {
            return productList;
        }

        public void setProductList(List<MerchandiselistVO.ProductList> productList) {
            this.productList = productList;
        }
    }
}
