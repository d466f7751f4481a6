package net.velrotia.xmall.vo;

import java.util.Map;

/**
 * 支付发起 (the payment init paths and the loan account): what the chosen payment method needs — the request to send to the pay service (requestUrl, requestMethod "post"/"get", parameters or the same as one parameterString) and the payment's serial number.
 */
public class PamentKuaiqianVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String paymentSn;
        private String requestUrl;
        private String requestMethod;
        private String parameterString;
        private Map<String, String> parameters;

        public String getPaymentSn() {
            return paymentSn;
        }

        public void setPaymentSn(String paymentSn) {
            this.paymentSn = paymentSn;
        }

        public String getRequestUrl() {
            return requestUrl;
        }

        public void setRequestUrl(String requestUrl) {
            this.requestUrl = requestUrl;
        }

        public String getRequestMethod() {
            return requestMethod;
        }

        public void setRequestMethod(String requestMethod) {
            this.requestMethod = requestMethod;
        }

        public String getParameterString() {
            return parameterString;
        }

        public void setParameterString(String parameterString) {
            this.parameterString = parameterString;
        }

        public Map<String, String> getParameters() {
            return parameters;
        }

        public void setParameters(Map<String, String> parameters) {
            this.parameters = parameters;
        }
    }
}
