/*
 * List of quality options, each with shortName, name and text strings and a checked flag that
 * callers can flip through setChecked.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryQualityVO extends BaseVO implements Serializable {
    private List<InquiryQualityVO.DataBean> data;

    public List<InquiryQualityVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String shortName;
        private String name;
        private String text;
        /**
         * Defaults to false when absent, and setChecked on one entry leaves the others unchanged,
         * so any limit on how many entries are checked is not kept by this class.
         */
        private boolean checked;

        public String getShortName() {
            return shortName;
        }

        public String getName() {
            return name;
        }

        public String getText() {
            return text;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

    }

}
