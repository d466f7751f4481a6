/*
 * Carries the list of models under one make; each entry holds a numeric id, the model name and a
 * separate manufacturer string.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 车型 (/shop/vehicle/listModels.jhtml) of a make
 */
public class VehicleModelProductVO extends BaseVO {
    private List<VehicleModelProduct> data;

    public List<VehicleModelProduct> getData() {
        return data;
    }

    public void setData(List<VehicleModelProduct> data) {
        this.data = data;
    }

    public static class VehicleModelProduct {
        /**
         * Integer, not int: an entry without an id stays null rather than turning into 0.
         */
        private Integer id;
        private String name;
        private String manufacturer;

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

        public String getManufacturer() {
            return manufacturer;
        }

        public void setManufacturer(String manufacturer) {
            this.manufacturer = manufacturer;
        }
    }
}
