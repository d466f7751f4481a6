/*
 * Holds a response whose data is a MyCouponProductsData wrapping one list of
 * PartsLibraryVO.Product entries, reusing that class's product type rather than declaring its own.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class MyCouponProductsVO extends BaseVO
{
    private MyCouponProductsData data;

    public MyCouponProductsData getData()
    {
        return data;
    }

    public void setData(MyCouponProductsData data)
    {
        this.data = data;
    }

    public static class MyCouponProductsData
    {
        /**
         * Null until setProductList is called, so callers must check it before iterating.
         */
        private List<PartsLibraryVO.Product> productList;

        public List<PartsLibraryVO.Product> getProductList()
        {
            return productList;
        }

        public void setProductList(List<PartsLibraryVO.Product> productList)
        {
            this.productList = productList;
        }
    }
}
