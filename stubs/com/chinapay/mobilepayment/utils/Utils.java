/*
 * Stand-in for the ChinaPay mobile payment SDK's Utils (not served). There is no SE pay (phone
 * wallet) service on this host, so getSEPayinfo answers with an error; the result of a payment is
 * whatever the stand-in pay screen left (always unpaid).
 */
package com.chinapay.mobilepayment.utils;

import android.content.Context;

import com.chinapay.mobilepayment.global.ResultInfo;
import com.unionpay.UPQuerySEPayInfoCallback;

public class Utils {
    private static ResultInfo resultInfo;
    private static String packageName;

    public static ResultInfo getResultInfo() {
        return resultInfo;
    }

    /** Set by the pay screen when it closes (and cleared by CPGlobalInfo.init()). */
    public static void setResultInfo(ResultInfo info) {
        resultInfo = info;
    }

    public static void getSEPayinfo(Context context, UPQuerySEPayInfoCallback callback) {
        if (callback != null) {
            callback.onError("", "", "01", "SE pay not available");
        }
    }

    public static void setPackageName(String name) {
        packageName = name;
    }
}
