/*
 * Read-only list of entries, each a name paired with an introduction text.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryQualityTextVO extends BaseVO implements Serializable {
    private List<InquiryQualityTextVO.DataBean> data;

    public List<InquiryQualityTextVO.DataBean> getData() {
        return data;
    }

    /**
     * Static and Serializable; both strings are null when absent.
     */
    public static class DataBean implements Serializable {
        private String name;
        private String introduction;

        public String getName() {
            return name;
        }

        public String getIntroduction() {
            return introduction;
        }

    }

}
