package net.velrotia.xmall.util;

import android.content.Context;
import android.content.SharedPreferences;

import net.velrotia.chaim.util.PreferenceUtils;

/**
 * Signs the account out on this device.
 */
public class AccountUtil {

    /**
     * Forgets the signed-in user: the user's details, the tokens in "XCR_HTTP" and the IM sign-in
     * (user name and signature).
     */
    public static void deleteAccount(Context context) {
        PreferenceUtil.getInstance(context).clearUserInfo();
        SharedPreferences http = context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
        http.edit().remove("userToken").remove("optToken").commit();
        PreferenceUtils.deleteParam(context, "hornBizUsername");
        PreferenceUtils.deleteParam(context, "tecentSign");
    }
}
