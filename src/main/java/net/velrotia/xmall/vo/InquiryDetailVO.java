/*
 * A two-level mutable holder: the outer object keeps a list of PartItemVO, and each item keeps its
 * own list of InquiryCurrencyAttributeVO. Every field has a getter and a setter that pass the
 * value straight through, so a list handed to setData or setParamList stays shared with the
 * caller, and later changes to that list show through the getters.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * An inquiry's parts: each part's id, name, status text and its attributes (name/value pairs).
 */
public class InquiryDetailVO extends BaseVO {
    private List<PartItemVO> data;

    public List<PartItemVO> getData() {
        return data;
    }

    public void setData(List<PartItemVO> data) {
        this.data = data;
    }

    /**
     * Static, so an item holds no reference to an enclosing InquiryDetailVO and can be built on
     * its own.
     */
    public static class PartItemVO {
        /**
         * A long, so ids beyond the int range fit; an id that was never set reads as 0.
         */
        private long id;
        private String name;
        private String statusText;
        private List<InquiryCurrencyAttributeVO> paramList;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStatusText() {
            return statusText;
        }

        public void setStatusText(String statusText) {
            this.statusText = statusText;
        }

        public List<InquiryCurrencyAttributeVO> getParamList() {
            return paramList;
        }

        public void setParamList(List<InquiryCurrencyAttributeVO> paramList) {
            this.paramList = paramList;
        }
    }
}
