/*
 * Lets the user top up coins. On create it reads ids from preferences and amounts from the intent,
 * loads the balance and then the list of payment methods, and shows them for single selection. The
 * deposit button either charges the balance directly or asks the server to set up a recharge and
 * passes the answer to the matching channel: a web page, an Alipay task on a worker thread that
 * posts back through mHandler, a WeChat request whose result comes back as a bus event, or the
 * UnionPay activity whose result is read in onResume. Each success path sends the same broadcast
 * action and finishes. The receiver registered in onStart also finishes the activity whenever that
 * action arrives. All of these share pamentList, the single progress dialog and the amounts read
 * in initUI.
 */
package net.velrotia.xmall.ui.mycenter;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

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

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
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
import net.velrotia.xmall.vo.GarageBalanceVO;
import net.velrotia.xmall.vo.PamentKuaiqianVO;
import net.velrotia.xmall.vo.PaymentVO;

public class MyDepositCionActivity extends BaseActivity {
    private static final String TAG = MyDepositCionActivity.class.getSimpleName();

    @Bind(R.id.priceEditText)
    TextView priceEditText;
    @Bind(R.id.depositBtn)
    Button depositBtn;
    @Bind(R.id.payTypeList)
    ListView payTypeList;
    /**
     * One dialog serves every request: each callback shows it in onStart and dismisses it in
     * onFinish. It is created in initUI, so no request may start before initUI has run.
     */
    private ProgressDialog dialog;

    private DepositMoreAdapter depositMoreAdapter;
    /**
     * Backing list of the adapter. It starts empty, is filled by initData and may grow with
     * UnionPay entries from getUpSePayType. The click listener keeps at most one item checked.
     */
    private List<PaymentVO.Pament> pamentList;
    private long userId;
    private String userName;
    /**
     * coinNum, minusAmount and actualCoinNum come from intent extras and are sent to the server
     * unchanged; minusAmount is also the amount compared against balance.
     */
    private String coinNum;
    private String minusAmount;
    /**
     * Built from the "garageId" preference, so it is "0" when that preference is absent. It goes
     * into the balance URL path and is sent as payerId.
     */
    private String memberId;
    /**
     * Set by getBalanceData before initData runs, so the balance label added to the balance
     * plugin's name shows the value just loaded.
     */
    private double balance;


    /**
     * 微信支付需要
     */
    private IWXAPI api;
    /*支付宝支付需要*/
    private static final int SDK_PAY_FLAG = 1;
    /**
     * mHandler handles this code by showing msg.obj in a toast.
     */
    private static final int SDK_CHECK_FLAG = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deposit_cion);
        // Views must be bound before initUI, which writes to priceEditText and sets listeners on
        // the list and button.
        ButterKnife.bind(this);
        // Registers with the bus so onWeixinPayOk receives WeChat results; onDestroy unregisters.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();

        // Runs after initUI because it needs memberId and the dialog set there; it starts the
        // chain balance, then payment list.
        getBalanceData();
    }
    /**
     * Cleared by the first onResume, so the UnionPay result check only runs on later resumes, that
     * is, after returning from another screen.
     */
    private boolean isfrist = true;
    private MyDepositMoreBroadcastReciever myDepositMoreBroadcastReciever;
    /**
     * 在activity显示时，可以注册该接收器，选择需要接收的广播项
     */
    @Override
    protected void onStart() {
        //注册广播接收器
        if (myDepositMoreBroadcastReciever != null) unregisterReceiver(myDepositMoreBroadcastReciever);
        // onStart runs each time the activity comes back to the foreground; any earlier receiver
        // is released above before a new one is made, so only one is registered at a time, and
        // onDestroy releases the last one.
        myDepositMoreBroadcastReciever = new MyDepositMoreBroadcastReciever();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("velrotia.xmall.myDepositMoreBroadcastReciever");
        registerReceiver(myDepositMoreBroadcastReciever, intentFilter, null, null);

        super.onStart();
    }
    /**
     * 广播接收器
     */
    public class MyDepositMoreBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with this action closes the screen, including the ones this activity
            // sends on a successful payment.
            finish();

        }
    }


    /**
     * 初始化UI
     */
    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        //微信APP_ID
        final String APP_ID = "YOUR_WECHAT_APP_ID";
        // goWeChatPay sends through this field; the local instance below only registers the app id
        // with the application context.
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        api.registerApp(APP_ID);

        userId = PreferenceUtil.getInstance(this).getUserId();
        memberId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        userName = PreferenceUtil.getInstance(this).get().getString("realName", null);
        // Callers pass these three values as strings; initUI does no parsing, and minusAmount is
        // parsed only when the balance option is clicked.
        coinNum = getIntent().getStringExtra("coinNum");
        actualCoinNum = getIntent().getStringExtra("actualCoinNum");
        minusAmount = getIntent().getStringExtra("minusAmount");
        // The amount to pay is shown in the price field.
        priceEditText.setText(minusAmount);

        pamentList = new ArrayList<PaymentVO.Pament>();

        // Adapter and listener share pamentList, so every later change to the list needs
        // notifyDataSetChanged.
        depositMoreAdapter = new DepositMoreAdapter(this, pamentList);
        payTypeList.setAdapter(depositMoreAdapter);
        payTypeList.setOnItemClickListener(new DepisitTypeOnItemClickListener());
        depositBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // getPament returns the first checked method, or null when nothing is checked yet.
                PaymentVO.Pament pament = getPament();
                if (pament != null) {
                    // The balance plugin has its own endpoint; every other plugin goes through the
                    // recharge-init request, and its pluginId then picks the channel.
                    if (pament.getPluginId().equals("balancePlugin")) {
                        balanceSubmit();
                    } else {

                        getAlipayData(pament.getPaymentId(), pament.getPluginId(), pament);
                    }
                } else {
                    showToast("请选择支付方式");
                }
            }
        });


    }

    //get paymentlist from server
    private void initData() {
        String url = "https://www.shop.example/api/payment/services.jhtml?paymentType=coinRecharge";
        new RestRequest.Builder<PaymentVO>()
                .url(url)
                .method(1)
                .clazz(PaymentVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<PaymentVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(PaymentVO paymentVOResponse) {
                        int i;
                        // Adds nothing on failure and only shows the server message, so the list
                        // stays empty.
                        if (paymentVOResponse.isSuccess()) {
                            if (paymentVOResponse.getData().getServices() != null && paymentVOResponse.getData().getServices().size() != 0) {
                                for (i = 0; i < paymentVOResponse.getData().getServices().size(); i++) {
                                    if (paymentVOResponse.getData().getServices().get(i).getPluginId().equals("balancePlugin")) {
                                        // Appends the balance to the balance plugin's name through
                                        // the R.string.price format. With a balance of 12.5,
                                        // String.valueOf gives "12.5", and the label becomes the
                                        // name, a space and the formatted "12.5".
                                        paymentVOResponse.getData().getServices().get(i).setPaymentName(paymentVOResponse.getData().getServices().get(i).getPaymentName() + " " + String.format(getResources().getString(R.string.price), String.valueOf(balance)));
                                    }
                                }
                                pamentList.addAll(paymentVOResponse.getData().getServices());

                                /*根据插件Id判断是否是银联支付*/
                                for (i = 0; i < pamentList.size(); i++) {
                                    PaymentVO.Pament pament = pamentList.get(i);
                                    if (TextUtils.equals(pament.getPluginId(), "chinaUnionPayPlugin")) {
                                        pament.setPayMode("MUP");
                                        getUpSePayType(pament);
                                        break;
                                    }
                                }
                            }
                            // Runs whenever the response succeeds, including when the service list
                            // is empty.
                            depositMoreAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MyDepositCionActivity.this, paymentVOResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(MyDepositCionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void getBalanceData() {
        String url = String.format("https://www.shop.example/api/member/%1$s/balance.jhtml", memberId);
        new RestRequest.Builder<GarageBalanceVO>()
                .url(url)
                .method(1)
                .clazz(GarageBalanceVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<GarageBalanceVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(GarageBalanceVO garageBalanceVO) {
                        if (garageBalanceVO.isSuccess()) {
                            // initData is only chained on success, so a failed balance request
                            // leaves the payment list empty.
                            balance = garageBalanceVO.getData().getGarageBalance();
                            initData();
                        } else {
                            Toast.makeText(MyDepositCionActivity.this, garageBalanceVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(MyDepositCionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void balanceSubmit() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The balance endpoint takes the actual coin count under "actualNum", while getAlipayData
        // sends it as "actualRechargeNum" inside extras.
        map.put("userId", userId);
        map.put("amount", minusAmount);
        map.put("coinNum", coinNum);
        map.put("actualNum", actualCoinNum);
        String url = String.format("https://www.shop.example/api/members/finance/coin/rechargeUseBalance.jhtml");
        new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .params(map)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO baseVOResponse) {
                        if (baseVOResponse.isSuccess()) {
                            // On success it broadcasts the close action, which the receiver of
                            // this activity also handles, then finishes.
                            Toast.makeText(MyDepositCionActivity.this, "充值成功", Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            intent.setAction("velrotia.xmall.myDepositMoreBroadcastReciever");
                            sendBroadcast(intent);
                            finish();

                        } else {
                            Toast.makeText(MyDepositCionActivity.this, baseVOResponse.getMsg(), Toast.LENGTH_SHORT).show();
                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(MyDepositCionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Read from the "actualCoinNum" intent extra in initUI.
     */
    private String actualCoinNum;


    /**
     * Returns as soon as it finds a checked item; with no checked item the loop ends and pament is
     * still null.
     */
    private PaymentVO.Pament getPament() {
        int i;
        PaymentVO.Pament pament = null;
        for (i = 0; i < pamentList.size(); i++) {
            if (pamentList.get(i).isCheck() == true) {
                pament = pamentList.get(i);
                return pament;
            }
        }
        return pament;
    }

    private void getAlipayData(int paymentId, final String pluginId, final PaymentVO.Pament pament) {
        // Holds the channel-specific extras, which are serialized to one JSON string and sent
        // under "extras".
        final Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userId);
        map.put("coinNum", coinNum);
        map.put("actualRechargeNum", actualCoinNum);

        if (pluginId.equals("chinaUnionPayPlugin")) {
            /*银联支付需要的riskData*/
            map.put("riskData", "{\"PayMode\":\"" + pament.getPayMode() + "\"}");
        }

        Map<String, Object> paraMap = new HashMap<String, Object>();
        paraMap.put("paymentId", paymentId);
        paraMap.put("payerType", "garage");
        paraMap.put("payerId", memberId);
        paraMap.put("amount", minusAmount);
        // Gson writes the HashMap in its own iteration order, so the key order inside the JSON
        // string is not fixed.
        paraMap.put("extras", new Gson().toJson(map));
        String url = "https://www.shop.example/api/payment/coinRecharge/init.jhtml";

        new RestRequest.Builder<PamentKuaiqianVO>()
                .url(url)
                .method(2)
                .params(paraMap)
                .clazz(PamentKuaiqianVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<PamentKuaiqianVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(PamentKuaiqianVO pamentKuaiqianVO) {
                        try {
                            if (pamentKuaiqianVO.isSuccess()) {
                                // Builds a query string from the returned parameters: each value
                                // is URL-encoded as UTF-8 and every pair ends with "&". For {a: "x
                                // y"} this gives "a=x+y&", so the page opens at the request URL
                                // plus "?a=x+y&".
                                if (pluginId.equals("pay99billPlugin")) {
                                    Map<String, String> map = pamentKuaiqianVO.getData().getParameters();
                                    Iterator it = map.keySet().iterator();
                                    String params = "";
                                    while (it.hasNext()) {
                                        String key = (String) it.next();
                                        String value = map.get(key);
                                        String val = URLEncoder.encode(value, "UTF-8");
                                        params += key + "=" + val + "&";
                                    }
                                    String url = pamentKuaiqianVO.getData().getRequestUrl() + "?" + params;
                                    Intent intent = new Intent(MyDepositCionActivity.this, HtmlRebackActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                } else if (pluginId.equals("alipayMobilePlugin")) {
                                    // Alipay takes the prebuilt parameter string, not the
                                    // parameter map.
                                    payByAliPay(pamentKuaiqianVO.getData().getParameterString());

                                } else if (pluginId.equals("weixinpayMobilePlugin")) {
                                    Map<String, String> map = pamentKuaiqianVO.getData().getParameters();
                                    // The dialog stays up while WeChat runs; onWeixinPayOk
                                    // dismisses it on code 0, and onResume dismisses it when the
                                    // screen returns.
                                    dialog.show();
                                    goWeChatPay(map);
                                } else if (pluginId.equals("ccbMobilePlugin")) {
                                    // Same query-string building as the pay99billPlugin branch,
                                    // opened in HtmlRebackActivity.
                                    Map<String, String> map = pamentKuaiqianVO.getData().getParameters();
                                    Iterator it = map.keySet().iterator();
                                    String params = "";
                                    while (it.hasNext()) {
                                        String key = (String) it.next();
                                        String value = map.get(key);
                                        String val = URLEncoder.encode(value, "UTF-8");
                                        params += key + "=" + val + "&";
                                    }
                                    String url = pamentKuaiqianVO.getData().getRequestUrl() + "?" + params;
                                    Intent intent = new Intent(MyDepositCionActivity.this, HtmlRebackActivity.class);
                                    intent.putExtra("url", url);
                                    startActivity(intent);
                                } else if (pluginId.equals("chinaUnionPayPlugin")) {
                                    /*加载银联SDK*/
                                    upPay(pamentKuaiqianVO.getData().getParameterString());
                                }
                            } else {
                                Toast.makeText(MyDepositCionActivity.this, pamentKuaiqianVO.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(MyDepositCionActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }

                    }
                });
    }

    /**
     * Asks the UnionPay SDK which secure-element payment is on the device and may add one more
     * list entry for it.
     */
    private void getUpSePayType(final PaymentVO.Pament pament) {
        Utils.getSEPayinfo(this, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String seName, String sePrefix, int prefixLength, Bundle data) {
                // A Gson round trip makes a separate copy of the UnionPay entry, so changing its
                // mode and name leaves the original "MUP" entry as it is. The copy keeps the
                // UnionPay pluginId, so choosing it sends its own payMode in riskData.
                PaymentVO.Pament weishidaPament = gson.fromJson(gson.toJson(pament), new TypeToken<PaymentVO.Pament>() {
                }.getType());
                // Only the sePrefix values "04", "25" and "02" add an entry, each with its own
                // payMode and with seName as the label; any other prefix adds nothing.
                if (TextUtils.equals("04", sePrefix)) {
                    weishidaPament.setPayMode("HWP");
                    weishidaPament.setPaymentName(seName);
                    pamentList.add(weishidaPament);
                    depositMoreAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals("25", sePrefix)) {
                    weishidaPament.setPayMode("XMP");
                    weishidaPament.setPaymentName(seName);
                    pamentList.add(weishidaPament);
                    depositMoreAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals("02", sePrefix)) {
                    weishidaPament.setPayMode("SXP");
                    weishidaPament.setPaymentName(seName);
                    pamentList.add(weishidaPament);
                    depositMoreAdapter.notifyDataSetChanged();
                }
            }

            // Errors from the query are ignored, so the list simply keeps only the "MUP" entry.
            @Override
            public void onError(String s, String s1, String s2, String s3) {

            }
        });
    }

    /**
     * Starts the UnionPay SDK screen with the server's order string; the result is not returned to
     * this method but read from Utils.getResultInfo in onResume.
     */
    public void upPay(String orderInfo) {
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("orderInfo", orderInfo);

        /*
         * 00 - 启动银联正式环境
         */
        String serverMode = "00";
        intent.putExtra("mode", serverMode);
        startActivity(intent);
    }

    /**
     * 判断是否从银联回跳的
     */
    @Override
    protected void onResume() {
        // Any dialog left from a payment channel is closed when the screen returns.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onResume();
        // Checks the UnionPay result only from the second resume on.
        if (isfrist == false) {
            if (null != Utils.getResultInfo()) {
                ResultInfo resultInfo = Utils.getResultInfo();
                // A null or empty response code shows nothing. "0000" with order info present is
                // handled as success, and any other code shows a failure toast.
                if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                    if (resultInfo.getRespCode().equals("0000")) {
                        if (ResultInfo.getOrderInfo() != null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            // Success sends the same close broadcast as the other channels, then
                            // finishes.
                            Intent intent = new Intent();
                            intent.setAction("velrotia.xmall.myDepositMoreBroadcastReciever");
                            sendBroadcast(intent);
                            finish();
                            showToast("支付成功");
                        }

                    } else {
                        showToast("支付失败");
                    }
                }
            }
        }
        if (isfrist) {
            isfrist = false;
        }
        CPGlobalInfo.init();//重置CP

    }


    /*微信充值*/
    private void goWeChatPay(final Map<String, String> map) {

        // Shows a toast and sends nothing when the check fails, so the dialog shown by the caller
        // stays up until onResume.
        if (!isWXAppInstalledAndSupported()) {
            Toast.makeText(this, "请先安装微信，才可以使用微信支付", Toast.LENGTH_SHORT).show();
        } else {
            new Thread(new Runnable() {
                public void run() {
                    // The Toast in the catch block is shown on the main thread, so this thread
                    // ends once the request is sent.
                    try {
                        // Each PayReq field is copied from the server parameters under its
                        // lowercase key; a missing key leaves that field null.
                        PayReq request = new PayReq();
                        request.appId = map.get("appid");
                        request.partnerId = map.get("partnerid");
                        request.prepayId = map.get("prepayid");
                        request.nonceStr = map.get("noncestr");
                        request.timeStamp = map.get("timestamp");
                        request.packageValue = map.get("package");
                        request.sign = map.get("sign");
                        request.extData = "app data"; // optional
                        api.sendReq(request);
                    } catch (final Exception e) {
                        Log.e("PAY_GET", "异常：" + e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyDepositCionActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                }
            }).start();
        }

    }

    /**
     * 微信支付成功回调
     */
    @Subscribe
    public void onWeixinPayOk(WeixinPayResultEvent valueBox) {
        // Only value 0 is handled: dismiss, broadcast, finish. Any other value is ignored, and the
        // dialog stays until the next onResume.
        switch (valueBox.value) {
            case 0:
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Intent intent = new Intent();
                intent.setAction("velrotia.xmall.myDepositMoreBroadcastReciever");
                sendBroadcast(intent);
                finish();
                break;
        }
    }

    /**
     * Uses its own API instance registered with the app id; the result is only what
     * isWXAppInstalled reports.
     */
    private boolean isWXAppInstalledAndSupported() {
        final String APP_ID = "YOUR_WECHAT_APP_ID";
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp(APP_ID);
        boolean isWXAppInstalledAndSupported = msgApi.isWXAppInstalled();
        return isWXAppInstalledAndSupported;
    }

    class DepisitTypeOnItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The balance option cannot be chosen when the amount exceeds the balance. With
            // minusAmount "50" and a balance of 30.0 a toast is shown and the selection stays as
            // it was; with "30" and 30.0 the option can be chosen.
            if (pamentList.get(position).getPluginId().equals("balancePlugin") && Double.parseDouble(minusAmount) > balance) {
                Toast.makeText(MyDepositCionActivity.this, "余额不足以支付", Toast.LENGTH_SHORT).show();
            } else {


                // Clicking the item that is already checked does nothing. Otherwise every other
                // item is unchecked first, so at most one item is ever checked.
                if (pamentList.get(position).isCheck() == false) {
                    for (int i = 0; i < pamentList.size(); i++) {
                        if (pamentList.get(i).isCheck() == true) {
                            pamentList.get(i).setIsCheck(false);
                        }

                    }
                    pamentList.get(position).setIsCheck(true);
                    depositMoreAdapter.notifyDataSetChanged();
                }

            }

        }
    }

    /**
     * 支付宝支付
     */

    private void payByAliPay(String orderInfo) {
        final String orderInfos = orderInfo;
        // PayTask.pay is called off the main thread; the raw result string goes back to mHandler
        // under SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                // 构造PayTask 对象
                PayTask alipay = new PayTask(MyDepositCionActivity.this);
                // 调用支付接口，获取支付结果
                String result = alipay.pay(orderInfos, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };
        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private Gson gson = new Gson();
    /**
     * The Handler is built with no Looper argument while the activity is being constructed on the
     * main thread, so handleMessage runs there and may touch the UI.
     */
    private Handler mHandler = new Handler() {
        @SuppressWarnings("unused")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult splits the raw Alipay string; only the status decides the outcome.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();

                    LogUtil.log(resultStatus);
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // Success closes the screen through the same broadcast and finish as the
                        // other channels.
                        Intent intent = new Intent();
                        intent.setAction("velrotia.xmall.myDepositMoreBroadcastReciever");
                        sendBroadcast(intent);
                        finish();
                        Toast.makeText(MyDepositCionActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // “8000”代表支付结果还在确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(MyDepositCionActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                        } else {
                            // 其他值判断为支付失败
                            Toast.makeText(MyDepositCionActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                }

                case SDK_CHECK_FLAG: {
                    Toast.makeText(MyDepositCionActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the receiver from the latest onStart and the bus registration made in onCreate.
        unregisterReceiver(myDepositMoreBroadcastReciever);
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }
}
