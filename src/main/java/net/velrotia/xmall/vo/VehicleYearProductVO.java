/*
 * Carries the list of model years for one model, each a bare year string; with no id field, a year
 * is known by its text alone.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 * 年款 (/shop/vehicle/listYears.jhtml) of a model; years have no id
 */
public class VehicleYearProductVO extends BaseVO {
    private List<VehicleYearProduct> data;

    public List<VehicleYearProduct> getData() {
        return data;
    }

    public void setData(List<VehicleYearProduct> data) {
        this.data = data;
    }

    public static class VehicleYearProduct {
        /**
         * A String, so no range check or numeric ordering applies here.
         */
        private String year;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }
    }
}
