/*
 * Holds navigation data for choosing shops by make: a flat list of hot brands and a list of
 * groups, where each group has a name and the makes under it. HotBrandListBean and MakeListBean
 * have the same id, name and logo fields but are separate types, so one can't stand in for the
 * other without copying. Each class is a holder with getters and setters and no validation.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * Shop navigation by vehicle make: hot brands and makes by brand.
 */
public class ShopNavPartVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Kept apart from vehicleBrandList; nothing here links a hot brand to a group, so the same
         * brand may show up in both lists or in only one.
         */
        private List<HotBrandListBean> hotBrandList;
        private List<VehicleBrandListBean> vehicleBrandList;

        public List<HotBrandListBean> getHotBrandList() {
            return hotBrandList;
        }

        public void setHotBrandList(List<HotBrandListBean> hotBrandList) {
            this.hotBrandList = hotBrandList;
        }

        public List<VehicleBrandListBean> getVehicleBrandList() {
            return vehicleBrandList;
        }

        public void setVehicleBrandList(List<VehicleBrandListBean> vehicleBrandList) {
            this.vehicleBrandList = vehicleBrandList;
        }

        public static class HotBrandListBean {
            private int id;
            private String name;
            private String logo;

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

            public String getLogo() {
                return logo;
            }

            public void setLogo(String logo) {
                this.logo = logo;
            }
        }

        /**
         * A group has a name and its makes but no id of its own; any lookup by id has to go
         * through the makes in makeList.
         */
        public static class VehicleBrandListBean {
            private String name;
            /**
             * May be null or empty; an empty group is kept as given.
             */
            private List<MakeListBean> makeList;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public List<MakeListBean> getMakeList() {
                return makeList;
            }

            public void setMakeList(List<MakeListBean> makeList) {
                this.makeList = makeList;
            }

            public static class MakeListBean {
                /**
                 * A primitive int, so an unset id reads 0.
                 */
                private int id;
                private String name;
                private String logo;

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

                public String getLogo() {
                    return logo;
                }

                public void setLogo(String logo) {
                    this.logo = logo;
                }
            }
        }
    }
}
