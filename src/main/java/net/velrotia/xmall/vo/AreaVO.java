/*
 * Maps the response for one level of the province, city and district chain. The payload has one
 * hasNextLevel flag for the whole list. Each entry carries an int id, a name and its own leaf
 * flag.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Answer of the area paths: the child areas of a province/city/district, and whether they have a
 * further level.
 */
public class AreaVO extends BaseVO {

    private AreaList data;

    public AreaList getData() {
        return data;
    }

    public void setData(AreaList data) {
        this.data = data;
    }

    public static class AreaList {
        /**
         * This flag covers the whole list that was returned, while each AreaDetail has its own
         * leaf flag.
         */
        private boolean hasNextLevel;
        private List<AreaDetail> areaList;

        public boolean isHasNextLevel() {
            return hasNextLevel;
        }

        public void setHasNextLevel(boolean hasNextLevel) {
            this.hasNextLevel = hasNextLevel;
        }

        public List<AreaDetail> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaDetail> areaList) {
            this.areaList = areaList;
        }
    }

    public static class AreaDetail {
        /**
         * The id is a primitive int, so it stays 0 if never set.
         */
        private int id;
        private String name;
        /** true for an area without children (a district) */
        private boolean leaf;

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

        public boolean isLeaf() {
            return leaf;
        }

        public void setLeaf(boolean leaf) {
            this.leaf = leaf;
        }
    }
}
