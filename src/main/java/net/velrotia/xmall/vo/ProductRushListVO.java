/*
 * Wraps a list of ProductRush.ProductRushData entries inside a data object on top of BaseVO. The
 * nested holder is named ProductRushOutData, while the list inside it is lightingInfoList.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class ProductRushListVO extends BaseVO {

    private ProductRushOutData data;

    public ProductRushOutData getData() {
        return data;
    }

    public void setData(ProductRushOutData data) {
        this.data = data;
    }

    public static class ProductRushOutData {
        /**
         * Null until set, so a missing list and an empty one are different states.
         */
        private List<ProductRush.ProductRushData> lightingInfoList;

        public List<ProductRush.ProductRushData> getLightingInfoList() {
            return lightingInfoList;
        }

        public void setLightingInfoList(List<ProductRush.ProductRushData> lightingInfoList) {
            this.lightingInfoList = lightingInfoList;
        }
    }
}
