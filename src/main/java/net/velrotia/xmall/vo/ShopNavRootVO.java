/*
 * Holds the navigation tabs as a list of entries, each with an int id, a display name and a
 * paramType string. The classes only store values through getters and setters.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * The shop finder's navigation tabs.
 */
public class ShopNavRootVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Entries keep the order of the list that was set; nothing here sorts them or removes
         * duplicates.
         */
        private List<NavigationListBean> navigationList;

        public List<NavigationListBean> getNavigationList() {
            return navigationList;
        }

        public void setNavigationList(List<NavigationListBean> navigationList) {
            this.navigationList = navigationList;
        }

        public static class NavigationListBean {
            private int id;
            private String name;
            /**
             * A free String; no enum or check limits it to a set of values.
             */
            private String paramType;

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

            public String getParamType() {
                return paramType;
            }

            public void setParamType(String paramType) {
                this.paramType = paramType;
            }
        }
    }
}
