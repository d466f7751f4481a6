/*
 * Carries an attribute response: the inherited BaseVO parts plus data, a BatchProductAttribute
 * whose attributes list reuses BatchProductCategoryVO.ProductCategory as its element type, so
 * attributes are read as that same type.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class BatchProductAttributeVO extends BaseVO {
    private BatchProductAttribute data;

    public BatchProductAttribute getData() {
        return data;
    }

    public void setData(BatchProductAttribute data) {
        this.data = data;
    }

    public static class BatchProductAttribute{
        private List<BatchProductCategoryVO.ProductCategory> attributes;

        public List<BatchProductCategoryVO.ProductCategory> getAttributes() {
            return attributes;
        }

        public void setAttributes(List<BatchProductCategoryVO.ProductCategory> attributes) {
            this.attributes = attributes;
        }
    }
}
