/*
 * Carries a response whose data is a list of InquiryAttribute entries, each holding an id, a
 * display name, a description and an isMustImage flag.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class InquiryCurrencyVO extends BaseVO{
    private List<InquiryAttribute> data;

    public List<InquiryAttribute> getData() {
        return data;
    }

    public void setData(List<InquiryAttribute> data) {
        this.data = data;
    }

    public static class InquiryAttribute {
        /**
         * attributeId is Integer, so an absent id reads null, and unboxing it to int throws
         * NullPointerException.
         */
        private Integer attributeId;
        private String description;
        private String displayName;
        /**
         * Primitive, so a missing key leaves false; the getter is isMustImage() while the setter
         * is setIsMustImage().
         */
        private boolean isMustImage;

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isMustImage() {
            return isMustImage;
        }

        public void setIsMustImage(boolean isMustImage) {
            this.isMustImage = isMustImage;
        }

        public Integer getAttributeId() {
            return attributeId;
        }

        public void setAttributeId(Integer attributeId) {
            this.attributeId = attributeId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}
