/*
 * Carries a response made of the inherited BaseVO parts plus a DataBean. The DataBean holds a user
 * type, a balance, a notice flag, a start date, a device type, a service phone, a string of ids
 * and nine kz...Url strings for web, Android and iOS. Each field has one getter and one setter
 * with no checks or conversion, so values are kept exactly as set.
 */
package net.velrotia.xmall.vo;

public class BussinessChangeShowVO extends BaseVO{
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * userType and deviceType are free strings, and this class enforces no set of allowed
         * values.
         */
        private String userType;
        /**
         * A primitive double, so it reads 0.0 when never set and, like any binary double, may not
         * hold an exact decimal amount.
         */
        private double balance;
        private String kzSupplierUrl;
        /**
         * Kept as a String and never parsed here, so its format is whatever the producer sent.
         */
        private String startShowDate;
        private String deviceType;
        private String servicePhone;
        private String kzGarageAppAndroidUrl;
        private String kzAdminUrl;
        /**
         * Held as one String; this class neither splits nor validates it.
         */
        private String showPcIds;
        private String kzMallUrl;
        private String kzSupplierAppIosUrl;
        private String kzAdminAppAndroidUrl;
        private String kzSupplierAppAndroidUrl;
        /**
         * A primitive boolean, so it is false when never set.
         */
        private boolean isShowNotice;
        private String kzAdminAppIosUrl;
        private String kzGarageAppIosUrl;

        /**
         * The URL accessors store and return plain strings with no format check, so any value,
         * null included, passes through unchanged.
         */
        public String getKzMallUrl() {
            return kzMallUrl;
        }

        public void setKzMallUrl(String kzMallUrl) {
            this.kzMallUrl = kzMallUrl;
        }

        public String getKzSupplierAppIosUrl() {
            return kzSupplierAppIosUrl;
        }

        public void setKzSupplierAppIosUrl(String kzSupplierAppIosUrl) {
            this.kzSupplierAppIosUrl = kzSupplierAppIosUrl;
        }

        public String getKzAdminAppAndroidUrl() {
            return kzAdminAppAndroidUrl;
        }

        public void setKzAdminAppAndroidUrl(String kzAdminAppAndroidUrl) {
            this.kzAdminAppAndroidUrl = kzAdminAppAndroidUrl;
        }

        public String getKzSupplierAppAndroidUrl() {
            return kzSupplierAppAndroidUrl;
        }

        public void setKzSupplierAppAndroidUrl(String kzSupplierAppAndroidUrl) {
            this.kzSupplierAppAndroidUrl = kzSupplierAppAndroidUrl;
        }

        /**
         * Because both this getter and setIsShowNotice repeat the is prefix, JavaBeans naming
         * yields a property called isShowNotice, the same as the field.
         */
        public boolean isIsShowNotice() {
            return isShowNotice;
        }

        public void setIsShowNotice(boolean isShowNotice) {
            this.isShowNotice = isShowNotice;
        }

        public String getKzAdminAppIosUrl() {
            return kzAdminAppIosUrl;
        }

        public void setKzAdminAppIosUrl(String kzAdminAppIosUrl) {
            this.kzAdminAppIosUrl = kzAdminAppIosUrl;
        }

        public String getKzGarageAppIosUrl() {
            return kzGarageAppIosUrl;
        }

        public void setKzGarageAppIosUrl(String kzGarageAppIosUrl) {
            this.kzGarageAppIosUrl = kzGarageAppIosUrl;
        }

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public double getBalance() {
            return balance;
        }

        public void setBalance(double balance) {
            this.balance = balance;
        }

        public String getKzSupplierUrl() {
            return kzSupplierUrl;
        }

        public void setKzSupplierUrl(String kzSupplierUrl) {
            this.kzSupplierUrl = kzSupplierUrl;
        }

        public String getStartShowDate() {
            return startShowDate;
        }

        public void setStartShowDate(String startShowDate) {
            this.startShowDate = startShowDate;
        }

        public String getDeviceType() {
            return deviceType;
        }

        public void setDeviceType(String deviceType) {
            this.deviceType = deviceType;
        }

        public String getServicePhone() {
            return servicePhone;
        }

        public void setServicePhone(String servicePhone) {
            this.servicePhone = servicePhone;
        }

        public String getKzGarageAppAndroidUrl() {
            return kzGarageAppAndroidUrl;
        }

        public void setKzGarageAppAndroidUrl(String kzGarageAppAndroidUrl) {
            this.kzGarageAppAndroidUrl = kzGarageAppAndroidUrl;
        }

        public String getKzAdminUrl() {
            return kzAdminUrl;
        }

        public void setKzAdminUrl(String kzAdminUrl) {
            this.kzAdminUrl = kzAdminUrl;
        }

        public String getShowPcIds() {
            return showPcIds;
        }

        public void setShowPcIds(String showPcIds) {
            this.showPcIds = showPcIds;
        }

    }
}
