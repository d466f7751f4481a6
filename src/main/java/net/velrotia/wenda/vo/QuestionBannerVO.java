/*
 * Holds the Q&A home banners. BaseVO's success flag and message wrap a data block listing hot-info
 * entries, and each entry carries only an image URL.
 */
package net.velrotia.wenda.vo;

import java.util.List;

/** Banners of the Q&A home. */
public class QuestionBannerVO extends BaseVO {
    private BannerData data;

    public BannerData getData() {
        return data;
    }

    public static class BannerData {
        private List<HotInfo> hotInfoList;

        public List<HotInfo> getHotInfoList() {
            return hotInfoList;
        }
    }

    public static class HotInfo {
        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }
    }
}
