/*
 * Lists payment entries: the data payload added to BaseVO holds a services list of Pament. Each
 * Pament is a plain record of identifiers, display text, a fee and two selection flags. Nothing is
 * computed; values are stored and returned as given.
 */
package net.velrotia.xmall.vo;

import java.util.List;

public class PaymentVO extends BaseVO {
    private PamentData data;

    public PamentData getData() {
        return data;
    }

    public void setData(PamentData data) {
        this.data = data;
    }

    public static class PamentData {
        /**
         * Null when unset and possibly empty. The setter keeps the list reference it is given and
         * does not copy it.
         */
        private List<Pament> services;

        public List<Pament> getServices() {
            return services;
        }

        public void setServices(List<Pament> services) {
            this.services = services;
        }
    }

    /**
     * One entry. isCheck and canCheck are primitives that start as false. Nothing here ties them
     * together, so isCheck can be true while canCheck is false.
     */
    public static class Pament {
        private String description;
        /**
         * Boxed, so null stands for an unset id, while fee below defaults to 0.0.
         */
        private Integer paymentId;
        private String logo;
        private String paymentName;
        /**
         * A double, so a fee such as 0.1 is stored as its nearest binary value; displaying it or
         * summing several fees can show rounding residue.
         */
        private double fee; //支付手续费
        private String pluginId; //插件id

        private String nameSuffix;
        private boolean isCheck;
        private boolean canCheck;
        /**
         * Kept as text, not a number, so any day arithmetic needs parsing first.
         */
        private String freeDays;
        private String messgeText;
        private String payMode;

        public String getPayMode() {
            return payMode;
        }

        public void setPayMode(String payMode) {
            this.payMode = payMode;
        }

        public String getMessgeText() {
            return messgeText;
        }

        public void setMessgeText(String messgeText) {
            this.messgeText = messgeText;
        }

        public String getFreeDays() {
            return freeDays;
        }

        public void setFreeDays(String freeDays) {
            this.freeDays = freeDays;
        }

        public boolean isCanCheck() {
            return canCheck;
        }

        public void setCanCheck(boolean canCheck) {
            this.canCheck = canCheck;
        }

        public String getNameSuffix() {
            return nameSuffix;
        }

        public void setNameSuffix(String nameSuffix) {
            this.nameSuffix = nameSuffix;
        }

        public boolean isCheck() {
            return isCheck;
        }

        public void setIsCheck(boolean isCheck) {
            this.isCheck = isCheck;
        }

        public double getFee() {
            return fee;
        }

        public void setFee(double fee) {
            this.fee = fee;
        }

        public String getPluginId() {
            return pluginId;
        }

        public void setPluginId(String pluginId) {
            this.pluginId = pluginId;
        }

        public String getPaymentName() {
            return paymentName;
        }

        public void setPaymentName(String paymentName) {
            this.paymentName = paymentName;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public Integer getPaymentId() {
            return paymentId;
        }

        public void setPaymentId(Integer paymentId) {
            this.paymentId = paymentId;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }
    }
}
