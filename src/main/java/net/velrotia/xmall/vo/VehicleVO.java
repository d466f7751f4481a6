/*
 * Response listing vehicle makes in two levels. data is a list of VehicleMakeList groups, each
 * with its own name and a makeList of VehicleMake entries holding id, name, logo and
 * pinyinInitial. Nothing here groups or sorts the makes: a make appears under whichever group it
 * was placed in, and its pinyinInitial is not checked against that group's name.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 第一级车辆信息 例如奥迪 宝马
 */
public class VehicleVO extends BaseVO{

    private List<VehicleMakeList> data;

    public List<VehicleMakeList> getData() {
        return data;
    }

    public void setData(List<VehicleMakeList> data) {
        this.data = data;
    }

    public static class VehicleMake{

        /**
         * Boxed Integer, so an unset id is null rather than 0.
         */
        private Integer id;
        private String name;
        private String logo;
        private String pinyinInitial;

        public Integer getId() {
            return id;
        }

        public void setId(Integer id) {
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

        public String getPinyinInitial() {
            return pinyinInitial;
        }

        public void setPinyinInitial(String pinyinInitial) {
            this.pinyinInitial = pinyinInitial;
        }
    }

    public static class VehicleMakeList{

        private String name;
        /**
         * Stored by reference as set and may be null or empty, so callers iterating it should
         * guard for both.
         */
        private List<VehicleMake> makeList;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<VehicleMake> getMakeList() {
            return makeList;
        }

        public void setMakeList(List<VehicleMake> makeList) {
            this.makeList = makeList;
        }
    }
}
