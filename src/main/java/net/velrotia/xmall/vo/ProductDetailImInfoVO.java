/*
 * Wraps one IM user record, reused from SalesDetail.IMUserInfo, inside a data object on top of
 * BaseVO, so the payload is reached as getData().getProductImInfo().
 */
package net.velrotia.xmall.vo;

public class ProductDetailImInfoVO extends BaseVO{
    /**
     * Stays null until setData runs, so callers must check it before reading the nested info.
     */
    private ProductDetailImInfo data;

    public ProductDetailImInfo getData() {
        return data;
    }

    public void setData(ProductDetailImInfo data) {
        this.data = data;
    }


    public static class ProductDetailImInfo{
        private SalesDetail.IMUserInfo productImInfo;

        public SalesDetail.IMUserInfo getProductImInfo() {
            return productImInfo;
        }

        public void setProductImInfo(SalesDetail.IMUserInfo productImInfo) {
            this.productImInfo = productImInfo;
        }
    }

}
