/*
 * Stand-in for the ChinaPay mobile payment SDK's ResultInfo (not served): the outcome of the
 * last payment screen. The stand-in never pays: its pay screen leaves respCode "9999" (failed).
 */
package com.chinapay.mobilepayment.global;

public class ResultInfo {
    private static Object orderInfo;
    private String respCode;

    public ResultInfo(Object orderInfo, String respCode) {
        ResultInfo.orderInfo = orderInfo;
        this.respCode = respCode;
    }

    /** The order the last payment was for, or null when none was started. */
    public static Object getOrderInfo() {
        return orderInfo;
    }

    /** "0000" paid; anything else not paid. */
    public String getRespCode() {
        return respCode;
    }
}
