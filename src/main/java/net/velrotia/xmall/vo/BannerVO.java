/*
 * Carries a banner response: the inherited BaseVO parts plus a data field whose BannerResBody
 * holds a list of Banner beans, so callers reach the banners through getData().getHotInfoList().
 */
package net.velrotia.xmall.vo;

import java.util.List;

import net.velrotia.xmall.bean.Banner;

public class BannerVO extends BaseVO {
    private BannerResBody data;

    public BannerResBody getData() {
        return data;
    }

    public void setData(BannerResBody data) {
        this.data = data;
    }

    public static class BannerResBody {
        private List<Banner> HotInfoList;

        public List<Banner> getHotInfoList() {
            return HotInfoList;
        }

        public void setHotInfoList(List<Banner> hotInfoList) {
            HotInfoList = hotInfoList;
        }
    }

}
