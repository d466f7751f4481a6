/*
 * Wraps data in HotCategoryBody, whose single list of HotCategory entries is reached through
 * getData().getHotCategorys(). Both data and that list are null until set.
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.HotCategory;

/**
 * 热门尺寸规格VO
 */
public class HotCategoryVO extends BaseVO {
    private HotCategoryBody data;

    public HotCategoryBody getData() {
        return data;
    }

    public void setData(HotCategoryBody data) {
        this.data = data;
    }

    public static class HotCategoryBody {
        private List<HotCategory> hotCategorys;

        public List<HotCategory> getHotCategorys() {
            return hotCategorys;
        }

        public void setHotCategorys(List<HotCategory> hotCategorys) {
            this.hotCategorys = hotCategorys;
        }

    }
}
