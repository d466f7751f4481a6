/*
 * Maps one area-list response for a single level of the tree. data holds areaList, and each entry
 * gives a code, a display name and a flag saying whether another level lies below it.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * One level of the area tree used when opening a Ruyibao account.
 */
public class AreaRuyibaoVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private List<AreaListBean> areaList;

        public List<AreaListBean> getAreaList() {
            return areaList;
        }

        public void setAreaList(List<AreaListBean> areaList) {
            this.areaList = areaList;
        }

        public static class AreaListBean {
            private String code;
            private String name;
            /**
             * The next-level flag is stored on each entry rather than once for the whole list.
             * Each area therefore decides on its own whether its children can be requested. The
             * field name gives the accessors the doubled forms isIsHasNextLevel and
             * setIsHasNextLevel.
             */
            private boolean isHasNextLevel;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isIsHasNextLevel() {
                return isHasNextLevel;
            }

            public void setIsHasNextLevel(boolean isHasNextLevel) {
                this.isHasNextLevel = isHasNextLevel;
            }
        }
    }
}
