/*
 * Lets a user repay an amount toward the bill named by the orderSn extra, paying from account
 * balance, through an outside payment channel, or with both. On creation it loads the selectable
 * payment services and the user's balance over REST. The amount typed into the edit text is parsed
 * into priceFinal, which the validation, balance and channel requests all read. A repay click
 * checks the amount and picks mode 0 (balance covers it), 1 (balance plus channel) or 2 (channel
 * only), then asks the server to validate before paying by balance or fetching channel parameters.
 * Results come back through the Alipay handler, Otto bus events or onResume for the ChinaPay
 * activity, and every success path calls onPaySuccess and then finishes.
 */
package net.velrotia.xmall.ui.hangup;

import android.app.ProgressDialog;
import android.content.Intent;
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
import android.widget.CheckBox;
import android.widget.EditText;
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
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.KuaiqianPaySuccessEvent;
import net.velrotia.xmall.bus.event.HangupPaySuccessEvent;
import net.velrotia.xmall.bus.event.WeixinPayResultEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlRebackActivity;
import net.velrotia.xmall.util.PayResult;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.BusinessBriefVO;
import net.velrotia.xmall.vo.HangupBillPayCheckVO;
import net.velrotia.xmall.vo.OrderUnpayShipCheckVO;
import net.velrotia.xmall.vo.PamentKuaiqianVO;
import net.velrotia.xmall.vo.PaymentVO;

public class HangupBillPayActivity extends BaseActivity {


    /**
     * WeChat API client created in initUI; goWeChatPay sends the PayReq through it.
     */
    private IWXAPI api;
    private EditText priceEditText;
    /**
     * Format string loaded from resources; only the priceCount overloads read it.
     */
    private String priceConfirm;
    /**
     * totalPrice is the outstanding amount passed in by the intent. priceFinal is the last amount
     * parsed from the edit text, reset to 0 when the text is empty, and every request below reads
     * it.
     */
    private double totalPrice, priceFinal;
    private Button depositBtn;
    private String orderSn, memberId, userName;
    private long userId;
    private ImageButton cleanBtn;
    /**
     * One progress dialog shared by every request: each onStart shows it and most onFinish
     * callbacks dismiss it.
     */
    private ProgressDialog dialog;
    private String priceStr;
    /**
     * what-code that payByAliPay uses to post the raw Alipay result string to mHandler.
     */
    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    private ListView payTypeList; //添加支付列表
    /**
     * Payment services shown in the list. getPament pays with the first entry whose isCheck flag
     * is true, so the list handlers clear the other flags before they set one.
     */
    private List<PaymentVO.Pament> pamentList; //储存支付列表
    private HangupBillPayAdapter hangupBillPayAdapter; //支付列表的适配器
    private int indexSelect = 0;
    private TextView tv_all_price, tv_unpay_price, tv_balance_show;
    /**
     * Two-decimal formatter used for display and for the extraParam amounts, e.g. 12.5 becomes
     * "12.50" and 0.5 becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * Stays true through the first onResume, which runs right after onCreate, so the ChinaPay
     * result is read only on later resumes, after returning from another screen.
     */
    private boolean isfrist = true;
    private Gson gson = new Gson();
    /**
     * Set from the init response on the Alipay, WeChat and UnionPay paths; onPaySuccess sends its
     * notify request only when this is non-empty.
     */
    private String paymentSn;
    private CheckBox cb_select_balance;
    /**
     * userBalance stays 0 until getUserBalance succeeds, which keeps balance use disabled.
     * overduefee is the smallest amount the click handler accepts.
     */
    private double userBalance, overduefee;
    private QuestionCreateLayout rl_check_balance;
    private static final String TAG = HangupBillPayActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangup_bill_pay);
        // Registering here lets the @Subscribe methods receive the WeChat and Kuaiqian events;
        // onDestroy unregisters.
        BusProvider.getBus().register(this);
        initBackBtn();
        // initUI must run first: it creates the dialog, the list and the adapter that the
        // callbacks of the two requests below use.
        initUI();
        // initData and getUserBalance run at the same time and share one dialog, so whichever
        // finishes first dismisses it.
        initData();
        getUserBalance();
    }

    private void initUI() {
        priceConfirm = getResources().getString(R.string.price_pay_confirm);
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        priceStr = getResources().getString(R.string.price);
        // 费用传递进来
        orderSn = getIntent().getStringExtra("orderSn");
        // Defaults to 0 when the extra is missing, and then every positive amount fails the
        // priceFinal <= totalPrice check on click.
        totalPrice = getIntent().getDoubleExtra("totalPrice", 0);
        overduefee = getIntent().getDoubleExtra("overduefee", 0);
        // The client bound to this activity sends requests, and the second call registers the same
        // app id through the application context.
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
        WXAPIFactory.createWXAPI(getApplicationContext(), null).registerApp("YOUR_WECHAT_APP_ID");

        tv_unpay_price = (TextView) findViewById(R.id.tv_unpay_price);
        tv_all_price = (TextView) findViewById(R.id.tv_all_price);
        // E.g. totalPrice 250 is shown as "剩余应还250.00".
        tv_unpay_price.setText("剩余应还" + df.format(totalPrice));

        tv_all_price.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Filling in the full amount fires onTextChanged, which updates priceFinal and
                // resets the payment selection.
                priceEditText.setText(df.format(totalPrice));
            }
        });
        userId = PreferenceUtil.getInstance(this).getUserId();
        // garageId defaults to 0, giving memberId "0"; getPayData parses it back with
        // Long.parseLong and sends it as payerId.
        memberId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        userName = PreferenceUtil.getInstance(this).get().getString("realName", null);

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
                // Keeps priceFinal in step with the text on every edit. The clear button is shown
                // only while there is text.
                if (!TextUtils.isEmpty(s.toString())) {
                    cleanBtn.setVisibility(View.VISIBLE);
                    String priceTemp = s.toString();
                    try {
                        // A parse failure is caught and leaves priceFinal at its previous value;
                        // on click, checkPrice still rejects text that does not match its pattern.
                        priceFinal = Double.parseDouble(priceTemp);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                } else {
                    priceFinal = 0.00;
                    cleanBtn.setVisibility(View.GONE);
                }

                // Any edit unchecks the balance box and selects the first channel again, so the
                // balance and channel choice has to be made anew for the new amount.
                cb_select_balance.setChecked(false);

                // Clears every checked flag, then checks the first entry, so a single entry is
                // selected.
                for (int i = 0; i < pamentList.size(); i++) {
                    if (pamentList.get(i).isCheck()) {
                        pamentList.get(i).setIsCheck(false);
                    }
                }

                if (!pamentList.isEmpty()) {
                    pamentList.get(0).setIsCheck(true);
                }
                hangupBillPayAdapter.notifyDataSetChanged();

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        cleanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                priceEditText.setText("");
            }
        });

        payTypeList = (ListView) findViewById(R.id.payTypeList);
        pamentList = new ArrayList<PaymentVO.Pament>();
        hangupBillPayAdapter = new HangupBillPayAdapter(HangupBillPayActivity.this, pamentList);
        payTypeList.setAdapter(hangupBillPayAdapter);
        // 给类型设置点击监听事件
        payTypeList.setOnItemClickListener(new DepisitTypeOnItemClickListener());
        tv_balance_show = (TextView) findViewById(R.id.tv_balance_show);
        cb_select_balance = (CheckBox) findViewById(R.id.cb_select_balance);
        rl_check_balance = (QuestionCreateLayout) findViewById(R.id.rl_check_balance);

        // Toggles balance use. Checking the box when the balance covers the whole amount clears
        // all channel flags, because mode 0 needs no channel. With only part covered, the current
        // channel stays for the rest. Unchecking after full coverage selects the first channel
        // again so a channel is set.
        rl_check_balance.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userBalance > 0) {
                    if (cb_select_balance.isChecked()) {
                        cb_select_balance.setChecked(false);
                        if (userBalance >= priceFinal && !pamentList.isEmpty()) {
                            pamentList.get(0).setIsCheck(true);
                        } else {
                            for (int i = 0; i < pamentList.size(); i++) {
                                if (pamentList.get(i).isCheck()) {
                                    break;
                                }
                            }
                        }
                    } else {
                        cb_select_balance.setChecked(true);
                        if (userBalance >= priceFinal) {
                            for (int i = 0; i < pamentList.size(); i++) {
                                if (pamentList.get(i).isCheck()) {
                                    pamentList.get(i).setIsCheck(false);
                                }
                            }
                        } else {
                            for (int i = 0; i < pamentList.size(); i++) {
                                if (pamentList.get(i).isCheck()) {
                                    break;

                                }
                            }
                        }
                    }
                    hangupBillPayAdapter.notifyDataSetChanged();
                } else {
                    // Also shown before the balance request returns, because userBalance is still
                    // 0 then.
                    showToast("当前余额不可使用");
                }
            }
        });


    }

    /**
     * Fetches the member brief and stores garageBalance in userBalance for the checkbox logic and
     * the click modes. An unsuccessful response or a failure leaves userBalance at 0.
     */
    private void getUserBalance() {
        // %1$s takes the long userId, e.g. 42 gives "...brief.jhtml?garageUserId=42".
        String url = String.format("https://www.autoparts.example/api/members/brief.jhtml?garageUserId=%1$s", userId);

        RestRequest.Builder<BusinessBriefVO> builder = new RestRequest.Builder<>();
        RestRequest<BusinessBriefVO> restRequest = builder.url(url)
                .method(1)
                .clazz(BusinessBriefVO.class).flag(TAG).setContext(this).build();
        restRequest.request(new RestCallback<BusinessBriefVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BusinessBriefVO businessBriefVO) {
                if (businessBriefVO.isSuccess()) {
                    userBalance = businessBriefVO.getData().getGarageBalance();
                    tv_balance_show.setText(String.format(priceStr, df.format(userBalance)));
                }
            }

            @Override
            public void onFailure(Exception e) {

            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }


    /**
     * 还款按钮点击事件
     */
    class DepositPayOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            try {
                String s = priceEditText.getText().toString();
                // checkPrice validates the raw text, and priceFinal > 0 rejects entries such as
                // "0" or "0.00" that match the pattern.
                if (checkPrice(s) && priceFinal > 0) {
                    if (priceFinal >= overduefee) {
                        if (priceFinal <= totalPrice) {
                            if (cb_select_balance.isChecked()) {
                                if (userBalance >= priceFinal) {
                                    checkBillIsCanPay(0);
                                } else {
                                    checkBillIsCanPay(1);
                                }

                            } else {
                                int a = 2;
                                checkBillIsCanPay(a);
                            }
                        } else {
                            Toast.makeText(HangupBillPayActivity.this, "金额不能大于应还金额", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(HangupBillPayActivity.this, "金额必须大于利息", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(HangupBillPayActivity.this, "请输入正确的金额", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                Toast.makeText(HangupBillPayActivity.this, "请输入正确的金额类型", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

        }
    }

    //校验单据是否可以支付
    private void checkBillIsCanPay(int a) {
        // Builds the validation body. balanceDiscount is priceFinal in mode 0, the full
        // userBalance in mode 1 and 0 otherwise. E.g. 150 entered with balance 100 in mode 1 sends
        // totalAmount 150 and balanceDiscount 100. The amount actually charged to the channel
        // comes from the server as thirdPayAmount.
        Map<String, Object> paramMap = new HashMap<>();
        paramMap.put("checkOrderSn", orderSn);
        paramMap.put("totalAmount", priceFinal);
        if (cb_select_balance.isChecked()) {
            if (a == 0) {
                paramMap.put("balanceDiscount", priceFinal);
            } else {
                if (a == 1) {
                    paramMap.put("balanceDiscount", userBalance);
                } else {
                    paramMap.put("balanceDiscount", 0);
                }
            }
        } else {
            paramMap.put("balanceDiscount", 0);
        }
        Logger.i(paramMap.toString());
        String paramUrl = "https://www.autoparts.example/api/members/finance/checkAccount/central/order/pre/pay/valid.jhtml";
        RestRequest.Builder<HangupBillPayCheckVO> builder = new RestRequest.Builder<>();
        RestRequest<HangupBillPayCheckVO> restRequest =
                builder.url(paramUrl)
                        .method(3)
                        .paramJSON(paramMap)
                        .clazz(HangupBillPayCheckVO.class)
                        .flag(TAG)
                        .setContext(HangupBillPayActivity.this)
                        .build();

        restRequest.request(new RestCallback<HangupBillPayCheckVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(HangupBillPayCheckVO hangupBillPayCheckVO) {
                try {
                    if (hangupBillPayCheckVO.isSuccess()) {
                        // On success, mode 0 settles from balance alone, and the other modes
                        // charge the checked channel with the server-computed thirdPayAmount.
                        if (a == 0) {
                            payByBalance();
                        } else {
                            if (a == 1) {
                                PaymentVO.Pament pament = getPament();
                                getPayData(pament.getPaymentId(), pament.getPluginId(), hangupBillPayCheckVO.getData().getThirdPayAmount(), pament);
                            } else {
                                PaymentVO.Pament pament = getPament();
                                getPayData(pament.getPaymentId(), pament.getPluginId(), hangupBillPayCheckVO.getData().getThirdPayAmount(), pament);
                            }
                        }
                    } else {
                        // On rejection the server message is shown, the same HangupPaySuccessEvent
                        // used for payments is posted for orderSn, and the screen closes.
                        Toast.makeText(HangupBillPayActivity.this, hangupBillPayCheckVO.getMsg(), Toast.LENGTH_SHORT).show();
                        BusProvider.getBus().post(new HangupPaySuccessEvent(orderSn));
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(HangupBillPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    //纯余额抵扣支付
    private void payByBalance() {
        // The button stays disabled until onFinish, so a second tap cannot send a duplicate
        // balance payment while this request is open.
        depositBtn.setEnabled(false);
        Map<String, Object> mapData = new HashMap<>();
        mapData.put("checkOrderSn", orderSn); //单据号
        mapData.put("totalAmount", priceFinal);
        if (cb_select_balance.isChecked()) {
            // With the box checked, the whole amount is taken from balance (balanceDiscount equals
            // totalAmount).
            mapData.put("balanceDiscount", priceFinal);
        } else {
            mapData.put("balanceDiscount", 0);
        }

        RestRequest.Builder<OrderUnpayShipCheckVO> builder = new RestRequest.Builder<>();
        String url = "https://www.autoparts.example/api/members/finance/checkAccount/central/order/balance/pay.jhtml";
        RestRequest<OrderUnpayShipCheckVO> request = builder.url(url)
                .method(3).paramJSON(mapData)
                .clazz(OrderUnpayShipCheckVO.class).flag(TAG).setContext(HangupBillPayActivity.this).build();
        request.request(new RestCallback<OrderUnpayShipCheckVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(OrderUnpayShipCheckVO orderUnpayShipCheckVO) {
                try {
                    // paymentSn is not set on this path, so onPaySuccess sends its notify request
                    // only if an earlier channel attempt set one.
                    if (orderUnpayShipCheckVO.isSuccess()) {
                        showToast("支付成功");
                        onPaySuccess();
                        finish();
                    } else {
                        Toast.makeText(HangupBillPayActivity.this, orderUnpayShipCheckVO.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(HangupBillPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                depositBtn.setEnabled(true);
            }
        });
    }

    /**
     * Returns the first checked service, or null when none is checked.
     */
    private PaymentVO.Pament getPament() {
        PaymentVO.Pament pament = null;
        for (int i = 0; i < pamentList.size(); i++) {
            if (pamentList.get(i).isCheck()) {
                pament = pamentList.get(i);
                break;
            }
        }
        return pament;

    }

    //获取用于跳转支付的链接
    private void getPayData(int paymentId, String pluginId, double actualPay, final PaymentVO.Pament pament) {
        Map<String, Object> paramMap = new HashMap<String, Object>();
        paramMap.put("paymentConfigId", paymentId);
        paramMap.put("payerType", "garage");
        // memberId comes from String.valueOf(long) in initUI, so it always parses.
        paramMap.put("payerId", Long.parseLong(memberId));
        if (cb_select_balance.isChecked()) {
            paramMap.put("amount", actualPay);
        } else {
            paramMap.put("amount", actualPay);
        }
        paramMap.put("orderSn", orderSn);
        paramMap.put("paymentType", "checkAccountOrderPayApp");
        paramMap.put("orderType", "checkAccountServiceOrder");
        Map<String, Object> extraMap = new HashMap<String, Object>();
        extraMap.put("actualAmount", df.format(priceFinal));
        extraMap.put("totalAmount", df.format(priceFinal));
        extraMap.put("ids", orderSn);
        extraMap.put("checkOrderSn", orderSn);
        if (pluginId.equals("chinaUnionPayPlugin")) {
            // Carries the entry's PayMode as a JSON string, e.g. mode "MUP" gives
            // {"PayMode":"MUP"}.
            extraMap.put("riskData", "{\"PayMode\":\"" + pament.getPayMode() + "\"}");
        }
        if (cb_select_balance.isChecked()) {
            // Only reached in mode 1, where the whole balance is applied because it is below the
            // entered amount.
            extraMap.put("balanceDiscount", userBalance);
        }
        paramMap.put("extraParam", extraMap);
        Logger.i(paramMap.toString());

        String paramUrl = "https://www.autoparts.example/api/payment/web/order/init.jhtml";
        RestRequest.Builder<PamentKuaiqianVO> builder = new RestRequest.Builder<>();
        RestRequest<PamentKuaiqianVO> restRequest =
                builder.url(paramUrl)
                        .method(3)
                        .paramJSON(paramMap)
                        .clazz(PamentKuaiqianVO.class)
                        .flag(TAG)
                        .setContext(HangupBillPayActivity.this)
                        .build();

        restRequest.request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO pamentVO) {
                try {
                    if (pamentVO.isSuccess()) {
                        Logger.i(pamentVO.getData().getParameterString());
                        // pay99billPlugin and ccbMobilePlugin both open the web page flow. Alipay
                        // and WeChat launch their SDKs. UnionPay keeps paymentSn and opens the
                        // ChinaPay activity. Any other plugin id does nothing after a successful
                        // response.
                        if (pluginId.equals("pay99billPlugin")) { //跳转到快钱支付页面
                            getKuaiqianData(pamentVO);
                        } else if (pluginId.equals("alipayMobilePlugin")) {
                            getAlipayData(pamentVO);
                        } else if (pluginId.equals("weixinpayMobilePlugin")) {
                            getWeixinpayData(pamentVO);
                        } else if (pluginId.equals("ccbMobilePlugin")) {
                            getKuaiqianData(pamentVO);
                        } else if (pluginId.equals("chinaUnionPayPlugin")) {
                            paymentSn = pamentVO.getData().getPaymentSn();
                            upPay(pamentVO.getData().getParameterString());
                        }
                    } else {
                        Toast.makeText(HangupBillPayActivity.this, pamentVO.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(HangupBillPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void getUpSePayType(PaymentVO.Pament pament) {
        // Asks the ChinaPay Utils for the device's SE pay info. For result code "04", "25" or "02"
        // it adds one more UnionPay entry with payMode HWP, XMP or SXP and the returned name.
        // Other codes and onError add nothing.
        Utils.getSEPayinfo(HangupBillPayActivity.this, new UPQuerySEPayInfoCallback() {
            @Override
            public void onResult(String s, String s1, int i, Bundle bundle) {
                // A Gson round trip makes an independent copy, so the original entry keeps payMode
                // MUP. The copy carries over every serialized field, including isCheck.
                PaymentVO.Pament pament1 = gson.fromJson(gson.toJson(pament), new TypeToken<PaymentVO.Pament>() {
                }.getType());
                if (TextUtils.equals("04", s1)) {
                    pament1.setPayMode("HWP");
                    pament1.setPaymentName(s);
                    pamentList.add(pament1);
                    hangupBillPayAdapter.notifyDataSetChanged();
                } else if (TextUtils.equals("25", s1)) {
                    pament1.setPayMode("XMP");
                    pament1.setPaymentName(s);
                    pamentList.add(pament1);
                    hangupBillPayAdapter.notifyDataSetChanged();

                } else if (TextUtils.equals("02", s1)) {

                    pament1.setPayMode("SXP");
                    pament1.setPaymentName(s);
                    pamentList.add(pament1);
                    hangupBillPayAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(String s, String s1, String s2, String s3) {

            }
        });

    }

    @Override
    protected void onResume() {

        // Clears a dialog left open while another screen was in front, e.g. the one
        // getWeixinpayData shows before WeChat opens.
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onResume();
        // After the first resume, the ChinaPay result decides the outcome. Code "0000" with order
        // info present counts as success. Any other non-empty code shows a failure toast. A null
        // or empty code does nothing.
        if (!isfrist && Utils.getResultInfo() != null) {
            ResultInfo resultInfo = Utils.getResultInfo();
            if (resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                if (resultInfo.getRespCode().equals("0000")) {
                    // 支付成功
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

        // Runs on every resume, after any pending result has been read.
        CPGlobalInfo.init();
    }

    //银联支付
    public void upPay(String orderInfo) {
        // Starts the ChinaPay activity with the server's parameter string. onResume reads the
        // outcome once this screen returns.
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("orderInfo", orderInfo);
        intent.putExtra("mode", "00");
        startActivity(intent);
    }

    private void getWeixinpayData(PamentKuaiqianVO pamentVO) {
        Map<String, String> parameters = pamentVO.getData().getParameters();
        // The dialog stays shown until onWeixinPayOk or the next onResume dismisses it.
        dialog.show();
        paymentSn = pamentVO.getData().getPaymentSn();
        goWeChatPay(parameters);
    }

    /*调起微信支付*/
    private void goWeChatPay(final Map<String, String> map) {
        //判断是否安装微信
        if (!isWXAppInstalledAndSupported()) {
            Toast.makeText(HangupBillPayActivity.this, "请先安装微信，才可以使用微信支付", Toast.LENGTH_SHORT).show();
        } else {

            // The request is sent from a new thread. Looper.prepare lets the Toast in the catch
            // block be created there, and Looper.loop blocks, so the thread keeps running after
            // the send.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Looper.prepare(); //为新线程创建looper对象
                    try {
                        //调sdk的接口去请求支付
                        PayReq req = new PayReq();
                        // Each PayReq field is read from the server parameters by its lowercase
                        // key; a missing key leaves that field null.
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
                        Toast.makeText(HangupBillPayActivity.this, "异常：" + e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                    Looper.loop();
                }
            }).start();
        }
    }

    /*判断微信是否可用*/
    private boolean isWXAppInstalledAndSupported() {
        // The result depends only on isWXAppInstalled; no check on the installed version is made.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WECHAT_APP_ID");
        return msgApi.isWXAppInstalled();
    }


    //快钱支付
    private void getKuaiqianData(PamentKuaiqianVO pamentVO) {
        // Builds a GET URL from requestUrl plus each parameter URL-encoded in UTF-8, in keySet
        // order, each followed by "&". E.g. {a: "1 2"} gives requestUrl?a=1+2&. Any exception is
        // printed and no page opens.
        try {
            Map<String, String> parameters = pamentVO.getData().getParameters();
            Set<String> keys = parameters.keySet();
            String d = "";
            for (String key : keys) {
                d += key + "=" + URLEncoder.encode(parameters.get(key), "UTF-8") + "&";
            }
            d = pamentVO.getData().getRequestUrl() + "?" + d;

            Intent intentKuaiqian = new Intent(this, HtmlRebackActivity.class);
            intentKuaiqian.putExtra("url", d);
            //证明是从挂账支付过来的
            intentKuaiqian.putExtra("isFromHangup", true);
            startActivity(intentKuaiqian);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getAlipayData(PamentKuaiqianVO pamentVO) {
        // The parameter string is passed as-is as the signed Alipay order info.
        paymentSn = pamentVO.getData().getPaymentSn();
        payByAliPay(pamentVO.getData().getParameterString());

    }

    /**
     * Built during construction, which runs on the main thread, so handleMessage runs there and
     * can touch views after the Alipay worker thread posts its result.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    // PayResult parses the raw string returned by PayTask.pay into its parts,
                    // including resultStatus.
                    PayResult payResult = new PayResult((String) msg.obj);
                    payResult.getResult();
                    String resultStatus = payResult.getResultStatus();
                    Logger.i(resultStatus);
                    // resultStatus 为“9000”代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        onPaySuccess();
                        finish();
                        Toast.makeText(HangupBillPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                    } else {
                        // “8000”代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            Toast.makeText(HangupBillPayActivity.this, "支付结果确认中", Toast.LENGTH_SHORT).show();

                        } else {
                            // 其他值视为支付失败
                            Toast.makeText(HangupBillPayActivity.this, "支付失败", Toast.LENGTH_SHORT).show();

                        }
                    }
                    break;
                }
                case SDK_CHECK_FLAG: {
                    // Shows whatever object was posted with SDK_CHECK_FLAG.
                    Toast.makeText(HangupBillPayActivity.this, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };

    /**
     * 支付宝支付业务
     */
    private void payByAliPay(String sign) {
        // PayTask.pay blocks until the Alipay flow ends, so it runs on a separate thread and hands
        // the result string to mHandler with SDK_PAY_FLAG.
        final String payInfo = sign;
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(HangupBillPayActivity.this);
                String result = alipay.pay(payInfo, true);

                Message msg = new Message();
                msg.what = SDK_PAY_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    public void onPaySuccess() {

        // The event for orderSn is posted first, on every success path, whether or not a notify
        // request follows.
        BusProvider.getBus().post(new HangupPaySuccessEvent(orderSn));

        // Sends the notify request only when a channel set paymentSn. The response is ignored and
        // failures are only printed, because the callers finish the activity right after.
        if (!TextUtils.isEmpty(paymentSn)) {
            // E.g. paymentSn "P100" gives .../notify/async/P100.jhtml.
            String url = String.format("https://www.autoparts.example/api/payment/app/notify/async/%1$s.jhtml", paymentSn);

            RestRequest.Builder<BaseVO> builder = new RestRequest.Builder<>();
            RestRequest<BaseVO> restRequest = builder
                    .url(url)
                    .method(1)
                    .clazz(BaseVO.class)
                    .flag(TAG)
                    .setContext(this)
                    .build();
            restRequest.request(new RestCallback<BaseVO>() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onSuccess(BaseVO baseVO) {

                }

                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                }

                @Override
                public void onFinish(Object... params) {

                }
            });
        }
    }

    /**
     * 判断价格是否合法
     */
    private boolean checkPrice(String priceStr) {
        // Accepts an integer part that is a single 0 or has no leading zero, plus an optional dot
        // with up to two decimals. E.g. "12", "0.5" and "12." pass, while "012", "1.234", "-1" and
        // "" fail.
        Pattern pattern = Pattern.compile("^(([1-9]{1}\\d*)|([0]{1}))(\\.(\\d){0,2})?$");
        return pattern.matcher(priceStr).matches();
    }

    /**
     * 设置确定按钮显示的内容
     */
    private void priceCount(String prefix, double price) {
        // priceConfirm is filled with the prefix and the price formatted by df.
        depositBtn.setText(String.format(priceConfirm, prefix, df.format(price)));
    }

    private void priceCount(String prefix, BigDecimal price) {
        depositBtn.setText(String.format(priceConfirm, prefix, df.format(price)));
    }

    private void priceCount(double price) {
        // Sets a fixed label and ignores price.
        depositBtn.setText("确认还款");
    }

    /**
     * 类型监听器
     */
    class DepisitTypeOnItemClickListener implements ListView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (userBalance > 0) {
                if (cb_select_balance.isChecked()) {
                    if (userBalance >= priceFinal) {
                        cb_select_balance.setChecked(false);
                        if (!pamentList.get(position).isCheck()) {
                            for (int i = 0; i < pamentList.size(); i++) {
                                if (pamentList.get(i).isCheck()) {
                                    pamentList.get(i).setIsCheck(false);
                                }
                            }
                            pamentList.get(position).setIsCheck(true);
                            hangupBillPayAdapter.notifyDataSetChanged();
                        }
                    } else {
                        if (!pamentList.get(position).isCheck()) {
                            for (int i = 0; i < pamentList.size(); i++) {
                                if (pamentList.get(i).isCheck()) {
                                    pamentList.get(i).setIsCheck(false);
                                }
                            }
                            pamentList.get(position).setIsCheck(true);
                            hangupBillPayAdapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    if (pamentList.get(position).isCheck()) {
                    } else {
                        for (int i = 0; i < pamentList.size(); i++) {
                            if (pamentList.get(i).isCheck()) {
                                pamentList.get(i).setIsCheck(false);
                            }
                        }
                        pamentList.get(position).setIsCheck(true);
                        hangupBillPayAdapter.notifyDataSetChanged();
                    }
                }
            } else {
                if (pamentList.get(position).isCheck()) {
                } else {
                    for (int i = 0; i < pamentList.size(); i++) {
                        if (pamentList.get(i).isCheck()) {
                            pamentList.get(i).setIsCheck(false);
                        }
                    }
                    pamentList.get(position).setIsCheck(true);
                    hangupBillPayAdapter.notifyDataSetChanged();
                }
            }


        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate.
        BusProvider.getBus().unregister(this);
    }

    /**
     * 处理接收到的微信支付成功的事件
     */
    @Subscribe
    public void onWeixinPayOk(WeixinPayResultEvent valueBox) {
        // Only a value of 0 leads to success here; any other value leaves the dialog for onResume
        // to dismiss.
        if (valueBox.value == 0) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            onPaySuccess();
            finish();
        }
    }

    /**
     * 处理快钱支付成功的事件
     */
    @Subscribe
    public void onHangupPayKuaiqianEvent(KuaiqianPaySuccessEvent emptyTagP) {
        // Any received event counts as success, whatever it contains.
        onPaySuccess();
        finish();
    }

    private void initData() {
        // Loads the services for this payment and payer type. The first service is checked before
        // it is added, so it is the default channel.
        String url = "https://www.autoparts.example/api/payment/services.jhtml?paymentType=checkAccountOrderPayApp&payerType=garage";

        RestRequest.Builder<PaymentVO> builder = new RestRequest.Builder<>();
        RestRequest<PaymentVO> restRequest =
                builder.url(url)
                        .method(1)
                        .clazz(PaymentVO.class)
                        .flag(TAG)
                        .setContext(HangupBillPayActivity.this)
                        .build();
        restRequest.request(new RestCallback<PaymentVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PaymentVO paymentVO) {
                if (paymentVO.isSuccess()) {
                    if (paymentVO.getData().getServices() != null) {
                        if (paymentVO.getData().getServices().size() != 0) {
                            paymentVO.getData().getServices().get(0).setIsCheck(true);
                        }
                        pamentList.addAll(paymentVO.getData().getServices());
                    }
                    for (int i = 0; i < pamentList.size(); i++) {
                        PaymentVO.Pament pament = pamentList.get(i);
                        // Only the first UnionPay entry gets payMode MUP and starts the SE query,
                        // because of the break. The entries that query adds arrive later through
                        // its callback.
                        if (TextUtils.equals(pament.getPluginId(), "chinaUnionPayPlugin")) {
                            pament.setPayMode("MUP");
                            getUpSePayType(pament);
                            break;
                        }
                    }
                    hangupBillPayAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(HangupBillPayActivity.this, paymentVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On failure the list stays empty, and getPament then finds no checked service.
                Toast.makeText(HangupBillPayActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }


}
