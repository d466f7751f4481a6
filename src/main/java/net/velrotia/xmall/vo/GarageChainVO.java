/*
 * Wraps a list of named, numbered entries, each with a select flag that callers may toggle while
 * id and name stay read-only.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class GarageChainVO extends BaseVO implements Serializable {
    /**
     * No setter exists, so getData returns whatever the field already holds, or null if it was
     * never filled.
     */
    private List<GarageChainVO.DataBean> data;

    public List<GarageChainVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String name;
        /**
         * The only field with a setter; false until set.
         */
        private boolean select;
        private int id;

        public String getName() {
            return name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public int getId() {
            return id;
        }

    }

}
