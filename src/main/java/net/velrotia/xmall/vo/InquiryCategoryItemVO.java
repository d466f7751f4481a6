/*
 * Carries a flat list of entries, each with sys, subsys and partgroup names, sys and partgroup
 * ids, and a checked flag. The ids are Strings, and checked is the only value the class lets
 * callers change.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class InquiryCategoryItemVO extends BaseVO implements Serializable {
    private List<InquiryCategoryItemVO.DataBean> data;

    public List<InquiryCategoryItemVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        /**
         * The field names keep their underscores, and the getters mirror them, e.g. sys_name is
         * read with getSys_name.
         */
        private String sys_name;
        private String sys_id;
        private String partgroup_id;
        private String subsys_name;
        /**
         * Primitive boolean, false by default; setChecked is the only way this class offers to
         * change an entry after it is filled.
         */
        private boolean checked;
        private String partgroup_name;

        public String getSys_name() {
            return sys_name;
        }

        public String getSys_id() {
            return sys_id;
        }

        public String getPartgroup_id() {
            return partgroup_id;
        }

        public String getSubsys_name() {
            return subsys_name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getPartgroup_name() {
            return partgroup_name;
        }

    }

}
