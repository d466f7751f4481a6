/*
 * Read-only detail of one inquired part: data carries the part's name, attribute list, image list
 * and the bids on it, with each bid held in an InquiryPartBidVO. Fields have only getters, so they
 * are filled by reflection or deserialization and otherwise keep Java defaults. Getters return the
 * stored list instances, so a caller that edits one changes what every other reader of the same
 * object sees.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryPartDetailVO extends BaseVO implements Serializable {
    private InquiryPartDetailVO.InquiryPartVO data;

    public InquiryPartDetailVO.InquiryPartVO getData() {
        return data;
    }

    public static class InquiryPartVO implements Serializable {
        private String name;
        private List<InquiryCurrencyAttributeVO> paramList;
        private List<String> images;
        /**
         * Reference fields default to null, so this list may be null rather than empty when no
         * bids were set; check it before iterating.
         */
        private List<InquiryPartDetailVO.InquiryPartBidVO> bidList;

        public List<InquiryPartDetailVO.InquiryPartBidVO> getBidList() {
            return bidList;
        }

        public String getName() {
            return name;
        }

        public List<InquiryCurrencyAttributeVO> getParamList() {
            return paramList;
        }

        public List<String> getImages() {
            return images;
        }

    }

    public static class ImInfoVO implements Serializable {
        private String username;
        private String nickname;
        private String avatar;

        public String getUsername() {
            return username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

    }

    /**
     * One bid on the part. id and productId are Strings here, and phone is a list, so one bid can
     * carry several numbers.
     */
    public static class InquiryPartBidVO implements Serializable {
        private String id;
        private String productName;
        private String productSn;
        private String oem;
        /**
         * A double, so decimal prices carry binary rounding: 0.1 + 0.2 evaluates to
         * 0.30000000000000004, which matters when summing or comparing bids.
         */
        private double price;
        private List<String> phone;
        private String hornBizUsername;
        private List<String> images;
        /**
         * reserved, choosed and authenticated all default to false when absent, so a missing value
         * reads the same as an explicit false.
         */
        private boolean reserved;
        private String quality;
        private String productId;
        private boolean choosed;
        private String description;
        private boolean authenticated;

        public String getProductName() {
            return productName;
        }

        public String getProductSn() {
            return productSn;
        }

        public String getOem() {
            return oem;
        }

        public String getId() {
            return id;
        }

        public double getPrice() {
            return price;
        }

        public List<String> getPhone() {
            return phone;
        }

        public String getHornBizUsername() {
            return hornBizUsername;
        }

        public List<String> getImages() {
            return images;
        }

        public boolean isReserved() {
            return reserved;
        }

        public String getQuality() {
            return quality;
        }

        public String getProductId() {
            return productId;
        }

        public boolean isChoosed() {
            return choosed;
        }

        public String getDescription() {
            return description;
        }

        public boolean isAuthenticated() {
            return authenticated;
        }

    }

}
