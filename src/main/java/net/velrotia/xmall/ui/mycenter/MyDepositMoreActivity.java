/*
 * Lets a garage account top up its balance. On start it fetches the recharge payment services from
 * the server and shows them in a single-select list. It keeps the deposit button label showing the
 * amount after the selected service's fee. Pressing the button picks one init request by the
 * selected service's plugin id, then hands the response to the matching payment path: Alipay's
 * PayTask on a worker thread, a WeChat PayReq, a web page in HtmlRebackActivity, or the ChinaPay
 * activity. Results come back through mHandler for Alipay, an Otto bus event for WeChat, and the
 * static ResultInfo read in onResume for ChinaPay. A broadcast with a fixed action closes the
 * screen.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.chinapay.mobilepayment.activity.MainActivity;
import com.chinapay.mobilepayment.global.CPGlobalInfo;
import com.chinapay.mobilepayment.global.ResultInfo;
import com.chinapay.mobilepayment.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.otto.Subscribe;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unionpay.UPQuerySEPayInfoCallback;

import java.math.BigDecimal;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.DepositMoreAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.WeixinPayResultEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlRebackActivity;
import net.velrotia.xmall.util.PayResult;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.PamentKuaiqianVO;
import net.velrotia.xmall.vo.PayOnlineExtrasVO;
import net.velrotia.xmall.vo.PayTypeResultVO;
import net.velrotia.xmall.vo.PaymentVO;
import net.velrotia.xmall.vo.UserDepositVO;

public class MyDepositMoreActivity extends BaseActivity{
    private static final String TAG = MyDepositMoreActivity.class.getSimpleName();

    /**
     * Created anew in each onStart (after unregistering the previous one) and unregistered in
     * onDestroy.
     */
    private MyDepositMoreActivity.MyDepositMoreBroadcastReciever myDepositMoreBroadcastReciever;
    /**
     * The stored garageId turned into text, sent as payerId in every recharge init request; it
     * becomes "0" when no garageId is stored.
     */
    private String memberId;
    private ImageButton cleanBtn;
    private EditText priceEditText;

    private int indexSelect = 0;
    private RadioButton alipayCheckBox;
    private RelativeLayout alipayLayout;
    private String userName;
    private RadioButton kuaiqianCreditCardCheckBox;
    private RelativeLayout kuaiqianCreditCardLayout;
    private RadioButton kuaiqianSavingCardCheckBox;
    private RelativeLayout kuaiqianSavingCardLayout;
    /**
     * Last amount parsed from priceEditText, or 0 when the field is empty. Input that fails to
     * parse, such as a lone ".", leaves the previous value in place. This gross amount is what the
     * init requests send.
     */
    private double priceFinal;
    private Button depositBtn;
    private ProgressDialog dialog;
    private long userId;
    /**
     * Set by toCreateOrder from the created deposit record and read by callBackSuccess; stays 0
     * until a deposit has been created.
     */
    private int depositId;
    /**
     * onResume runs right after onCreate too, so this flag makes the first resume skip reading the
     * ChinaPay result.
     */
    private boolean isfrist = true;//第一次进来是不会调支付回调的


    /**
     * Message.what used when the Alipay worker thread posts the raw result string to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * The instance goWeChatPay sends its PayReq through.
     */
    private IWXAPI api;
    private ListView payTypeList;
    /**
     * Backing list shared with depositMoreAdapter. The item click listener keeps at most one entry
     * checked, and getPament treats the first checked entry as the chosen service.
     */
    private List<PaymentVO.Pament> pamentList;
    private DepositMoreAdapter depositMoreAdapter;
    /**
     * Filled from the Alipay or WeChat init response; onPaySuccess uses it to build the server
     * notify URL and does nothing while it is empty.
     */
    private String paymentSn;
    private Gson gson=new Gson();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deposit_more);
        // Needed for onWeixinPayOk to receive WeixinPayResultEvent; the matching unregister is in
        // onDestroy.
        BusProvider.getBus().register(this);
        Utils.setPackageName(getPackageName());
        initBackBtn();

        // initUI must run before initData, because initData's callbacks use the dialog, pamentList
        // and adapter that initUI creates.
        initUI();
        initData();

    }


    private void initUI() {
        dialog=new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        // A second IWXAPI, on the application context, registers the app id.
        // isWXAppInstalledAndSupported repeats the same registration each time it runs.
        IWXAPI wxapi=WXAPIFactory.createWXAPI(getApplicationContext(), null);
        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        userId = PreferenceUtil.getInstance(this).getUserId();
        // garageId is read as a long with default 0 and stored as text.
        memberId=String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId",0));
        userName=PreferenceUtil.getInstance(this).get().getString("realName",null);

        cleanBtn = (ImageButton) findViewById(R.id.cleanBtn);

        depositBtn = (Button) findViewById(R.id.depositBtn);
        depositBtn.setOnClickListener(new DepositPayOnClickListener());

        priceEditText = (EditText) findViewById(R.id.priceEditText);
        priceEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty value is parsed and the button label is refreshed. When parsing
                // throws, the catch keeps the old priceFinal and the label is not updated.
                if (!TextUtils.isEmpty(s.toString())) {
                    cleanBtn.setVisibility(View.VISIBLE);
                    String price = s.toString();
                    try {
                        priceFinal = Double.parseDouble(price);
                        priceCount(priceFinal);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                } else {
                    // An empty field resets the amount, so the button shows 0.00: new
                    // BigDecimal(0) scaled to two places.
                    priceFinal = 0;
                    cleanBtn.setVisibility(View.GONE);
                    priceCount(priceFinal);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the text fires the watcher's empty branch, which hides this button and
                // resets priceFinal.
                priceEditText.setText("");
            }
        });

        payTypeList = (ListView) findViewById(R.id.payTypeList);
        pamentList = new ArrayList<PaymentVO.Pament>();
        depositMoreAdapter = new DepositMoreAdapter(this, pamentList);
        payTypeList.setAdapter(depositMoreAdapter);
        // Selection changes the fee used by getPrice, so the listener also refreshes the button
        // label.
        payTypeList.setOnItemClickListener(new DepisitTypeOnItemClickListener());
    }

    private void initData() {
        final String url = "https://www.garage-mall.example/api/payment/services.jhtml?paymentType=recharge";
        RestRequest<PaymentVO> req = new RestRequest.Builder<PaymentVO>()
                .url(url).method(1).clazz(PaymentVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<PaymentVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PaymentVO body) {
                if (body.isSuccess()) {

                    // The first service starts checked, so getPament has a selection right away.
                    // With an empty list nothing is checked and getPrice falls back to a zero fee.
                    if (body.getData().getServices() != null && body.getData().getServices().size() != 0) {
                        body.getData().getServices().get(0).setIsCheck(true);
                    }

                    pamentList.addAll(body.getData().getServices());

                    // Only the first chinaUnionPayPlugin entry gets pay mode MUP and triggers the
                    // device query. That query may append more UnionPay entries to this list
                    // later.
                    for (int j = 0; j < pamentList.size(); j++) {

                        PaymentVO.Pament p = pamentList.get(j);
                        if(TextUtils.equals(p.getPluginId(), "chinaUnionPayPlugin")){
                            p.setPayMode("MUP");
                            getUpSePayType(p);
                            break;
                        }

                    }
                    // Refreshes the list for the services added above. Entries appended later by
                    // getUpSePayType trigger their own refresh.
                    depositMoreAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(MyDepositMoreActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Exception re) {
                Toast.makeText(MyDepositMoreActivity.this, re.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                // Dismissed in onFinish so the dialog closes after both success and failure.
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }



    /**
     * Sends the entry's payMode, if any, as risk data inside a JSON extras string. For the base
     * entry this is MUP; for copies added by getUpSePayType it is their own mode. On success the
     * returned parameterString is handed to upPay(String).
     */
    private void getUNpayData(int paymentId, PaymentVO.Pament pament) {

        PayOnlineExtrasVO ext=new PayOnlineExtrasVO();
        if(!TextUtils.isEmpty(pament.getPayMode())){
            ext.setRiskData("{\"PayMode\":\""+pament.getPayMode()+"\"}");
        }


        Map<String, Object> param = new HashMap<>();
        param.put("paymentId", paymentId);
        param.put("payerType", "garage");
        param.put("payerId", memberId);
        // The gross amount goes to the server; the fee-adjusted figure only appears on the button.
        param.put("amount", priceFinal);


        if(ext != null){
            param.put("extras", new Gson().toJson(ext));
        }


        final String url = "https://www.garage-mall.example/api/payment/recharge/init.jhtml";

        RestRequest<PamentKuaiqianVO> req = new RestRequest.Builder<PamentKuaiqianVO>()
                .url(url).method(2).params(param).clazz(PamentKuaiqianVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO body) {
                try {
                    if (body.isSuccess()) {
                        // The ChinaPay activity reports its outcome through Utils.getResultInfo,
                        // which onResume checks when this screen comes back.
                        upPay(body.getData().getParameterString());
                    } else {
                        Toast.makeText(MyDepositMoreActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception re) {
                Toast.makeText(MyDepositMoreActivity.this, re.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Starts ChinaPay's MainActivity with the server-built order string and mode "00". Nothing is
     * returned here; onResume reads the result later.
     */
    public void upPay(String orderInfo){
        Intent intent = new Intent(this, com.chinapay.mobilepayment.activity.MainActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("mode", "00");
        startActivity(intent);

    }

    /**
     * Same recharge init request as the others, but on success it passes the returned parameter
     * map to goWeChatPay.
     */
    private void getCcbPayment(int paymentId) {
        Map<String, Object> param = new HashMap<>();
        param.put("paymentId", paymentId);
        param.put("payerType", "garage");
        param.put("payerId", memberId);
        param.put("amount", priceFinal);


        final String url = "https://www.garage-mall.example/api/payment/recharge/init.jhtml";

        RestRequest<PamentKuaiqianVO> req = new RestRequest.Builder<PamentKuaiqianVO>()
                .url(url).method(2).params(param).clazz(PamentKuaiqianVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO body) {
                try {
                    if (body.isSuccess()) {
                        Map<String,String> parameters=body.getData().getParameters();
                        // onFinish below does nothing, so this dialog stays up until onResume or
                        // onWeixinPayOk dismisses it.
                        dialog.show();
                        goWeChatPay(parameters);
                    } else {
                        Toast.makeText(MyDepositMoreActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception re) {
                Toast.makeText(MyDepositMoreActivity.this, re.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {

            }
        });

    }

    /**
     * Starts a WeChat recharge. paymentSn is stored before the PayReq is sent so that onPaySuccess
     * can notify the server once the bus event arrives. The dialog is left showing on purpose,
     * since onFinish is empty.
     */
    private void getWeixinpayData(int paymentId) {
        Map<String, Object> param = new HashMap<>();
        param.put("paymentId", paymentId);
        param.put("payerType", "garage");
        param.put("payerId", memberId);
        param.put("amount", priceFinal);


        final String url = "https://www.garage-mall.example/api/payment/recharge/init.jhtml";

        RestRequest<PamentKuaiqianVO> req = new RestRequest.Builder<PamentKuaiqianVO>()
                .url(url).method(2).params(param).clazz(PamentKuaiqianVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO body) {
                try {
                    if (body.isSuccess()) {
                        Map<String,String> parameters=body.getData().getParameters();
                        dialog.show();
                        paymentSn=body.getData().getPaymentSn();
                        goWeChatPay(parameters);
                    } else {
                        Toast.makeText(MyDepositMoreActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception re) {
                Toast.makeText(MyDepositMoreActivity.this, re.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {

            }
        });

    }

    private void goWeChatPay(final Map<String,String> map) {
        // Without WeChat installed, only a toast is shown and no payment request is made.
        if(!isWXAppInstalledAndSupported()){
            Toast.makeText(this,"请先安装微信，才可以使用微信支付",Toast.LENGTH_SHORT).show();
        }else{
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    // 子线程里弹 Toast 需要先 Looper.prepare()
                    Looper.prepare();
                    try {
                        PayReq payReq = new PayReq();
                        // Each field is read from the server map by its lower-case key. A missing
                        // key leaves that PayReq field null.
                        payReq.appId = map.get("appid");
                        payReq.partnerId = map.get("partnerid");
                        payReq.prepayId = map.get("prepayid");
                        payReq.nonceStr = map.get("noncestr");
                        payReq.timeStamp = map.get("timestamp");
                        payReq.packageValue = map.get("package");
                        payReq.sign = map.get("sign");
                        payReq.extData = "app data";

                        api.sendReq(payReq);
                    } catch (Exception e) {
                        Log.e("PAY_GET", "异常：" + e.getMessage());
                        Toast.makeText(MyDepositMoreActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    // Runs this thread's message loop after the request is sent, so a Toast raised
                    // in the catch above can be displayed.
                    Looper.loop();
                }
            });
            thread.start();
        }
    }

    /*
     * 查询设备支持的银联支付方式，按卡类型追加对应的支付项
     */
    private void getUpSePayType(final PaymentVO.Pament p) {

        // Asks the UnionPay SDK which device pay types exist. Depending on msg1, each reply adds
        // at most one copied entry named from sErrorCode.
        Utils.getSEPayinfo(this, new UPQuerySEPayInfoCallback() {

            @Override
            public void onResult(String sErrorCode, String msg1, int iResultCode, Bundle resultData) {

                    // 复制出一个新的 pament，只改名称和 payMode，不修改原对象
                    PaymentVO.Pament p1 = gson.fromJson(gson.toJson(p), new TypeToken<PaymentVO.Pament>() {}.getType());

                    // The copy keeps the original's plugin id, so choosing it still goes through
                    // getUNpayData, now with this payMode in the extras. A msg1 value outside the
                    // three handled codes adds nothing.
                    if(TextUtils.equals("04",msg1)){
                        p1.setPayMode("HWP");
                        p1.setPaymentName(sErrorCode);
                        pamentList.add(p1);
                        depositMoreAdapter.notifyDataSetChanged();
                    }else if(TextUtils.equals("25",msg1)){
                        p1.setPayMode("XMP");
                        p1.setPaymentName(sErrorCode);
                        pamentList.add(p1);
                        depositMoreAdapter.notifyDataSetChanged();
                    }else if(TextUtils.equals("02",msg1)){
                        p1.setPayMode("SXP");
                        p1.setPaymentName(sErrorCode);
                        pamentList.add(p1);
                        depositMoreAdapter.notifyDataSetChanged();
                    }

            }

            @Override
            public void onError(String uniqueId, String code, String msg, String appid) {

            }
        });
    }

    @Override
    protected void onResume() {
        // Closes a dialog left open by the WeChat or ChinaPay flows when the user comes back from
        // the payment app.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onResume();
        if(!isfrist){
            // ChinaPay result: "0000" with order info present shows success and closes the screen.
            // Any other non-empty code shows failure. A null or empty code changes nothing.
            if(Utils.getResultInfo()!=null){
                ResultInfo resultInfo = Utils.getResultInfo();
                if(resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")){
                    if(resultInfo.getRespCode().equals("0000")){
                        if(ResultInfo.getOrderInfo() != null){
                            showToast("支付成功");
                            finish();
                        }
                    }else{
                        showToast("支付失败");
                    }
                }
            }

        }
        if(isfrist){
            isfrist=false;
        }
        // Runs on every resume, including the first, after the result check.
        CPGlobalInfo.init();
    }


    @Subscribe
    public void onWeixinPayOk(WeixinPayResultEvent valueBox){
        // Only value 0 counts as success here. Any other value is ignored and leaves the dialog
        // for onResume to close.
        if(valueBox.value==0){
            if(dialog.isShowing()){
                dialog.dismiss();
            }

            onPaySuccess();

            finish();

        }
    }


    /**
     * Returns only whether WeChat is installed; no API-level check is made.
     */
    private boolean isWXAppInstalledAndSupported() {
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();

        return sIsWXAppInstalledAndSupported;
    }


    /**
     * Used for both pay99billPlugin and ccbMobilePlugin. The returned parameters become a query
     * string on requestUrl, which is then opened in HtmlRebackActivity.
     */
    private void getKuaiqianData(int paymentId) {
        Map<String, Object> param = new HashMap<>();
        param.put("paymentId", paymentId);
        param.put("payerType", "garage");
        param.put("payerId", memberId);
        param.put("amount", priceFinal);


        final String url = "https://www.garage-mall.example/api/payment/recharge/init.jhtml";

        RestRequest<PamentKuaiqianVO> req = new RestRequest.Builder<PamentKuaiqianVO>()
                .url(url).method(2).params(param).clazz(PamentKuaiqianVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO body) {
                try {
                    if (body.isSuccess()) {
                        Map<String, String> map = body.getData().getParameters();

                        String str = "";

                        // Each pair is added as key=encoded value followed by "&". For example,
                        // requestUrl R with {a:"1 2"} gives "R?a=1+2&", trailing ampersand
                        // included. Key order follows the map's iteration order. A null value
                        // makes encode throw, which the catch swallows.
                        for (String key : map.keySet()) {
                            str += key + "=" + URLEncoder.encode(map.get(key), "UTF-8") + "&";
                        }

                        String sb = body.getData().getRequestUrl() + "?" + str;
                        Intent intent = new Intent(MyDepositMoreActivity.this, HtmlRebackActivity.class);
                        intent.putExtra("url", sb);
                        startActivity(intent);
                    } else {
                        Toast.makeText(MyDepositMoreActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception re) {
                Toast.makeText(MyDepositMoreActivity.this, re.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Requests the signed Alipay order string for this recharge, keeps its paymentSn for
     * onPaySuccess, and starts PayTask with it.
     */
    private void getAlipayData(int paymentId) {
        Map<String, Object> param = new HashMap<>();
        param.put("paymentId", paymentId);
        param.put("payerType", "garage");
        param.put("payerId", memberId);
        param.put("amount", priceFinal);


        final String url = "https://www.garage-mall.example/api/payment/recharge/init.jhtml";

        RestRequest<PamentKuaiqianVO> req = new RestRequest.Builder<PamentKuaiqianVO>()
                .url(url).method(2).params(param).clazz(PamentKuaiqianVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO body) {
                try {
                    if (body.isSuccess()) {
                        LogUtil.log(body.getData().getParameterString());


                        paymentSn = body.getData().getPaymentSn();

                        payByAliPay(body.getData().getParameterString());
                    } else {
                        Toast.makeText(MyDepositMoreActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception re) {
                Toast.makeText(MyDepositMoreActivity.this, re.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    private boolean checkPrice(String price) {
        // Accepts any input, so the click handler's check comes down to priceFinal > 0.
        return true;
    }

    /*
       * 创建订单，调用支付宝支付
       */
    public void toCreateOrder(String orderType) {
        // Creates an Alipay deposit record for priceFinal, keeps its id in depositId, then asks
        // getAliPaySign for the order string.
        Map<String, Object> param = new HashMap<>();
        param.put("accountType", "R");
        param.put("payFee", priceFinal);
        param.put("userId", userId);
        param.put("depositType", "alipay");

        final String url = "https://www.garage-mall.example/api/pay/deposit/init.jhtml";

        RestRequest<UserDepositVO> req = new RestRequest.Builder<UserDepositVO>()
                .url(url).method(2).params(param).clazz(UserDepositVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<UserDepositVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(UserDepositVO body) {
                if (body.isSuccess()) {

                    depositId = body.getData().getId();


                    getAliPaySign(body.getData());


                } else {
                    Toast.makeText(MyDepositMoreActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception re) {
                Toast.makeText(MyDepositMoreActivity.this, re.getMessage(), Toast.LENGTH_SHORT).show();
                re.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Builds the Alipay sign request from the created deposit. The fee sent is the deposit's own
     * amount, not priceFinal.
     */
    private void getAliPaySign(UserDepositVO.UserDeposit deposit) {
        Map<String, Object> param = new HashMap<>();
        param.put("appId", "android");
        param.put("appSubId", "b2b");
        param.put("payType", "alipay");
        param.put("tradeNo", deposit.getTradeSn());
        param.put("tradeId", deposit.getId());

        param.put("payFee", deposit.getDepositAmount());


        final String url = "https://www.garage-mall.example/api/pay/init.jhtml";

        RestRequest<PayTypeResultVO> req = new RestRequest.Builder<PayTypeResultVO>()
                .url(url).method(2).params(param).clazz(PayTypeResultVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<PayTypeResultVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PayTypeResultVO body) {
                if (body.isSuccess()) {

                    LogUtil.log(body.getData().getAliapy());

                    payByAliPay(body.getData().getAliapy());

                } else {
                    Toast.makeText(MyDepositMoreActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception re) {
                Toast.makeText(MyDepositMoreActivity.this, re.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish(Object... params) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void payByAliPay(final String sign) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                // PayTask.pay blocks until the Alipay flow ends, which is why it runs on the
                // thread started below. Its raw result string is passed on unparsed.
                PayTask alipay = new PayTask(MyDepositMoreActivity.this);
                String result = alipay.pay(sign, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                // mHandler was created on the main thread with the activity, so result handling
                // and toasts run there.
                mHandler.sendMessage(msg);
            }
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Tells the server's async notify endpoint that the payment finished, for example paymentSn
     * "P1" gives ".../async/P1.jhtml". The response is ignored and failures are only printed.
     */
    public void onPaySuccess() {
        if(!TextUtils.isEmpty(paymentSn)) {
            String url = String.format("https://www.garage-mall.example/api/payment/app/notify/async/%1$s.jhtml", paymentSn);
            RestRequest<BaseVO> req = new RestRequest.Builder<BaseVO>()
                    .url(url).method(1).clazz(BaseVO.class).flag(TAG).setContext(this).build();
            req.request(new RestCallback<BaseVO>() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onSuccess(BaseVO body) {

                }

                @Override
                public void onFailure(Exception re) {
                    re.printStackTrace();
                }

                @Override
                public void onFinish(Object... params) {
                }
            });
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知结果，仅作为支付结束的通知。
                     */
                    String resultInfo = payResult.getResult();// 同步返回需要验证的信息
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.log(resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // The notify request is started before finish so it goes out while the
                        // activity is still alive.
                        onPaySuccess();

                        finish();
                        Toast.makeText(MyDepositMoreActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MyDepositMoreActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                            Toast.makeText(MyDepositMoreActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever object the message carries after a fixed prefix.
                    Toast.makeText(MyDepositMoreActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * Confirms the deposit stored in depositId for this user. On success it toasts and closes the
     * screen; otherwise it shows the server message.
     */
    public void callBackSuccess() {
        Map<String, Object> param = new HashMap<>();
        param.put("depositId", depositId);
        param.put("userId", userId);
        param.put("userName", userName);


        final String url = "https://www.garage-mall.example/api/pay/deposit/callBack.jhtml";

        RestRequest<BaseVO> req = new RestRequest.Builder<BaseVO>()
                .url(url).method(2).params(param).clazz(BaseVO.class).flag(TAG).setContext(this).build();
        req.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO body) {
                if (body.isSuccess()) {
                    Toast.makeText(MyDepositMoreActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    Toast.makeText(MyDepositMoreActivity.this, body.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception re) {
                Toast.makeText(MyDepositMoreActivity.this, re.getMessage(), Toast.LENGTH_SHORT).show();
                re.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {
                if(dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


    class DepositPayOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Any exception thrown in the dispatch below is turned into the amount-type toast.
            // This includes getPament returning null when no service is checked.
            try {
                String price = priceEditText.getText().toString();

                if (!checkPrice(price) || !(priceFinal > 0)) {
                    Toast.makeText(MyDepositMoreActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();


                    return;
                }

                PaymentVO.Pament pament=getPament();
                String text=getPrice(priceFinal).toString();
                // Dispatch by plugin id: pay99billPlugin and ccbMobilePlugin both open the web
                // page flow. A plugin id matching none of these branches does nothing.
                if(pament.getPluginId().equals("pay99billPlugin")){
                    getKuaiqianData(pament.getPaymentId());
                }else if(pament.getPluginId().equals("alipayMobilePlugin")){
                    getAlipayData(pament.getPaymentId());
                }
                else if(pament.getPluginId().equals("weixinpayMobilePlugin")){
                    getWeixinpayData(pament.getPaymentId());
                }
                else if(pament.getPluginId().equals("ccbMobilePlugin")){
                    getKuaiqianData(pament.getPaymentId());
                }

                else if(pament.getPluginId().equals("chinaUnionPayPlugin")){
                    getUNpayData(pament.getPaymentId(),pament);
                }

            } catch (Exception e) {
                Toast.makeText(MyDepositMoreActivity.this, "请输入正确的金额类型", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onStart() {

        //创建广播
        if (myDepositMoreBroadcastReciever != null) unregisterReceiver(myDepositMoreBroadcastReciever);
        myDepositMoreBroadcastReciever = new MyDepositMoreActivity.MyDepositMoreBroadcastReciever();
        IntentFilter filter = new IntentFilter();
        //过滤器，添加广播的action
        filter.addAction("velrotia.xmall.myDepositMoreBroadcastReciever");
        // With a null scheduler, onReceive runs on the main thread.
        registerReceiver(myDepositMoreBroadcastReciever, filter, null, null);

        //最后要调用super.onStart()
        super.onStart();
    }

    public class MyDepositMoreBroadcastReciever extends BroadcastReceiver {
        public MyDepositMoreBroadcastReciever() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the filtered action closes this screen.
            finish();

        }
    }

    @Override
    protected void onDestroy() {
        // The receiver comes from onStart and the bus registration from onCreate.
        unregisterReceiver(myDepositMoreBroadcastReciever);
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    // 用固定的测试订单信息拉起银联支付
    public void upPay() {
        // Launches the ChinaPay activity with a fixed order string and mode "03", unlike the "00"
        // of upPay(String). The outcome is still read in onResume.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("orderInfo", "{\"MerId\":\"YOUR_MERCHANT_ID\",\"MerOrderNo\":\"ZF201910211020040001\",\"OrderAmt\":\"1309\",\"TranDate\":\"20191021\",\"TranTime\":\"101944\",\"TranType\":\"0005\",\"BusiType\":\"0001\",\"Version\":\"20140728\",\"SplitType\":\"\",\"SplitMethod\":\"\",\"MerSplitMsg\":\"\",\"BankInstNo\":\"\",\"PayTimeOut\":\"\",\"TimeStamp\":\"\",\"RemoteAddr\":\"\",\"CurryNo\":\"CNY\",\"AccessType\":\"0\",\"AcqCode\":\"\",\"CommodityMsg\":\"订单支付汽修站订单\",\"MerPageUrl\":\"http://erp.repair-shop.example:8800/icar/RepairManInqueryn/PayMent/paySuccess.html?sn=SO2019101809623562\",\"MerBgUrl\":\"http://erp.repair-shop.example:8800/api/payment/notify/async/ZF201910211020040001.jhtml\",\"MerResv\":\"\",\"TranReserved\":\"\",\"Signature\":\"YOUR_SIGNATURE\"}");
        intent.putExtra("mode", "03");
        startActivity(intent);
    }


    class DepisitTypeOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // Clicking the checked row changes nothing. Otherwise every checked row is cleared
            // before the clicked one is checked, which keeps at most one selection.
            if (!pamentList.get(position).isCheck()) {
                for (int j = 0; j < pamentList.size(); j++) {
                    if (pamentList.get(j).isCheck()) {
                        pamentList.get(j).setIsCheck(false);
                    }
                }
                pamentList.get(position).setIsCheck(true);
                depositMoreAdapter.notifyDataSetChanged();

            }

            // Always re-run, since the new selection may carry a different fee.
            priceCount(priceFinal);

        }
    }


    /**
     * Shows the amount after the fee on the button. For example, 100 with fee 0.006 shows 99.40.
     */
    private void priceCount(double price) {
        String value = getPrice(price).toString();
        depositBtn.setText("确认充值（到账金额" + value + "元）");
    }

    private BigDecimal getPrice(double price) {
        double fee = 0;
        PaymentVO.Pament pament = getPament();
        if (pament != null) {
            fee = pament.getFee();
        }
        // The fee is a fraction of the amount: 100 × (1 − 0.006) ≈ 99.3999… in binary, then
        // HALF_UP to two places gives 99.40. With no selection the fee is 0 and the amount is only
        // rounded.
        BigDecimal payAmount = new BigDecimal(price).multiply(new BigDecimal((1 - fee))).setScale(2, BigDecimal.ROUND_HALF_UP);
        return payAmount;
    }

    private PaymentVO.Pament getPament() {
        // Returns the first checked entry, or null when none is checked; getPrice handles null,
        // the click handler does not.
        for (int i = 0; i < pamentList.size(); i++) {
            if (pamentList.get(i).isCheck()) {
                return pamentList.get(i);
            }
        }
        return null;
    }



}
