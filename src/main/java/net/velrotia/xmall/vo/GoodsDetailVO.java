/*
 * Holds a goods detail response. Its data field wraps a Data object that carries a ProductDetail,
 * a SalesDetail and two specification lists: specifications, which holds ProductDetail.Spec
 * entries, and specificationVal, whose elements are String arrays. Every field is a plain holder
 * filled through its setter. Nothing here links the two lists or checks that they have the same
 * length.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.ProductDetail;

/**
 * 商品详情页 Value object
 */
public class GoodsDetailVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data{
        private ProductDetail productDetail;
        private SalesDetail salesDetail;
        /**
         * Each element is a raw String array, and this class fixes neither the arrays' lengths nor
         * their order.
         */
        private List<String[]> specificationVal;
        private List<ProductDetail.Spec> specifications;

        public ProductDetail getProductDetail() {
            return productDetail;
        }

        public void setProductDetail(ProductDetail productDetail) {
            this.productDetail = productDetail;
        }

        public SalesDetail getSalesDetail() {
            return salesDetail;
        }

        public void setSalesDetail(SalesDetail salesDetail) {
            this.salesDetail = salesDetail;
        }

        public List<ProductDetail.Spec> getSpecifications() {
            return specifications;
        }

        public void setSpecifications(List<ProductDetail.Spec> specifications) {
            this.specifications = specifications;
        }

        public List<String[]> getSpecificationVal() {
            return specificationVal;
        }

        public void setSpecificationVal(List<String[]> specificationVal) {
            this.specificationVal = specificationVal;
        }
    }

}
