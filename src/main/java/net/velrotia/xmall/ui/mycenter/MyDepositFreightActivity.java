/*
 * Tops up a freight balance for amounts passed in by intent, either from the account balance or
 * through a third-party payment plugin. onCreate runs initUI to set up views, ids and the shared
 * ProgressDialog, then getBalanceData; only a successful balance reply calls initData, which loads
 * the payment services into pamentList, labels the balance option with the fetched amount and
 * refreshes the list. Tapping a row keeps one service checked, and the deposit button then calls
 * balanceSubmit for "balancePlugin" or getAlipayData for any other plugin. getAlipayData routes
 * the server's reply to a web page, the Alipay PayTask or a WeChat PayReq, and Alipay results come
 * back through mHandler on the main thread.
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
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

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
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlRebackActivity;
import net.velrotia.xmall.util.PayResult;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.GarageBalanceVO;
import net.velrotia.xmall.vo.PamentKuaiqianVO;
import net.velrotia.xmall.vo.PaymentVO;

/**
 * 运费充值
 */
public class MyDepositFreightActivity extends BaseActivity {

    /**
     * Passed as the flag of every request built here.
     */
    private static final String TAG = MyDepositFreightActivity.class.getSimpleName();

	/**
	 * Assigned by the generated ViewBinder inside ButterKnife.bind in onCreate, so they are null
	 * until then.
	 */
	@Bind(R.id.priceEditText)TextView priceEditText;
    @Bind(R.id.depositBtn)Button depositBtn;
    @Bind(R.id.payTypeList)ListView payTypeList;

    /**
     * Created and registered once in onStart and unregistered in onDestroy; it finishes this
     * screen when the top-up broadcast arrives.
     */
    private MyDepositMoreBroadcastReciever myDepositMoreBroadcastReciever;
    private DepositMoreAdapter depositMoreAdapter;

    /**
     * Backs depositMoreAdapter, so changes here need notifyDataSetChanged. The chosen payment is
     * the element whose isCheck flag is set, and the item listener keeps that to at most one.
     */
    private List<PaymentVO.Pament> pamentList;

    private long userId;
    private String userName;
    /**
     * Both amounts come from intent extras and are what the requests send; text typed into
     * priceEditText is not read back. rechargeAmount is also parsed as a double to compare with
     * balance.
     */
    private String rechargeAmount;
    private String actualAmount;
    /**
     * Shared by all three requests: each onStart shows it and each onFinish dismisses it if it is
     * still showing.
     */
    private ProgressDialog dialog;
    /**
     * Stays 0 until getBalanceData succeeds. It is set before initData runs, so the balance label
     * and the item listener's check both use the fetched value.
     */
    private double balance;
    /**
     * The "garageId" preference as text, or "0" when it is unset; used as the payer id and in the
     * balance path.
     */
    private String memberId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_deposit_freight);
        ButterKnife.bind(this);
        initBackBtn();

        // initUI must run first because it creates the dialog and memberId that getBalanceData
        // uses.
        initUI();
        getBalanceData();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        // Kept in the api field and used by goWeChatPay to send the PayReq.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        // A separate instance on the application context, only registered here and then dropped.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        // 将该app注册到微信
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        userId = PreferenceUtil.getInstance(this).getUserId();
        memberId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        userName = PreferenceUtil.getInstance(this).get().getString("realName", null);
        rechargeAmount = getIntent().getStringExtra("rechargeAmount");
        actualAmount = getIntent().getStringExtra("actualAmount");

        priceEditText.setText(rechargeAmount);

        pamentList = new ArrayList<>();
        depositMoreAdapter = new DepositMoreAdapter(this,pamentList);
        payTypeList.setAdapter(depositMoreAdapter);
        // Row taps change the selection; see DepisitTypeOnItemClickListener.
        payTypeList.setOnItemClickListener(new DepisitTypeOnItemClickListener());

        depositBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getPament returns the first checked service or null, and with null the tap ends
                // without any message.
                PaymentVO.Pament pament = getPament();
                // 尚未选择支付方式
                if(pament == null){
                    return;
                }

                // Only "balancePlugin" is paid directly; every other plugin first asks the server
                // to initialise a payment.
                if(pament.getPluginId().equals("balancePlugin")){
                    balanceSubmit();
                }else{
                    getAlipayData(pament.getPaymentId(),pament.getPluginId());
                }

            }
        });
    }

    /**
     * Runs only from getBalanceData's success path, so balance is already set when the balance
     * option's label is built.
     */
    private void initData(){
        new RestRequest.Builder<PaymentVO>()
                .url("https://www.autoparts.example/api/payment/services.jhtml?paymentType=freightRecharge")
                .method(1)
                .clazz(PaymentVO.class)
                .flag(TAG).setContext(this)
                .build()
                .request(new RestCallback<PaymentVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(PaymentVO paymentVO) {
                        if (paymentVO.isSuccess()) {
                            if(paymentVO.getData().getServices() != null && paymentVO.getData().getServices().size() != 0){
                                for (int i = 0;i < paymentVO.getData().getServices().size();i++){
                                    // The balance option's name gets a space plus the balance
                                    // formatted by the price string resource; for example, a
                                    // balance of 12.5 is passed to that format as "12.5".
                                    if(paymentVO.getData().getServices().get(i).getPluginId().equals("balancePlugin")){
                                        paymentVO.getData().getServices().get(i).setPaymentName(paymentVO.getData().getServices().get(i).getPaymentName()+" "+String.format(getResources().getString(R.string.price),String.valueOf(balance)));
                                    }
                                }
                                // addAll appends without clearing; getBalanceData is called only
                                // from onCreate, so the list is filled once per screen.
                                pamentList.addAll(paymentVO.getData().getServices());
                            }
                            // Also runs when the service list was null or empty, which leaves the
                            // list blank.
                            depositMoreAdapter.notifyDataSetChanged();
                        } else {
                            Toast.makeText(MyDepositFreightActivity.this, paymentVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(MyDepositFreightActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }
                    }
                });
    }

    private void getBalanceData(){
        // memberId fills %1$s, so "42" gives the path segment member/42.
        String url = String.format("https://www.autoparts.example/api/member/%1$s/balance.jhtml",memberId);
        new RestRequest.Builder<GarageBalanceVO>()
                .url(url)
                .method(1)
                .clazz(GarageBalanceVO.class)
                .flag(TAG).setContext(MyDepositFreightActivity.this)
                .build()
                .request(new RestCallback<GarageBalanceVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(GarageBalanceVO garageBalanceVO) {
                        if (garageBalanceVO.isSuccess()) {
                            // Stored before initData so that the balance label is built from it.
                            balance = garageBalanceVO.getData().getGarageBalance();
                            initData();
                        } else {
                            // On a failed reply initData is never called, so the payment list
                            // stays empty.
                            Toast.makeText(MyDepositFreightActivity.this, garageBalanceVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(MyDepositFreightActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Pays the top-up from the account balance. The button only reaches this when the balance
     * option is checked, and the item listener allows that only if rechargeAmount does not exceed
     * balance.
     */
    private void balanceSubmit(){
        Map<String,Object> params = new HashMap<>();
        params.put("userId",userId);
        // The key "amount" carries rechargeAmount and the key "rechargeAmount" carries
        // actualAmount, the same pairing that getAlipayData uses.
        params.put("amount",rechargeAmount);
        params.put("rechargeAmount",actualAmount);
        String url = String.format("https://www.autoparts.example/api/members/finance/freight/rechargeUseBalance.jhtml");
        new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .params(params)
                .flag(TAG).setContext(MyDepositFreightActivity.this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO baseVO) {
                        if (baseVO.isSuccess()) {
                            Toast.makeText(MyDepositFreightActivity.this,"充值成功",Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent();
                            // Sends the action this screen's own receiver listens for, so its
                            // onReceive also calls finish; any other receiver registered for the
                            // same action gets it too.
                            intent.setAction("velrotia.xmall.myDepositMoreBroadcastReciever");
                            sendBroadcast(intent);
                            finish();
                        } else {
                            Toast.makeText(MyDepositFreightActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(MyDepositFreightActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    //获得当前的支付方式
    private PaymentVO.Pament getPament(){
        // Returns the first checked service, or null when none is checked.
        for (int i = 0 ;i < pamentList.size();i++){
            if(pamentList.get(i).isCheck()){
                return pamentList.get(i);
            }
        }
        return null;
    }

    //初始化第三方支付
    private void getAlipayData(int paymentId,final String pluginId){
        // Gson turns this map into one JSON string sent as "extras", such as
        // {"userId":7,"rechargeAmount":"10.00"}; key order follows the HashMap.
        Map<String,Object> extraTemp = new HashMap<>();
        extraTemp.put("userId",userId);
        extraTemp.put("rechargeAmount",actualAmount);
        Map<String,Object> params = new HashMap<>();
        params.put("paymentId",paymentId);
        params.put("payerType","garage");
        params.put("payerId",memberId);
        params.put("amount",rechargeAmount);
        params.put("extras",new Gson().toJson(extraTemp));
        new RestRequest.Builder<PamentKuaiqianVO>()
                .url("https://www.autoparts.example/api/payment/freightRecharge/init.jhtml")
                .method(2)
                .params(params)
                .clazz(PamentKuaiqianVO.class)
                .flag(TAG).setContext(this)
                .build()
                .request(new RestCallback<PamentKuaiqianVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(PamentKuaiqianVO paymentVO) {
                        try {
                            if(paymentVO.isSuccess()){
                                // Routes by the plugin id chosen before the request. An id that
                                // matches none of the four branches does nothing after a
                                // successful reply.
                                if(pluginId.equals("pay99billPlugin")){
                                    Map<String, String> parameters = paymentVO.getData().getParameters();
                                    String temp = "";
                                    // Each key is appended as is, its value URL-encoded as UTF-8,
                                    // then "&", so the query ends with "&"; for example, {a="1 2"}
                                    // gives "a=1+2&".
                                    for (String keyTemp : parameters.keySet()) {
                                        temp = temp + keyTemp + "=" + URLEncoder.encode(parameters.get(keyTemp),"UTF-8") + "&";
                                    }
                                    String str = paymentVO.getData().getRequestUrl() + "?" + temp ;
                                    Intent intent = new Intent(MyDepositFreightActivity.this,HtmlRebackActivity.class);
                                    intent.putExtra("url",str);
                                    startActivity(intent);
                                }else if(pluginId.equals("alipayMobilePlugin")){
                                    // parameterString goes to PayTask unchanged on a worker
                                    // thread, and the result arrives in mHandler.
                                    payByAliPay(paymentVO.getData().getParameterString());
                                }else if(pluginId.equals("weixinpayMobilePlugin")){
                                    final Map<String, String> parameters = paymentVO.getData().getParameters();
                                    // Shows the dialog again before the WeChat request; onResume
                                    // dismisses it when the user comes back.
                                    dialog.show();
                                    goWeChatPay(parameters);
                                }else if(pluginId.equals("ccbMobilePlugin")){
                                    // Builds and opens the page the same way as the
                                    // pay99billPlugin branch.
                                    Map<String, String> parameters = paymentVO.getData().getParameters();
                                    String temp = "";
                                    for (String keyTemp : parameters.keySet()) {
                                        temp = temp + keyTemp + "=" + URLEncoder.encode(parameters.get(keyTemp),"UTF-8") + "&";
                                    }
                                    String str = paymentVO.getData().getRequestUrl() + "?" + temp ;
                                    Intent intent = new Intent(MyDepositFreightActivity.this,HtmlRebackActivity.class);
                                    intent.putExtra("url",str);
                                    startActivity(intent);
                                }

                            }else{
                                Toast.makeText(MyDepositFreightActivity.this, paymentVO.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception exception) {
                        Toast.makeText(MyDepositFreightActivity.this, exception.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    //微信支付

    private void goWeChatPay(final Map<String, String> map) {// 微信支付
        // 检测是否安装了微信
        if(!isWXAppInstalledAndSupported()){

            // Nothing is sent when WeChat is not installed.
            Toast.makeText(this, "请先安装微信，才可以使用微信支付", Toast.LENGTH_SHORT).show();

        }else{
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The Toast in the catch block is shown on the main thread, so this thread
                    // ends once the request is sent.
                    try {
                        // Every signed field comes from the server's parameters map under
                        // lower-case keys; a missing key leaves that field null.
                        PayReq req = new PayReq();
                        req.appId = map.get("appid"); // 从服务器获取
                        req.partnerId = map.get("partnerid"); // 从服务器获取
                        req.prepayId = map.get("prepayid"); // 从服务器获取
                        req.nonceStr = map.get("noncestr"); // 从服务器获取
                        req.timeStamp = map.get("timestamp"); // 从服务器获取
                        req.packageValue = map.get("package"); // 从服务器获取
                        req.sign =map.get("sign"); // 从服务器获取
                        req.extData = "app data"; // optional

                        // Uses the api created in initUI; the result of sendReq is not checked.
                        api.sendReq(req);
                    } catch (final Exception e) {
                        Log.e("PAY_GET", "异常：" + e.getMessage());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(MyDepositFreightActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }
            }).start();

        }
    }

    private IWXAPI api;
    // 判断微信是否被安装

    private boolean isWXAppInstalledAndSupported() {
        // A fresh instance is created and registered on each call, and only isWXAppInstalled
        // decides the result.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");

        boolean sIsWXAppInstalledAndSupported = msgApi.isWXAppInstalled();

        return sIsWXAppInstalledAndSupported;
    }

    /**
     * Keeps at most one payment checked. Tapping the balance option when rechargeAmount exceeds
     * balance shows a message and leaves the selection alone, as with 100 against 80.0, while 100
     * against 100.0 is allowed. Tapping a row that is already checked changes nothing, so a choice
     * can be switched but not cleared.
     */
    class DepisitTypeOnItemClickListener implements AdapterView.OnItemClickListener {

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(pamentList.get(position).getPluginId().equals("balancePlugin") && Double.parseDouble(rechargeAmount) > balance ){
            Toast.makeText(MyDepositFreightActivity.this,"余额不足以支付",Toast.LENGTH_SHORT).show();
        }else{
            if(!pamentList.get(position).isCheck()){
                for (int i = 0 ;i < pamentList.size();i++){
                    if(pamentList.get(i).isCheck()){
                        pamentList.get(i).setIsCheck(false);
                    }
                }
                pamentList.get(position).setIsCheck(true);
                depositMoreAdapter.notifyDataSetChanged();
            }
        }
    }
}

    @Override
    protected void onResume() {
        // Hides any dialog left showing when the user returns, for example from the WeChat app or
        // HtmlRebackActivity.
        if(dialog.isShowing()){
            dialog.dismiss();
        }
        super.onResume();
    }

    /**
     * Message codes read by mHandler; payByAliPay sends SDK_PAY_FLAG.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * PayTask.pay blocks until the Alipay flow ends, so it runs on its own thread and hands the
     * raw result string to mHandler in a Message.
     */
    private void payByAliPay(final String sign) {
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(MyDepositFreightActivity.this);
                String result = alipay.pay(sign, true);
                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    /**
     * Built with the no-argument constructor while the activity is created on the main thread, so
     * handleMessage runs there and can show Toasts and call finish.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string, and only resultStatus decides the outcome.
                    // "9000" finishes the screen with a success message, "8000" says the result is
                    // being confirmed, and anything else, including null, shows failure.
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultInfo = payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    LogUtil.log(resultStatus);
                    if (TextUtils.equals(resultStatus, "9000")) {
                        finish();
                        Toast.makeText(MyDepositFreightActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(MyDepositFreightActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(MyDepositFreightActivity.this, "支付失败", Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    Toast.makeText(MyDepositFreightActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onStart() {
        // 只注册一次，避免每次回到前台重复注册
        if (myDepositMoreBroadcastReciever == null) {
            myDepositMoreBroadcastReciever = new MyDepositMoreBroadcastReciever();
            IntentFilter intentFilterOrder = new IntentFilter();
            intentFilterOrder.addAction("velrotia.xmall.myDepositMoreBroadcastReciever");
            // No permission and no handler are given, so onReceive runs on the main thread.
            registerReceiver(myDepositMoreBroadcastReciever,intentFilterOrder,null,null);
        }
        super.onStart();
    }

    public class MyDepositMoreBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Closes the screen whenever the top-up action is broadcast, including the broadcast
            // that balanceSubmit sends.
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver created in onStart.
        unregisterReceiver(myDepositMoreBroadcastReciever);
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }
}
