/*
 * Receives WeChat payment results and forwards them to the event bus. onCreate must run first,
 * because it creates the api handle that onNewIntent reuses for later intents. onResp acts only on
 * pay responses: it shows a toast for codes 0, -1 and -2, posts a WeixinPayResultEvent with the
 * raw code and finishes.
 */
package net.velrotia.xmall.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.WeixinPayResultEvent;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    private static final String TAG = "WXPayEntryActivity";
    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, AppRegister.APP_ID);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newer intent instead of the one that first
        // started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {


        // Responses of any other type are ignored and leave the activity open, because finish is
        // called only inside this branch.
        if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {

            // Codes other than 0, -1 and -2 get no toast, but the event below is still posted with
            // that code.
            if (resp.errCode == 0) {
                Toast.makeText(this, "支付成功" , Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == -1) {
                Toast.makeText(this, "参数错误" , Toast.LENGTH_SHORT).show();
            } else if (resp.errCode == -2) {
                Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
            }
            BusProvider.getBus().post(new WeixinPayResultEvent(resp.errCode));
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
