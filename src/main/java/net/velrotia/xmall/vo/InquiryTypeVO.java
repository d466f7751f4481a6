/*
 * Parses the available inquiry types, each an InquiryTypeItem with a code, a display name, an icon
 * URL, an item limit and a dynamic-parameter flag.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryTypeVO extends BaseVO implements Serializable {
    private List<InquiryTypeVO.InquiryTypeItem> data;

    public List<InquiryTypeVO.InquiryTypeItem> getData() {
        return data;
    }

    public static class InquiryTypeItem implements Serializable {
        private String type;
        private String typeName;
        private boolean itemDynamicParam;
        /**
         * A primitive, so it reads 0 when the key is absent, and a missing limit then looks the
         * same as a limit of zero.
         */
        private int itemMax;
        private String iconUrl;

        public String getType() {
            return type;
        }

        public String getTypeName() {
            return typeName;
        }

        /**
         * Uses a get prefix for a boolean, so lookups that expect isItemDynamicParam will not find
         * it.
         */
        public boolean getItemDynamicParam() {
            return itemDynamicParam;
        }

        public int getItemMax() {
            return itemMax;
        }

        public String getIconUrl() {
            return iconUrl;
        }

    }

}
