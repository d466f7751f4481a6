/*
 * Shop choice list: data holds the candidate shops and an optional cap on how many may be
 * selected. Each shop's checked flag is the only field a caller can change, through setChecked.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryProductSelectShopVO extends BaseVO implements Serializable {
    private InquiryProductSelectShopVO.InquiryProductSelectShop data;

    public InquiryProductSelectShopVO.InquiryProductSelectShop getData() {
        return data;
    }

    public static class InquiryShop implements Serializable {
        private boolean checked;
        private int id;
        private int supplierId;
        private String shopName;
        private String shopIntro;
        /**
         * dealCount and totalScore are Strings, so numeric sorting or comparison needs parsing
         * first; compared as text, "9" sorts after "10".
         */
        private String dealCount;
        private String totalScore;
        private boolean favorited;

        public boolean getChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public int getId() {
            return id;
        }

        public int getSupplierId() {
            return supplierId;
        }

        public String getShopName() {
            return shopName;
        }

        public String getShopIntro() {
            return shopIntro;
        }

        public String getDealCount() {
            return dealCount;
        }

        public String getTotalScore() {
            return totalScore;
        }

        public boolean getFavorited() {
            return favorited;
        }

    }

    public static class InquiryProductSelectShop implements Serializable {
        private List<InquiryProductSelectShopVO.InquiryShop> shops;
        /**
         * A boxed Integer, so it is null when absent, and unboxing it, as in int max =
         * getMaxSelectedLimit(), then throws NullPointerException.
         */
        private Integer maxSelectedLimit;

        public List<InquiryProductSelectShopVO.InquiryShop> getShops() {
            return shops;
        }

        public Integer getMaxSelectedLimit() {
            return maxSelectedLimit;
        }

    }

}
