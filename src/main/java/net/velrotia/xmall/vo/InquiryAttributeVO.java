package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

/**
 * Holds a list of id and name attributes wrapped one level deep: getData returns an
 * InquiryAttributeCategory whose categoryList holds InquiryAttribute entries.
 */
public class InquiryAttributeVO extends BaseVO implements Serializable {
    /**
     * A single InquiryAttributeCategory, not a list; the list lives inside it.
     */
    private InquiryAttributeVO.InquiryAttributeCategory data;

    public InquiryAttributeVO.InquiryAttributeCategory getData() {
        return data;
    }

    /**
     * Its setters let callers change id or name after the list is built; id is 0 when unset.
     */
    public static class InquiryAttribute implements Serializable {
        private int id;
        private String name;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

    }

    public static class InquiryAttributeCategory implements Serializable {
        /**
         * Read-only through this class; null if never filled.
         */
        private List<InquiryAttributeVO.InquiryAttribute> categoryList;

        public List<InquiryAttributeVO.InquiryAttribute> getCategoryList() {
            return categoryList;
        }

    }

}
