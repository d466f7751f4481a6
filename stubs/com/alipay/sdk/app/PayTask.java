package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for the Alipay SDK's PayTask (billing; the served aar would contact Alipay's servers).
 * There is no Alipay here: every payment comes back as cancelled by the user, so nothing is paid.
 */
public class PayTask {

    public PayTask(Activity activity) {
    }

    /** The SDK's result string; 6001 is "cancelled by the user". */
    public String pay(String orderInfo, boolean showLoading) {
        return "resultStatus={6001};memo={用户取消};result={}";
    }
}
