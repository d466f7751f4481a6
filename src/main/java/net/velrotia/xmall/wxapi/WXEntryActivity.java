/*
 * Receives WeChat login callbacks and forwards the result to the app's event bus. A caller first
 * gets a registered handle from createApi, then passes it to sendLoginRequest. WeChat later starts
 * this activity: onCreate hands its intent to the SDK, and the SDK calls onReq or onResp. On
 * success onResp posts a WeixinLoginResultEvent carrying the authorization code, and it finishes
 * the activity for every response.
 */
package net.velrotia.xmall.wxapi;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.Gson;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.velrotia.common.log.LogUtil;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.WeixinLoginResultEvent;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = WXEntryActivity.class.getSimpleName();
    private Gson gson;
    private static final String ACCESS_TOKEN_KEY = "wx_access_token_key";
    private static final String REFRESH_TOKEN_KEY = "wx_refresh_token_key";
    private static final String OPENID_KEY = "wx_openid_key";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The third argument is the checkSignature flag: false here, while createApi passes true.
        IWXAPI wxapi = WXAPIFactory.createWXAPI(this, AppRegister.APP_ID, false);
        // Parses the incoming intent and dispatches it to this handler's onReq or onResp.
        wxapi.handleIntent(this.getIntent(), this);
        gson = new Gson();
    }

    /**
     * 创建 用于 授权 登录的 IWXAPI ，这里的 APPID 与 在 微信开放平台 创建应用申请的 AppID 一致
     */
    public static IWXAPI createApi(Context context,@NonNull String app_id) {
        // The toast is the only reaction to an empty id. Execution continues and creates and
        // registers the handle with that value either way.
        if (TextUtils.isEmpty(app_id)) {
            Toast.makeText(context.getApplicationContext(), "app_id 不能为空", Toast.LENGTH_SHORT).show();
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, app_id, true);
        api.registerApp(app_id);
        return api;
    }


    /**
     * 发送登录请求
     */
    public static void sendLoginRequest(Context context, IWXAPI api) {
        // Without the WeChat app installed no request is sent and no callback follows, so a caller
        // waiting for a login event gets none.
        if (!api.isWXAppInstalled()) {
            Toast.makeText(context.getApplicationContext(), "您还未安装微信客户端！", Toast.LENGTH_SHORT).show();
            return;
        }
        final SendAuth.Req req = new SendAuth.Req();
        // 应用授权作用域，如获取用户信息：snsapi_userinfo
        req.scope = "snsapi_userinfo";
        // 用于保持金术与第三方app和微信之间的状态，微信事件回调中原样返回，防止csrf攻击
        req.state = "app_wechat";
        // The outcome arrives later through onResp, not as a return value.
        api.sendReq(req);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.log("onReq");
        // No case does anything, so onReq only logs.
        switch (baseReq.getType()) {
            case ConstantsAPI.COMMAND_LAUNCH_BY_WX:
                break;
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp baseResp) {
        LogUtil.log("onResp");
        // Only ERR_OK posts an event. Cancel, denial, unsupported and any other code post nothing
        // and go straight to finish.
        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                try {
                    // The cast assumes a SendAuth.Resp. Any other response type throws
                    // ClassCastException, which is caught below, so no event is posted.
                    SendAuth.Resp resp = ((SendAuth.Resp) baseResp);
                    String code = resp.code;
                    LogUtil.log("---");
                    BusProvider.getBus().post(new WeixinLoginResultEvent(code));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case BaseResp.ErrCode.ERR_COMM:
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                break;

            case BaseResp.ErrCode.ERR_UNSUPPORT:
                break;

            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                break;

            default:
                break;
        }

        // Runs for every response code, so the activity does not stay open after a login result is
        // handled.
        finish();
    }

    private void verify(String result) {
        if (isErrorKey(result)) {

        }
    }


    private boolean isErrorKey(String data) {
        return "errmsg".contains(data) && !"ok".equals(data) || !"errcode".contains(data) && !"errmsg".contains(data);
    }
}
