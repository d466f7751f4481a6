/*
 * Runs the payment screen for one shipping order. It reads the order serial and total from the
 * intent, then loads the user's balance and the payment services in parallel. The user can pair a
 * balance deduction with one checked third-party method, and the confirm button has the server
 * validate the order first. After that it either pays from balance alone or starts a payment whose
 * response is routed by plugin id to a browser page, the Alipay SDK, the WeChat SDK or the
 * UnionPay activity. Results come back through the Alipay handler, onResume or bus events, and
 * each success path funnels into onPaySuccess. The checked flags in pamentList, the balance
 * checkbox, userBalance and totalPrice are shared state that every step rereads at the moment it
 * runs.
 */
package net.velrotia.xmall.ui.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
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
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import net.velrotia.http.logger.Logger;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.KuaiqianPaySuccessEvent;
import net.velrotia.xmall.bus.event.HangupPaySuccessEvent;
import net.velrotia.xmall.bus.event.WeixinPayResultEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlRebackActivity;
import net.velrotia.xmall.ui.hangup.HangupBillPayAdapter;
import net.velrotia.xmall.util.PayResult;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.BusinessBriefVO;
import net.velrotia.xmall.vo.OrderUnpayShipCheckVO;
import net.velrotia.xmall.vo.PamentKuaiqianVO;
import net.velrotia.xmall.vo.PaymentVO;

/**
 * Order unpay pay activity.
 */

public class OrderUnpayShipPayActivity extends BaseActivity {
    private static final String TAG = OrderUnpayShipPayActivity.class.getSimpleName();

    /**
     * Despite its name this only displays the order total, formatted through the price string;
     * nothing edits it.
     */
    private TextView priceEditText;
    /**
     * Order serial from the intent extra "orderSn"; it is sent as shipOrderSns in every request
     * and carried by HangupPaySuccessEvent.
     */
    private String orderSn;
    /**
     * Serial returned by the payment-init request on the Alipay, WeChat and UnionPay routes;
     * onPaySuccess needs it for the notify call, and the browser-page routes do not set it.
     */
    private String paymentSn;
    private ImageButton cleanBtn;
    private Button depositBtn;
    private ListView payTypeList;
    /**
     * Payment services shown in the list; getPament and the click handlers treat the first entry
     * whose isCheck is true as the chosen method.
     */
    private List<PaymentVO.Pament> pamentList;
    private HangupBillPayAdapter hangupBillPayAdapter;
    private int indexSelect = 0;
    /**
     * Built from the "garageId" preference, so a missing key yields "0"; getPayData parses it back
     * to a long as payerId.
     */
    private String memberId;
    private ProgressDialog dialog;
    private long userId;
    private String userName;
    /**
     * Always two decimals with at least one integer digit, e.g. 12.5 becomes "12.50" and 0.456
     * becomes "0.46".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private double priceFinal;
    /**
     * Stays true until the end of the first onResume, so the UnionPay result is only read on later
     * resumes, after an external screen has been shown.
     */
    private boolean isfrist = true;
    private IWXAPI api;
    private Gson gson = new Gson();
    private CheckBox cb_select_balance;
    /**
     * Order total from the intent extra "totalPrice", 0.00 when absent; every label, deduction and
     * remainder is computed from it.
     */
    private double totalPrice;
    private String priceStr;
    private String priceConfirm;
    private TextView tv_all_price;
    private TextView tv_balance_show;
    /**
     * Zero until getUserBalance succeeds, so the balance row only shows its toast until the
     * balance has loaded.
     */
    private double userBalance;
    private QuestionCreateLayout rl_check_balance;
    private TextView tv_unpay_price;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_unpay_ship_pay);
        // Registration lets the @Subscribe methods receive the WeChat and Kuaiqian result events;
        // onDestroy undoes it.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
        // initData and getUserBalance both run asynchronously and show and dismiss the same
        // progress dialog.
        initData();
        getUserBalance();
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        dialog.setCancelable(false);
        priceStr = getResources().getString(R.string.price);

        orderSn = getIntent().getStringExtra("orderSn");
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0.00);

        // This field instance is the one goWeChatPay sends the payment request through.
        api = WXAPIFactory.createWXAPI(OrderUnpayShipPayActivity.this, "YOUR_WECHAT_APP_ID");
        IWXAPI api = WXAPIFactory.createWXAPI(this.getApplicationContext(), null);
        api.registerApp("YOUR_WECHAT_APP_ID");

        priceEditText = ((TextView) findViewById(R.id.priceEditText));
        // priceStr takes a single argument, the formatted total.
        priceEditText.setText(String.format(priceStr, df.format(totalPrice)));
        userId = PreferenceUtil.getInstance(this).getUserId();
        memberId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        userName = PreferenceUtil.getInstance(this).get().getString("realName", null);
        cleanBtn = ((ImageButton) findViewById(R.id.cleanBtn));
        depositBtn = (Button) findViewById(R.id.depositBtn);
        depositBtn.setOnClickListener(new DepositPayOnClickListener());
        payTypeList = ((ListView) findViewById(R.id.payTypeList));
        pamentList = new ArrayList<>();
        // The adapter holds the same list instance, so later additions and flag changes appear
        // once notifyDataSetChanged is called.
        hangupBillPayAdapter = new HangupBillPayAdapter(this, pamentList);
        payTypeList.setAdapter(hangupBillPayAdapter);
        payTypeList.setOnItemClickListener(new DepisitTypeOnItemClickListener());

        priceConfirm = getResources().getString(R.string.price_pay_confirm);

        tv_balance_show = (TextView) findViewById(R.id.tv_balance_show);
        cb_select_balance = (CheckBox) findViewById(R.id.cb_select_balance);
        rl_check_balance = (QuestionCreateLayout) findViewById(R.id.rl_check_balance);
        // The balance row toggles the checkbox itself and recomputes the confirm button label; it
        // refuses while the balance is 0 or less.
        rl_check_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(userBalance > 0){
                    if(cb_select_balance.isChecked()){//取消选择
                        cb_select_balance.setChecked(false);

                        // Turning balance off after it covered the total: the select branch had
                        // cleared every method, so the first method is checked again and shown
                        // with the full total.
                        if(userBalance >= totalPrice){//无需第三方支付 取默认显示支付方式
                            pamentList.get(0).setIsCheck(true);
                            priceCount(pamentList.get(0).getPaymentName(), totalPrice);
                        }else{//第三方支付 取选中的
                            // Balance was short, so one method is still checked; the label reverts
                            // to it with the full total.
                            for (int i = 0; i < pamentList.size(); i ++){
                                if(pamentList.get(i).isCheck()){
                                    priceCount(pamentList.get(i).getPaymentName(), totalPrice);
                                    break;
                                }
                            }
                        }

                    }else{//选择余额抵扣
                        cb_select_balance.setChecked(true);

                        // Balance covers the whole order, so no third-party method is needed; all
                        // checks are cleared and the label names balance with the full total.
                        if(userBalance >= totalPrice){//无需第三方支付 取消所有支付方式 取余额显示
                            for (int i = 0; i < pamentList.size(); i ++){
                                if(pamentList.get(i).isCheck()){
                                    pamentList.get(i).setIsCheck(false);
                                }
                            }
                            priceCount("余额", totalPrice);
                        }else{
                            for (int i = 0; i < pamentList.size(); i ++){
                                if(pamentList.get(i).isCheck()){

                                    // Only the remainder goes to the checked method, e.g. a total
                                    // of 100 with a balance of 30 labels the button with 70.00.
                                    priceCount(pamentList.get(i).getPaymentName(), new BigDecimal(totalPrice).subtract(new BigDecimal(userBalance)));
                                    break;
                                }
                            }
                        }
                    }

                    // Refreshes the list rows after their check flags changed.
                    hangupBillPayAdapter.notifyDataSetChanged();
                }else{
                    showToast("当前余额不可使用");
                }
            }
        });
    }

    /**
     * 获取用户余额
     */
    private void getUserBalance() {
        // userId is substituted as garageUserId in the query string.
        String url = String.format("https://www.shop.example/api/members/brief.jhtml?garageUserId=%1$s", userId);

        RestRequest.Builder<BusinessBriefVO> builder = new RestRequest.Builder<>();

        builder.url(url).method(1).clazz(BusinessBriefVO.class).flag(TAG)
                .setContext(this).build().request(new RestCallback<BusinessBriefVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BusinessBriefVO m) {
                // Only a successful response updates the balance; a failure leaves it at its
                // previous value, 0 on first load.
                if(m.isSuccess()){
                    userBalance = m.getData().getGarageBalance();
                    tv_balance_show.setText(String.format(priceStr, df.format(userBalance)));
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... result) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    
    /**
     * Returns the first checked method, or null when no entry is checked.
     */
    private PaymentVO.Pament getPament() {
        for (int i = 0; i < pamentList.size(); i ++){
            if(pamentList.get(i).isCheck()){
                return pamentList.get(i);
            }
        }
        return null;
    }


    //校验是否可以支付
    private void checkIsCanPay(){
        // Asks the server to validate the order before any money moves. balanceDiscount is the
        // full total when the balance covers it, the whole balance when it is short, and 0 when
        // the checkbox is off. For example, a total of 100 with a balance of 30 sends "30.00".
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("shipOrderSns", orderSn);
        map.put("payAmount", totalPrice);
        if(cb_select_balance.isChecked()){//选择了抵扣
            if(userBalance >= totalPrice){//可以抵扣
                map.put("balanceDiscount", df.format(totalPrice));

            }else{
                map.put("balanceDiscount", df.format(new BigDecimal(userBalance)));

            }
        }else{
            map.put("balanceDiscount", 0);
        }

        Logger.log(map.toString());

        RestRequest.Builder<OrderUnpayShipCheckVO> builder = new RestRequest.Builder<>();
        builder.url("https://www.shop.example/api/members/orders/shipping/order/prePay/valid.jhtml").method(3).paramJSON(map).clazz(OrderUnpayShipCheckVO.class).flag(TAG)
                .setContext(this).build().request(new RestCallback<OrderUnpayShipCheckVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(OrderUnpayShipCheckVO m) {
                try{
                    if (m.isSuccess()) {
                        // "allUnPaid" is the only status that proceeds to payment; the other
                        // statuses show a message and, except for "balanceInsufficient", close the
                        // screen.
                        if(TextUtils.equals(m.getData().getStatusX(), "allUnPaid")){
                            if(cb_select_balance.isChecked()){//选择了抵扣
                                if(userBalance >= totalPrice){//可以抵扣
                                    // Balance covers the total, so no third-party payment is
                                    // started.
                                    payByBalance();

                                }else{//余额+第三方支付
                                    PaymentVO.Pament pament = getPament();
                                    // Balance is short, so the checked method pays the remainder
                                    // that getPayData computes.
                                    getPayData(pament.getPaymentId(), pament.getPluginId(), pament);

                                }
                            }else{//仅调用第三方支付
                                PaymentVO.Pament pament = getPament();
                                getPayData(pament.getPaymentId(), pament.getPluginId(), pament);

                            }

                        }else if(TextUtils.equals(m.getData().getStatusX(), "balanceInsufficient")){
                            showToast("账户余额不足，请刷新重试");

                        }else if(TextUtils.equals(m.getData().getStatusX(), "allPaid")){
                            showToast("全部已支付，请刷新");
                            finish();

                        }else{
                            // Any status other than the three compared above shows the server's
                            // message and closes the screen.
                            showToast(m.getData().getMsgX());
                            finish();
                        }

                    }else{
                        Toast.makeText(OrderUnpayShipPayActivity.this, m.getMsg(), Toast.LENGTH_SHORT).show();

                    }


                }catch (Exception e) {
                    // Exceptions in handling are only printed; onFinish still dismisses the
                    // dialog.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(OrderUnpayShipPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... result) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    //只使用余额支付
    private void payByBalance(){
        // Reached only from checkIsCanPay with the checkbox on and the balance covering the total,
        // so balanceDiscount equals totalPrice; both values are sent as raw doubles here.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("shipOrderSns", orderSn);
        map.put("totalAmount", totalPrice);

        if(cb_select_balance.isChecked()){
            map.put("balanceDiscount", totalPrice);
        }else{
            map.put("balanceDiscount", 0);
        }

        Logger.log(map.toString());

        RestRequest.Builder<OrderUnpayShipCheckVO> builder = new RestRequest.Builder<>();
        builder.url("https://www.shop.example/api/members/orders/shipping/order/balance/pay.jhtml").method(3).paramJSON(map).clazz(OrderUnpayShipCheckVO.class).flag(TAG)
                .setContext(this).build().request(new RestCallback<OrderUnpayShipCheckVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(OrderUnpayShipCheckVO m) {
                try{
                    if (m.isSuccess()) {
                        // The success event is posted before finish so that subscribers can
                        // refresh; no notify call is made because no third-party payment exists.
                        BusProvider.getBus().post(new HangupPaySuccessEvent(orderSn));
                        finish();
                        showToast("支付成功");

                    }else{
                        Toast.makeText(OrderUnpayShipPayActivity.this, m.getMsg(), Toast.LENGTH_SHORT).show();

                    }


                }catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(OrderUnpayShipPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... result) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
    
    /**
     * 获取第三方支付数据
     */
    private void getPayData(int paymentConfigId, String pluginId, PaymentVO.Pament pament) {
        // Creates the third-party payment record on the server; the response carries the
        // parameters that the plugin-specific method needs.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("paymentConfigId", paymentConfigId);
        map.put("payerType", "garage");
        map.put("payerId", Long.parseLong(memberId));

        // With the checkbox on, this is reached only when the balance is short, so amount is the
        // remainder, e.g. 100 minus 30 gives "70.00".
        if(cb_select_balance.isChecked()){//使用余额但不足以抵扣 总价-余额
            map.put("amount", df.format(new BigDecimal(totalPrice).subtract(new BigDecimal(userBalance))));

        }else{//不使用余额抵扣

            map.put("amount", df.format(totalPrice));
        }
        map.put("paymentType", "garageAPP");
        map.put("orderType", "garageShipOrder");

        // extraParam carries the operator and the order split: with a total of 100 and a balance
        // of 30 it sends totalAmount 100.0 and balanceDiscount "30.00", while amount above is
        // "70.00".
        Map<String, Object> extraParam = new HashMap<String, Object>();
        extraParam.put("optName", userName);
        extraParam.put("optId", userId);
        extraParam.put("shipOrderSns", orderSn);
        extraParam.put("totalAmount", totalPrice);

        if(cb_select_balance.isChecked()){
            //余额部分真实抵扣金额
            extraParam.put("balanceDiscount", df.format(new BigDecimal(userBalance)));

        }else{
            extraParam.put("balanceDiscount", 0);
        }

        // riskData is a JSON string holding the entry's payMode: MUP for the original UnionPay
        // row, or HWP, XMP or SXP for the rows added by getUpSePayType.
        if (pluginId.equals("chinaUnionPayPlugin")) {
            extraParam.put("riskData", "{\"PayMode\":\"" + pament.getPayMode() + "\"}");
        }
        map.put("extraParam", extraParam);

        Logger.log(map.toString());

        RestRequest.Builder<PamentKuaiqianVO> builder = new RestRequest.Builder<>();
        builder.url("https://www.shop.example/api/payment/web/order/init.jhtml").method(3).paramJSON(map).clazz(PamentKuaiqianVO.class).flag(TAG)
                .setContext(this).build().request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO m) {
                try {
                    if (m.isSuccess()) {
                        Logger.log(m.getData().getParameterString());

                        // Routes on pluginId. pay99billPlugin and ccbMobilePlugin share the
                        // browser-page flow, and an unmatched plugin id only dismisses the dialog.
                        if (pluginId.equals("pay99billPlugin")) {
                            //快钱
                            getKuaiqianData(m);

                        } else if (pluginId.equals("alipayMobilePlugin")) {
                            //支付宝
                            getAlipayData(m);

                        } else if (pluginId.equals("weixinpayMobilePlugin")) {
                            //微信
                            getWeixinpayData(m);

                        } else if (pluginId.equals("ccbMobilePlugin")) {
                            //建设银行
                            getKuaiqianData(m);

                        } else if (pluginId.equals("chinaUnionPayPlugin")) {
                            // Stored before the UnionPay activity opens so that onPaySuccess in
                            // onResume can send the notify call.
                            paymentSn = m.getData().getPaymentSn();
                            //银联
                            upPay(m.getData().getParameterString());

                        }

                    } else {
                        Toast.makeText(OrderUnpayShipPayActivity.this, m.getMsg(), Toast.LENGTH_SHORT).show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(OrderUnpayShipPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... result) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 获取支持银联的方式
     */
    private void getUpSePayType(final PaymentVO.Pament data) {
        // Queries the device's SE payment info through the chinapay Utils. For three seId values
        // the callback appends a copy of the UnionPay entry with its own payMode and the returned
        // name; any other seId adds nothing.
        Utils.getSEPayinfo(this, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String seName, String seId, int mobileType, Bundle extra) {
                // The Gson round trip produces a separate object, so the setters below leave the
                // original MUP entry unchanged.
                PaymentVO.Pament pamentSE = gson.fromJson(gson.toJson(data), new TypeToken<PaymentVO.Pament>() {}.getType());
                if (TextUtils.equals("04", seId)) {
                    pamentSE.setPayMode("HWP");
                    pamentSE.setPaymentName(seName);
                    pamentList.add(pamentSE);
                    hangupBillPayAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals("25", seId)) {
                    pamentSE.setPayMode("XMP");
                    pamentSE.setPaymentName(seName);
                    pamentList.add(pamentSE);
                    hangupBillPayAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals("02", seId)) {
                    pamentSE.setPayMode("SXP");
                    pamentSE.setPaymentName(seName);
                    pamentList.add(pamentSE);
                    hangupBillPayAdapter.notifyDataSetChanged();
                }
            }

            // On error nothing is added and the list keeps only the MUP entry.
            @Override
            public void onError(String seName, String errCode, String errDesc, String extraMsg) {
            }
        });
    }

    @Override
    protected void onResume() {
        // Clears a dialog still showing when the user returns from an external payment screen,
        // such as the one getWeixinpayData shows.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onResume();
        // Utils.getResultInfo holds what the UnionPay activity left. The code treats respCode
        // "0000" together with non-null order info as success, shows a failure toast for any other
        // non-empty code, and ignores a null or empty code.
        if (!isfrist && Utils.getResultInfo() != null) {
            ResultInfo resultInfo = Utils.getResultInfo();
            if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                if (resultInfo.getRespCode().equals("0000")) {
                    if (ResultInfo.getOrderInfo() != null) {
                        showToast("支付成功");
                        onPaySuccess();
                        finish();
                    }
                } else {
                    showToast("支付失败");
                }
            }
        }
        if (isfrist) {
            isfrist = false;
        }
        // Runs on every resume, after the result check above, including the first.
        CPGlobalInfo.init();
    }

    /**
     * 银联部分开始支付。
     *
     * @param acc 该字段由您的后台远程调用提供
     */
    public void upPay(final String acc) {
        // Opens the chinapay MainActivity with the server's parameterString as orderInfo.
        // startActivity is used, so the outcome is read back in onResume rather than delivered as
        // an activity result.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("orderInfo", acc);
        intent.putExtra("mode", "00");
        startActivity(intent);
    }

    //********************************************微信支付***********************************************************

    private void getWeixinpayData(PamentKuaiqianVO m) {
        final Map<String, String> map = m.getData().getParameters();
        // This dialog stays up until onResume or onWeixinPayOk dismisses it.
        dialog.show();

        paymentSn = m.getData().getPaymentSn();
        goWeChatPay(map);

    }

    private void goWeChatPay(final Map<String, String> map) {

        if (isWXAppInstalledAndSupported()) {
            // The request is built on a new thread. Looper.prepare lets the catch block create a
            // Toast there, and Looper.loop then blocks the thread in its message loop.
            new Thread(new Runnable() {
                public void run() {
                    Looper.prepare();
                    try {
                        PayReq req = new PayReq();
                        // Values are read by the server's lowercase parameter keys; a missing key
                        // leaves the field null.
                        req.appId = map.get("appid");
                        req.partnerId = map.get("partnerid");
                        req.prepayId = map.get("prepayid");
                        req.nonceStr = map.get("noncestr");
                        req.timeStamp = map.get("timestamp");
                        req.packageValue = map.get("package");
                        req.sign = map.get("sign");
                        req.extData = "app data";
                        api.sendReq(req);
                    } catch (Exception e) {
                        Log.e("PAY_GET", "异常：" + e.getMessage());
                        Toast.makeText(OrderUnpayShipPayActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    Looper.loop();
                }
            }).start();
        } else {
            Toast.makeText(this, "请先安装微信，才可以使用微信支付", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isWXAppInstalledAndSupported() {
        // A separate API instance registered with the same app id, used only to ask whether WeChat
        // is installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled();
    }


    /**
     * Builds a GET URL from the server parameters and opens it in HtmlRebackActivity. Each value
     * is URL-encoded as UTF-8, keys are left as they are, pairs follow the map's iteration order,
     * and a trailing "&" remains; e.g. {a:"1 2"} gives requestUrl?a=1+2&.
     */
    private void getKuaiqianData(PamentKuaiqianVO m) {
        try {
            Map<String, String> map = m.getData().getParameters();
            Set keys = map.keySet();
            String requestStr = "";
            for (Iterator it = keys.iterator(); it.hasNext(); ) {
                String key = (String) it.next();
                String value = map.get(key);
                requestStr += key + "=" + URLEncoder.encode(value, "UTF-8") + "&";
            }
            String url = m.getData().getRequestUrl() + "?" + requestStr;

            Intent intent = new Intent(this, HtmlRebackActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("isFromHangup", true);
            startActivity(intent);
        } catch (Exception e) {
            // Any exception, such as a null value passed to URLEncoder.encode, is printed and no
            // page opens.
            e.printStackTrace();
        }
    }

    //********************************************支付宝支付***********************************************************

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    private void getAlipayData(PamentKuaiqianVO m) {
        // Stored so that onPaySuccess can send the notify call after the handler reports success.
        paymentSn = m.getData().getPaymentSn();
        payByAliPay(m.getData().getParameterString());
    }

    private void payByAliPay(final String orderInfo) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs off the main thread and hands
        // its raw result to mHandler as an SDK_PAY_FLAG message.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(OrderUnpayShipPayActivity.this);
                String result = alipay.pay(orderInfo, true);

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

    /**
     * Created during field initialisation with the activity, so it is bound to the main thread's
     * looper and can touch views and finish the activity.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw SDK string; only resultStatus drives the branches
                    // below.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();

                    String resultStatus = payResult.getResultStatus();
                    Logger.log(resultStatus);
                    // 判断resultStatus 为9000则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // 该笔订单真实的支付结果，需要依赖服务端的异步通知。
                        onPaySuccess();
                        finish();
                        Toast.makeText(OrderUnpayShipPayActivity.this, "支付成功" , Toast.LENGTH_SHORT).show();
                    } else {
                        // “8000”代表支付结果还在等待确认
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(OrderUnpayShipPayActivity.this, "支付结果确认中" , Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值就可以判断为支付失败
                            Toast.makeText(OrderUnpayShipPayActivity.this, "支付失败" , Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever object the message carries next to the check-result text.
                    Toast.makeText(OrderUnpayShipPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }


    };

    //********************************************服务器回调***********************************************************

    public void onPaySuccess() {
        // The success event is posted on every path; the server notify call is made only when a
        // paymentSn was recorded.
        BusProvider.getBus().post(new HangupPaySuccessEvent(orderSn));
        if (!TextUtils.isEmpty(paymentSn)) {
            // paymentSn becomes the last path segment of the notify URL; the response is not
            // inspected.
            String url = String.format("https://www.shop.example/api/payment/app/notify/async/%1$s.jhtml", paymentSn);
            RestRequest.Builder<BaseVO> builder = new RestRequest.Builder<>();
            builder.url(url).method(1).clazz(BaseVO.class).flag(TAG)
                    .setContext(this).build().request(new RestCallback<BaseVO>() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onSuccess(BaseVO m) {
                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onFinish(Object... result) {
                }
            });
        }
    }


    /**
     * 价格输入,格式检查
     */
    private boolean checkPrice(String checkStr) {
        //金额
        String priceRegex = "^\\d+(\\.\\d)?$";
        // Accepts digits with at most one decimal digit: "12" and "12.5" match, while "12.50" and
        // ".5" do not.
        Pattern pricePattern = Pattern.compile(priceRegex);
        return pricePattern.matcher(checkStr).matches();
    }

    /**
     * 计算金额
     *
     * @param textWay 支付方式
     * @param amount  支付金额
     */
    private void priceCount(String textWay, double amount) {
        // priceConfirm takes the method name first and the formatted amount second.
        depositBtn.setText(String.format(priceConfirm, textWay, df.format(amount)));
    }

    private void priceCount(String textWay, BigDecimal amount) {
        // The BigDecimal overload is formatted directly, e.g. a remainder of 70 is shown as
        // "70.00".
        depositBtn.setText(String.format(priceConfirm, textWay, df.format(amount)));
    }

    /**
     * 加载支付方式
     */
    private void initData() {
        RestRequest.Builder<PaymentVO> builder = new RestRequest.Builder<>();
        builder.url("https://www.shop.example/api/payment/services.jhtml?paymentType=garageAPP&orderType=garageShipOrder&payerType=garage")
                .method(1).clazz(PaymentVO.class).flag(TAG)
                .setContext(this).build().request(new RestCallback<PaymentVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PaymentVO m) {
                if (m.isSuccess()) {
                    // The first service is checked and labelled before it is copied into
                    // pamentList, which gives the screen a default method.
                    if(m.getData().getServices() != null && m.getData().getServices().size() != 0){//默认选择第一个支付方式
                        m.getData().getServices().get(0).setIsCheck(true);
                        priceCount(m.getData().getServices().get(0).getPaymentName(), totalPrice);
                    }
                    pamentList.addAll(m.getData().getServices());

                    // Only the first UnionPay entry gets payMode MUP and starts the SE query; the
                    // break stops after it.
                    for (int i = 0; i < pamentList.size(); i++) {
                        PaymentVO.Pament data = pamentList.get(i);
                        if (TextUtils.equals(data.getPluginId(), "chinaUnionPayPlugin")) {
                            data.setPayMode("MUP");
                            getUpSePayType(data);
                            break;
                        }
                    }

                    hangupBillPayAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(OrderUnpayShipPayActivity.this, m.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(OrderUnpayShipPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... result) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops bus events from reaching this finished screen.
        BusProvider.getBus().unregister(this);
    }

    /**
     * 微信支付成功返回事件
     */
    @Subscribe
    public void onWeixinPayOk(WeixinPayResultEvent valueBox) {
        // Only value 0 counts as success here; any other value leaves the screen open.
        if (0 == valueBox.value) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            onPaySuccess();
            finish();
        }
    }

    /**
     * 快钱支付成功返回事件
     */
    @Subscribe
    public void onHangupPayKuaiqianEvent(KuaiqianPaySuccessEvent emptyTagP) {
        // Any Kuaiqian success event is treated as success for this screen without examining its
        // contents.
        onPaySuccess();
        finish();
    }

    class DepositPayOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Any exception thrown while starting the validation is turned into a toast about the
            // amount format.
            try {
                //校验是否可以支付
                checkIsCanPay();

            } catch (Exception e) {
                Toast.makeText(OrderUnpayShipPayActivity.this, "请输入正确的金额类型", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }
        }
    }

    class DepisitTypeOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Each branch makes the tapped row the only checked one and relabels the button; only
            // the amount differs.
            if(userBalance > 0){
                if(cb_select_balance.isChecked()){//抵扣订单余额第三方支付
                    // Balance covers the total, so tapping a method turns the deduction off and
                    // that method pays the full total.
                    if(userBalance >= totalPrice){//余额足够 取消余额抵扣 改用选中的支付方式
                        cb_select_balance.setChecked(false);
                        if (!pamentList.get(position).isCheck()) {
                            for (int i = 0; i < pamentList.size(); i++) {
                                if (pamentList.get(i).isCheck()) pamentList.get(i).setIsCheck(false);
                            }

                            pamentList.get(position).setIsCheck(true);
                            hangupBillPayAdapter.notifyDataSetChanged();
                        }

                        priceCount(pamentList.get(position).getPaymentName(), totalPrice);
                    }else{//不可抵扣 计算差额
                        // Balance is short, so the tapped method pays the remainder, e.g. a total
                        // of 100 with a balance of 30 shows 70.00.
                        if (!pamentList.get(position).isCheck()) {
                            for (int i = 0; i < pamentList.size(); i++) {
                                if (pamentList.get(i).isCheck()) pamentList.get(i).setIsCheck(false);
                            }

                            pamentList.get(position).setIsCheck(true);
                            hangupBillPayAdapter.notifyDataSetChanged();
                        }

                        priceCount(pamentList.get(position).getPaymentName(), new BigDecimal(totalPrice).subtract(new BigDecimal(userBalance)));
                    }
                }else{//仅需第三方支付
                    if (!pamentList.get(position).isCheck()) {
                        for (int i = 0; i < pamentList.size(); i++) {
                            if (pamentList.get(i).isCheck()) pamentList.get(i).setIsCheck(false);
                        }

                        pamentList.get(position).setIsCheck(true);
                        hangupBillPayAdapter.notifyDataSetChanged();
                    }

                    priceCount(pamentList.get(position).getPaymentName(), totalPrice);
                }

            }else{
                // With no usable balance the tap behaves like the unchecked case: the tapped
                // method pays the full total.
                if (!pamentList.get(position).isCheck()) {
                    for (int i = 0; i < pamentList.size(); i++) {
                        if (pamentList.get(i).isCheck()) pamentList.get(i).setIsCheck(false);
                    }

                    pamentList.get(position).setIsCheck(true);
                    hangupBillPayAdapter.notifyDataSetChanged();
                }

                priceCount(pamentList.get(position).getPaymentName(), totalPrice);
            }

        }
    }
    
}
