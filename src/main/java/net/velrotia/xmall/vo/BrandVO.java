/*
 * Wraps the brand list one level down, so callers read getData().getAllBrands() and get
 * net.velrotia.xmall.bean.Brand items. data and allBrands are each null when never set.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.Brand;

/**
 * 全部品牌 (/products/allBrand.jhtml)
 */
public class BrandVO extends BaseVO {
    private Data data;

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        private List<Brand> allBrands;

        public List<Brand> getAllBrands() {
            return allBrands;
        }

        public void setAllBrands(List<Brand> allBrands) {
            this.allBrands = allBrands;
        }
    }
}
