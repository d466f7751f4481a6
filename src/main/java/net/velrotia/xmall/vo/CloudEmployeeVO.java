/*
 * Wraps a list of entries as the payload, each holding an int id, a name and a user type name;
 * callers read getData() and walk the list.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class CloudEmployeeVO extends BaseVO {
    /**
     * Null until setData runs; setData keeps the caller's list itself, so later changes to that
     * list show through getData.
     */
    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity implements Serializable {
        private int id;
        private String name;
        private String userTypeName;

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

        public String getUserTypeName() {
            return userTypeName;
        }

        public void setUserTypeName(String userTypeName) {
            this.userTypeName = userTypeName;
        }
    }
}
