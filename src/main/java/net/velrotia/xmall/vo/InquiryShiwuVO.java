/*
 * Parses a list of entries, each carrying only a list of image URL strings.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryShiwuVO extends BaseVO implements Serializable {
    private List<InquiryShiwuVO.DataBean> data;

    public List<InquiryShiwuVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * Null when absent; the getter returns this same list, so changes made through it show in
         * the bean.
         */
        private List<String> imageUrl;

        public List<String> getImageUrl() {
            return imageUrl;
        }

    }

}
