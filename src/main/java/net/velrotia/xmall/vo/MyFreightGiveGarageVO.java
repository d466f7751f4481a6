/*
 * Carries the garage found for a freight-balance transfer three levels deep: data, then
 * garageInfo, then the garage's id, mobile number, name and legal name. Each level has plain
 * getters and setters.
 */
package net.velrotia.xmall.vo;

/**
 * The garage found by mobile number for a freight-balance transfer.
 */
public class MyFreightGiveGarageVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Null until set, so callers must check it before reading the garage fields.
         */
        private GarageInfoBean garageInfo;

        public GarageInfoBean getGarageInfo() {
            return garageInfo;
        }

        public void setGarageInfo(GarageInfoBean garageInfo) {
            this.garageInfo = garageInfo;
        }

        public static class GarageInfoBean {
            /**
             * Boxed Long, so a missing id stays null instead of turning into 0. Unboxing a null
             * value into a long throws NullPointerException, so check for null first.
             */
            private Long garageId;
            private String mobile;
            private String garageName;
            private String legalName;

            public Long getGarageId() {
                return garageId;
            }

            public void setGarageId(Long garageId) {
                this.garageId = garageId;
            }

            public String getMobile() {
                return mobile;
            }

            public void setMobile(String mobile) {
                this.mobile = mobile;
            }

            public String getGarageName() {
                return garageName;
            }

            public void setGarageName(String garageName) {
                this.garageName = garageName;
            }

            public String getLegalName() {
                return legalName;
            }

            public void setLegalName(String legalName) {
                this.legalName = legalName;
            }
        }
    }
}
