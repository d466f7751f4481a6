/*
 * Carries a flat list of vehicle makes, each with a numeric id, a display name and a pinyinInitial
 * string; the list has no grouping of its own, so any grouping by initial has to be built from
 * pinyinInitial by the code that reads it.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 品牌 (/shop/vehicle/listMakes.jhtml): a bare list of makes
 */
public class VehicleMakeProductVO extends BaseVO {
    private List<VehicleMakeProduct> data;

    public List<VehicleMakeProduct> getData() {
        return data;
    }

    public void setData(List<VehicleMakeProduct> data) {
        this.data = data;
    }

    public static class VehicleMakeProduct {
        private Integer id;
        private String name;
        /**
         * Kept as received; nothing here checks that it is a single letter or that it matches
         * name.
         */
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

        public String getPinyinInitial() {
            return pinyinInitial;
        }

        public void setPinyinInitial(String pinyinInitial) {
            this.pinyinInitial = pinyinInitial;
        }
    }
}
