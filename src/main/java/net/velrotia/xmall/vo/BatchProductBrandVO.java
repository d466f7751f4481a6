/*
 * Carries a brand response laid out like the attribute VO: data holds a BatchProductBrand whose
 * brands list uses BatchProductCategoryVO.ProductCategory elements, so brands are read as that
 * shared type.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class BatchProductBrandVO extends BaseVO {
    private BatchProductBrand data;

    public BatchProductBrand getData() {
        return data;
    }

    public void setData(BatchProductBrand data) {
        this.data = data;
    }

    public static class BatchProductBrand {
        private List<BatchProductCategoryVO.ProductCategory> brands;

        public List<BatchProductCategoryVO.ProductCategory> getBrands() {
            return brands;
        }

        public void setBrands(List<BatchProductCategoryVO.ProductCategory> brands) {
            this.brands = brands;
        }
    }
}
