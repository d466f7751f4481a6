/*
 * Wraps the staff list in one data field. getData hands back the same List it was given, so
 * changes to it, including setting checked on a row, are seen by every holder of this object.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * The staff accounts of the garage (/member/user.jhtml).
 */
public class EmployeeListVO extends BaseVO {
    /**
     * Stays null until set, so callers face two cases: no list at all, and an empty one.
     */
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {
        private int id;
        private String name;
        private String username;
        private String chainShopName;
        private String userTypeName;
        /**
         * Not sent by the server: which row a picker has chosen.
         */
        private boolean checked;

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

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getChainShopName() {
            return chainShopName;
        }

        public void setChainShopName(String chainShopName) {
            this.chainShopName = chainShopName;
        }

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }

        public boolean isChecked() {
            return checked;
        }

        /**
         * Only this setter changes the mark. A new row starts unchecked because boolean defaults
         * to false, so a picker must set it on each row it selects and clear it again itself to
         * deselect.
         */
        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }
}
