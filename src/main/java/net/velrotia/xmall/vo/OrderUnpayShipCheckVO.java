/*
 * Carries one DataBean whose status and message text come from the JSON keys "status" and "msg"
 * through Gson's @SerializedName, and are exposed as statusX and msgX.
 */
package net.velrotia.xmall.vo;

import com.google.gson.annotations.SerializedName;

/**
 * Payment state of the unpaid shipping orders about to be paid.
 */
public class OrderUnpayShipCheckVO extends BaseVO {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * Gson matches on the annotation value, so the Java field can be renamed freely, but
         * editing "status" changes which key fills it.
         */
        @SerializedName("status")
        private String statusX;
        @SerializedName("msg")
        private String msgX;

        public String getStatusX() {
            return statusX;
        }

        public void setStatusX(String statusX) {
            this.statusX = statusX;
        }

        public String getMsgX() {
            return msgX;
        }

        public void setMsgX(String msgX) {
            this.msgX = msgX;
        }
    }
}
