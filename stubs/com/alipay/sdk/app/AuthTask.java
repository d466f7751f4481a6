package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Alipay SDK's AuthTask (sign-in service). There is no Alipay app here: every
 * authorisation comes back as cancelled by the user (resultStatus 6001), with no auth code.
 */
public class AuthTask {

    /** The authorisation string of the last sign-in the app started (what Alipay would be shown). */
    public static volatile String lastAuthInfo;

    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        lastAuthInfo = authInfo;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("memo", "用户取消");
        result.put("result", "");
        return result;
    }
}
