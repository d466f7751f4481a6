/*
 * Wraps the list in data.productList and reuses MerchandiselistVO.ProductList as the element type
 * instead of defining its own.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Answer of /products/homeRecommendProducts.jhtml: the products recommended on the home screen.
 */
public class MainProductVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Shares its element type with MerchandiselistVO, so any change to that type also changes
         * how this answer is read.
         */
        private List<MerchandiselistVO.ProductList> productList;

        public List<MerchandiselistVO.ProductList> getProductList() {
            return productList;
        }

        public void setProductList(List<MerchandiselistVO.ProductList> productList) {
            this.productList = productList;
        }
    }
}
