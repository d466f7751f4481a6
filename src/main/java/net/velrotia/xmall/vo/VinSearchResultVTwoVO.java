/*
 * Carries the vehicles matched by a VIN search. Each DataBean names the vehicle and its make and
 * model (ids kept as strings), holds the VIN and plate number, a TranslateParamsBean of
 * identifying strings nested one level down, and a list of MatchSupplierListBean entries giving
 * the suppliers matched to that vehicle with their contact fields. Every level is Serializable and
 * exposes getters only, so the whole tree can be handed on through Java serialization as one
 * object.
 */
package net.velrotia.xmall.vo;

import java.io.Serializable;
import java.util.List;

public class VinSearchResultVTwoVO extends BaseVO implements Serializable {
    private List<VinSearchResultVTwoVO.DataBean> data;

    public List<VinSearchResultVTwoVO.DataBean> getData() {
        return data;
    }

    public static class DataBean implements Serializable {
        private String source;
        private String vehicleFullName;
        /**
         * makeId and modelId are Strings here, unlike the Integer ids of VehicleMakeProductVO and
         * VehicleModelProductVO, so comparing them with those ids needs a conversion.
         */
        private String makeId;
        private String makeName;
        private String modelId;
        private String modelName;
        private VinSearchResultVTwoVO.DataBean.TranslateParamsBean translateParams;
        /**
         * Stays null unless filled, so a caller iterating it must allow for null as well as for an
         * empty list.
         */
        private List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> matchSupplierList;
        private String plateNumber;
        private String vin;
        private String vehicleName;

        public String getSource() {
            return source;
        }

        public String getVehicleFullName() {
            return vehicleFullName;
        }

        public String getMakeId() {
            return makeId;
        }

        public String getMakeName() {
            return makeName;
        }

        public String getModelId() {
            return modelId;
        }

        public String getModelName() {
            return modelName;
        }

        public VinSearchResultVTwoVO.DataBean.TranslateParamsBean getTranslateParams() {
            return translateParams;
        }

        public List<VinSearchResultVTwoVO.DataBean.MatchSupplierListBean> getMatchSupplierList() {
            return matchSupplierList;
        }

        public String getPlateNumber() {
            return plateNumber;
        }

        public String getVin() {
            return vin;
        }

        public String getVehicleName() {
            return vehicleName;
        }

        public static class MatchSupplierListBean implements Serializable {
            /**
             * int, so a missing supplierId reads as 0 rather than null.
             */
            private int supplierId;
            private String userName;
            private String mobile;
            private String fixPhone;
            private String supplierName;
            private String complainTel;
            private String imUserName;
            /**
             * Held as one String; nothing in this class splits it into separate ids.
             */
            private String matchSupplierIds;

            public int getSupplierId() {
                return supplierId;
            }

            public String getUserName() {
                return userName;
            }

            public String getMobile() {
                return mobile;
            }

            public String getFixPhone() {
                return fixPhone;
            }

            public String getSupplierName() {
                return supplierName;
            }

            public String getComplainTel() {
                return complainTel;
            }

            public String getImUserName() {
                return imUserName;
            }

            public String getMatchSupplierIds() {
                return matchSupplierIds;
            }

        }

        /**
         * Groups seven identifying strings for the vehicle; kept as text, so values with leading
         * zeros or letters pass through unchanged.
         */
        public static class TranslateParamsBean implements Serializable {
            private String facNumber;
            private String models;
            /**
             * Text, like the year of VehicleYearProductVO, not a number.
             */
            private String modelYear;
            private String brandNumber;
            private String seriesNumber;
            private String facType;
            private String grpId;

            public String getFacNumber() {
                return facNumber;
            }

            public String getModels() {
                return models;
            }

            public String getModelYear() {
                return modelYear;
            }

            public String getBrandNumber() {
                return brandNumber;
            }

            public String getSeriesNumber() {
                return seriesNumber;
            }

            public String getFacType() {
                return facType;
            }

            public String getGrpId() {
                return grpId;
            }

        }

    }

}
