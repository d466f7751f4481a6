/*
 * Parses name-search matches, each a name paired with a part-group id; only the name can be
 * changed after parsing.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquirySearchByNameVO extends BaseVO implements Serializable {
    private List<InquirySearchByNameVO.DataBean> data;

    public List<InquirySearchByNameVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        private String partGroupId;

        public String getName() {
            return name;
        }

        /**
         * The only setter here; partGroupId stays as parsed.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getPartGroupId() {
            return partGroupId;
        }

    }

}
