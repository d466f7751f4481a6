/*
 * Keeps three instant-messaging account values in preferences and requests account data from the
 * server. saveAccountEase and deleteAccountEase write and remove the same three keys that
 * checkAccount reads, so checkAccount reports true after a save with all three values non-empty
 * and false after a delete.
 */
package net.velrotia.xmall.util;

import android.content.Context;
import android.text.TextUtils;

import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.vo.EaseAccountVO;

public class EaseAccountCheckUtil {

    private static final String TAG = EaseAccountCheckUtil.class.getSimpleName();

    /**
     * Returns true only when shortName, imAvatar and hornBizUsername are all non-empty; a key that
     * is absent reads as the empty default and counts as missing.
     */
    public static boolean checkAccount(Context context){
        boolean isLogin = false;
        String shortName = (String) PreferenceUtils.getParam(context, "shortName",
                "");
        String imAvatar = (String) PreferenceUtils.getParam(context, "imAvatar", "");
        String hornBizUsername = (String) PreferenceUtils.getParam(context,
                "hornBizUsername", "");
        if (!TextUtils.isEmpty(shortName)
                && !TextUtils.isEmpty(imAvatar)
                && !TextUtils.isEmpty(hornBizUsername)) {
            isLogin = true;
            Logger.i(shortName + "--" + imAvatar + "--" + hornBizUsername);
        }
        return isLogin;
    }

    public static void saveAccountEase(Context context, String shortName, String imAvatar, String hornBizUsername) {
        PreferenceUtils.setParam(context, "shortName", shortName);
        PreferenceUtils.setParam(context, "imAvatar", imAvatar);
        PreferenceUtils.setParam(context, "hornBizUsername", hornBizUsername);
    }

    public static void deleteAccountEase(Context context) {
        PreferenceUtils.deleteParam(context, "shortName");
        PreferenceUtils.deleteParam(context, "imAvatar");
        PreferenceUtils.deleteParam(context, "hornBizUsername");
    }

    public static void getEaseAccount(Context context,RestCallback callback, String string,String getImType, String getImId, boolean isSupper) {

        // The format arguments are positional: getImType and string fill the two path segments,
        // getImId becomes fromUserType, and isSupper is written as true or false.
        String url = String.format("https://www.shop.example/api/horn/im/user/%1$s/%2$s.jhtml?fromUserType=%3$s&isSupplierShop=%4$s",
                getImType,string,getImId,isSupper);
        new RestRequest.Builder<EaseAccountVO>().url(url)
                .method(1)
                .clazz(EaseAccountVO.class).flag(TAG).setContext(context)
                .build().request(callback);


    }
}
