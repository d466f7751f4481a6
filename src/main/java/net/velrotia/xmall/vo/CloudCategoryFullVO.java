/*
 * Holds one category tree: data is a single root CloudCategoryChild whose child list holds nodes
 * of the same type, each with an id, a name and a select flag.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class CloudCategoryFullVO extends BaseVO {
    private CloudCategoryChild data;

    public CloudCategoryChild getData() {
        return data;
    }

    public void setData(CloudCategoryChild data) {
        this.data = data;
    }

    public static class CloudCategoryChild implements Serializable {
        private long id;
        private String name;
        /**
         * An ordinary field, not transient, so Java serialization writes it along with the server
         * fields and carries the child lists with each node.
         */
        private boolean select;
        /**
         * Null when never set, so recursive walks must stop on null as well as on an empty list.
         */
        private List<CloudCategoryChild> child;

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

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }

        public List<CloudCategoryChild> getChild() {
            return child;
        }

        public void setChild(List<CloudCategoryChild> child) {
            this.child = child;
        }
    }
}
