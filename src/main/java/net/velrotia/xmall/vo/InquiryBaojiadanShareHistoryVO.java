/*
 * Wraps one text content value in a DataBean; only getters are present, so neither level can be
 * set through this class.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;

public class InquiryBaojiadanShareHistoryVO extends BaseVO implements Serializable {
    private InquiryBaojiadanShareHistoryVO.DataBean data;

    public InquiryBaojiadanShareHistoryVO.DataBean getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String content;

        public String getContent() {
            return content;
        }

    }

}
