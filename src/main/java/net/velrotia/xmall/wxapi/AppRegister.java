/*
 * A broadcast receiver that, on each broadcast it gets, creates a WeChat API handle and registers
 * APP_ID with it. Both entry activities pass the same APP_ID constant when they create their own
 * handles.
 */
package net.velrotia.xmall.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class AppRegister extends BroadcastReceiver {
    /**
     * APP_ID 替换为你的应用从官方网站申请到的合法appId
     */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";
    @Override
    public void onReceive(Context context, Intent intent) {
        // The handle is created with a null app id; registerApp on the next line supplies the id.
        final IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(APP_ID);
    }
}
