/*
 * Wraps the brand response: getData returns a DataEntity holding a list of HotBrand objects, with
 * setters at both levels.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.HotBrand;

/**
 * 热门品牌 (/products/hotBrand.jhtml)
 */
public class HotBrandVO extends BaseVO {
    private DataEntity data;

    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public static class DataEntity {
        /**
         * Null until setHotBrands is called or the field is otherwise filled.
         */
        private List<HotBrand> hotBrands;

        public List<HotBrand> getHotBrands() {
            return hotBrands;
        }

        public void setHotBrands(List<HotBrand> hotBrands) {
            this.hotBrands = hotBrands;
        }
    }
}
