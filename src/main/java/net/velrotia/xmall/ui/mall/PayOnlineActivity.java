/*
 * Runs the payment screen for one order, from loading its price and payment channels to reporting
 * a paid result. onCreate reads the order id from the intent, loadData fetches amount, balance,
 * countdown, discounts and channels, and initUI binds the views. The selection state lives in two
 * places: the checked entry in pamentList and the checkUseBalance box; getPrice and getRawPrice
 * derive amounts from these plus garageBalance and payAmount. Pressing pay while the countdown is
 * above zero calls checkXxIcon, which validates the order on the server and then either pays from
 * balance or asks the server to init a channel payment and hands the answer to the matching SDK or
 * web page. Results come back through mHandler, the WeChat bus event, the UnionPay result check in
 * onResume or the finish broadcast, and success goes through paySuccess; one ProgressDialog is
 * shared by the requests.
 */
package net.velrotia.xmall.ui.mall;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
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

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PayOnlineAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.WeixinPayResultEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlRebackActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;
import net.velrotia.xmall.util.PayResult;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.NoScrollListView;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.LanjinlingQueryVO;
import net.velrotia.xmall.vo.OrderpayTimeVO;
import net.velrotia.xmall.vo.PamentKuaiqianVO;
import net.velrotia.xmall.vo.PayOnlineCheckSuccessVO;
import net.velrotia.xmall.vo.PayOnlineExtrasVO;
import net.velrotia.xmall.vo.PaymentVO;

/**
 * 订单付款
 */
public class PayOnlineActivity extends BaseActivity {

    private static final String TAG = PayOnlineActivity.class.getSimpleName();

    private TextView orderSNText, orderPriceText, accountShowText, accountBalanceText;
    private TextView hourText, minuteText, secondText;
    private TextView deductionBalanceText, orderTypeText;
    private NoScrollListView payTypeList;
    private CheckBox checkUseBalance;
    private QuestionCreateLayout useBalanceLayout;
    private LinearLayout lineLayoutTwo;
    private Button gotoPayBtn;
    private RelativeLayout accountPayLayout;
    private ImageView accountPayImg;
    private ImageButton backBtn;
    /**
     * Formats amounts with at least one integer digit and exactly two decimals, e.g. 5 gives
     * "5.00" and 0.5 gives "0.50"; DecimalFormat rounds half-even unless told otherwise.
     */
    DecimalFormat df= new DecimalFormat("#0.00");
    /**
     * Format string from R.string.price; every shown price fills it with a df-formatted amount.
     */
    String priceFormat;
    /**
     * Seconds left to pay, counted down once a second by handler; the pay button and canFinish
     * only act on the order while it is above zero.
     */
    private int time;
    /**
     * Both formats are read in initUI: priceConfirm takes the channel name and a price,
     * canUseBalanceOnly takes the balance and a formatted amount.
     */
    private String canUseBalanceOnly,priceConfirm;
    /**
     * Name of the selected channel for the pay button text; set to the first channel on load and
     * on each new selection.
     */
    private String payTypeStr;
    private String orderId;
    /**
     * Order serial from the order info response, replaced by the validOrderInfo value when that
     * one is non-empty; every init request sends it as orderSn.
     */
    private String sn;
    private PayOnlineBroadcastReciever payReceiver;
    private int usedXxCoins;
    /**
     * Both are set from the order info response and compared as doubles in several checks; they
     * stay null until that response arrives.
     */
    private BigDecimal garageBalance;  // 余额
    private BigDecimal payAmount; // 应付金额
    /**
     * memberId comes from the "garageId" preference (default 0, so "0" when absent) and is sent as
     * payerId; userId goes into the loan account query URL.
     */
    private String memberId, userId;
    /**
     * Backing list of the channel adapter; each entry carries an isCheck flag, which the item
     * click listener keeps to one entry at a time, and a canCheck flag that decides whether it may
     * be picked.
     */
    private List<PaymentVO.Pament> pamentList;
    private PayOnlineAdapter depositMoreAdapter;
    private LinearLayout promotionDiscountLayout, couponPriceLayout, balanceDiscountLayout, onlinePayDiscountLayout;
    private TextView orderTotalPriceText, promotionDiscountText, couponPriceText, balanceDiscountText, onlinePayDiscountText;
    /**
     * Rebuilt on every pay attempt; it is a field so that the confirm dialog of the
     * loanLjlpayMobilePlugin channel can read it when its button is pressed.
     */
    private PayOnlineExtrasVO payOnlineExtrasVO;
    private ProgressDialog dialog;
    /**
     * True until the first onResume has run, so the UnionPay result check skips the resume that
     * follows creation.
     */
    private boolean isfrist = true;
    private IWXAPI api;
    private LanjinlingQueryVO.DataBean lanjinlingDataBean;
    private static final Gson gson = new Gson();
    /**
     * Payment serial from an init response, later used to build the notify URL in onPaySuccess.
     */
    private String paymentSn;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_online);
        // Registering lets onWeixinPayOk receive WeChat results; onDestroy unregisters.
        BusProvider.getBus().register(this);
        initData();
        // loadData runs before initUI, yet its response handler writes into views and into
        // pamentList, which initUI creates, so the response has to arrive after initUI has run.
        loadData();
        initUI();
    }

    private void initData() {
        priceFormat = getResources().getString(R.string.price) ;
        orderId=getIntent().getStringExtra("orderId");
        usedXxCoins=getIntent().getIntExtra("usedXxCoins", 0);
    }

    private void initUI() {

        // 微信支付
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // A second API instance on the application context is registered with the app id; the
        // requests themselves go out through api.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(getApplicationContext(), null);
        msgApi.registerApp("YOUR_WX_APP_ID");// 将该app注册到微信

        canUseBalanceOnly = getResources().getString(R.string.settlement_pay_shou_balance_only);
        priceConfirm = getResources().getString(R.string.price_pay_confirm);

        // Reads the garage id stored under "garageId" as a long and turns it into text for the
        // payerId parameter.
        memberId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0L));
        userId = String.valueOf(PreferenceUtil.getInstance(this).getUserId());
        orderSNText = (TextView) findViewById(R.id.orderSNText);
        orderPriceText = (TextView) findViewById(R.id.orderPriceText);
        accountShowText = (TextView) findViewById(R.id.accountShowText);
        accountBalanceText = (TextView) findViewById(R.id.accountBalanceText);
        orderTypeText = (TextView) findViewById(R.id.orderTypeText);
        noBalanceText = (TextView) findViewById(R.id.noBalanceText);

        // sn is only filled by the order info response, whose handler sets this text again with
        // the server value.
        orderSNText.setText(sn);

        accountPayImg = (ImageView) findViewById(R.id.accountPayImg);
        accountPayLayout = ((RelativeLayout) findViewById(R.id.accountPayLayout));
        accountPayLayout.setOnClickListener(new PayOnlineOnClickListener());
        gotoPayBtn = ((Button) findViewById(R.id.gotoPayBtn));
        gotoPayBtn.setOnClickListener(new PayOnlineOnClickListener());
        hourText = ((TextView) findViewById(R.id.hourText));
        minuteText = ((TextView) findViewById(R.id.minuteText));
        secondText = ((TextView) findViewById(R.id.secondText));
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new PayOnlineOnClickListener());

        lineLayoutTwo = (LinearLayout) findViewById(R.id.lineLayoutTwo);

        payTypeList=(NoScrollListView) findViewById(R.id.payTypeList);
        pamentList=new ArrayList<PaymentVO.Pament>();
        depositMoreAdapter=new PayOnlineAdapter(this,pamentList);
        payTypeList.setAdapter(depositMoreAdapter);
        payTypeList.setOnItemClickListener(new DepisitTypeOnItemClickListener());

        deductionBalanceText = (TextView) findViewById(R.id.deductionBalanceText);

        checkUseBalance= (CheckBox) findViewById(R.id.checkUseBalance);
        // The box can't be toggled by tapping it; its state changes only through
        // useBalanceLayout's click handler and the channel item click listener.
        checkUseBalance.setEnabled(false);
        useBalanceLayout=(QuestionCreateLayout) findViewById(R.id.useBalanceLayout);
        useBalanceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PaymentVO.Pament pament =getPament();
                // A second tap turns balance off, shows the channel list again and recomputes the
                // button price.
                if(checkUseBalance.isChecked()){
                    checkUseBalance.setChecked(false);
                    payTypeList.setVisibility(View.VISIBLE);
                    priceCount();
                }else{
                    // Balance covers the whole amount, e.g. balance 120 against 100: the channel
                    // list is hidden, the button reads as a plain confirm, and checkXxIcon will
                    // route to payByBalance.
                    if (garageBalance.doubleValue() >= payAmount.doubleValue()) {
                        payTypeList.setVisibility(View.GONE);
                        gotoPayBtn.setText("确认支付");
                        checkUseBalance.setChecked(true);
                    }else if(!TextUtils.equals(pament.getPluginId(), "loanLjlpayMobilePlugin")){
                        checkUseBalance.setChecked(true);
                        payTypeList.setVisibility(View.VISIBLE);
                        priceCount();
                    } else {

                        Toast.makeText(PayOnlineActivity.this,pament.getPaymentName()+"不支持混合支付",Toast.LENGTH_SHORT).show();

                    }


                }
            }
        });
        // The balance row and its divider start hidden.
        useBalanceLayout.setVisibility(View.GONE);
        lineLayoutTwo.setVisibility(View.GONE);

        promotionDiscountText = (TextView) findViewById(R.id.promotionDiscountText);
        couponPriceText = (TextView) findViewById(R.id.couponPriceText);
        balanceDiscountText = (TextView) findViewById(R.id.balanceDiscountText);
        onlinePayDiscountText = (TextView) findViewById(R.id.onlinePayDiscountText);
        orderTotalPriceText = (TextView) findViewById(R.id.orderTotalPriceText);

        promotionDiscountLayout = (LinearLayout) findViewById(R.id.promotionDiscountLayout);
        couponPriceLayout = (LinearLayout) findViewById(R.id.couponPriceLayout);
        balanceDiscountLayout = (LinearLayout) findViewById(R.id.balanceDiscountLayout);
        onlinePayDiscountLayout = (LinearLayout) findViewById(R.id.onlinePayDiscountLayout);
    }

    /**
     * Puts the selected channel name and getPrice into the confirm text of the pay button; called
     * after load, after each channel pick and after balance changes.
     */
    private void priceCount() {

        gotoPayBtn.setText(String.format(priceConfirm,payTypeStr,getPrice().toString()));

    }


    /**
     * 获取支付费用
     * 使用支付插件费用：公式：实际支付费用 / （1 - 插件费率），四舍五入保留二位小数
     * 使用余额费用:  实际支付费用 - 余额
     */
    private BigDecimal getPrice() {
        PaymentVO.Pament pament =getPament();
        // fee stays 0 when no channel is selected, so the divide below only scales the amount to
        // two places.
        double fee=0;
        if (pament != null) {
            fee=pament.getFee();
        }
        BigDecimal payingPrice;
        if(checkUseBalance.isChecked()){
            // With balance on, only the remainder is charged, e.g. 100 - 30 = 70.
            payingPrice=payAmount.subtract(garageBalance);
        }else{
            payingPrice= payAmount;
        }

        try {
            // Grosses the amount up by the channel fee rate with HALF_UP rounding to two places:
            // 70 with fee 0.006 gives 70 / 0.994 = 70.42.
            payingPrice=payingPrice.divide(new BigDecimal(1 - fee), 2, BigDecimal.ROUND_HALF_UP);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This fee-inclusive value only feeds the button text; the init requests send getRawPrice
        // instead.
        return payingPrice;
    }

    /**
     * 获取余额抵扣剩余费用
     * 使用余额费用:  实际支付费用 - 余额
     */
    private BigDecimal getRawPrice() {
        // Same split as getPrice without the fee; this is the amount each init request sends and
        // the actualPayAmount placed in extras.
        BigDecimal payingPrice;
        if(checkUseBalance.isChecked()){
            payingPrice=payAmount.subtract(garageBalance);
        }else{
            payingPrice= payAmount;
        }

        return payingPrice;
    }

    /**
     * 获取支付渠道
     */
    private PaymentVO.Pament getPament(){
        // Returns the first checked entry in list order, or null when none is checked, e.g. for an
        // order that came back with no channels.
        for (int i=0;i<pamentList.size();i++) {
            if (pamentList.get(i).isCheck()) {
                return pamentList.get(i);
            }
        }

        return null;
    }

    /**
     * Stores the seconds and posts message 1 at once; the handler then posts itself again every
     * second until time reaches 0.
     */
    private void beginCountDown(int time) {
        this.time = time;
        Message msg = handler.obtainMessage(1);
        handler.sendMessage(msg);
    }

    // 实现计时
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    boolean go=false;
                    // Each tick decrements before showing, so a start of 60 shows 59 at once and 0
                    // after sixty ticks, after which no message is posted; a start of 0 or less
                    // shows nothing and stops.
                    if (time > 0) {
                        time -= 1;
                        updataTime(time);
                        go=true;
                    }

                    if(go) {
                        Message msg1 = handler.obtainMessage(1);
                        handler.sendMessageDelayed(msg1, 1000); // send message
                    }
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 计时器
     */
    public void updataTime(int time){
        // Splits the seconds into hours, minutes and seconds and pads each to two digits: 3725
        // gives 01, 02, 05. Hours are not capped, so 360000 shows 100.
        int hours = time/3600;
        int minutes = (time-(hours*3600))/60;
        int seconds = time-(hours*3600)-(minutes*60);
        if(hours<10){
            hourText.setText("0"+String.valueOf(hours));
        }else{
            hourText.setText(String.valueOf(hours));
        }
        if(minutes<10){
            minuteText.setText("0"+String.valueOf(minutes));
        }else{
            minuteText.setText(String.valueOf(minutes));
        }
        if(seconds<10){
            secondText.setText("0"+String.valueOf(seconds));
        }else{
            secondText.setText(String.valueOf(seconds));
        }
    }

    private TextView noBalanceText;
    private void loadData() {

        // The dialog is built here because this request's onStart shows it, and every later
        // request reuses the same instance; it can't be cancelled by the user.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        dialog.setCancelable(false);
        Map<String,Object> params = new HashMap<>();
        params.put("orderId",orderId);

        new RestRequest.Builder<OrderpayTimeVO<PaymentVO.Pament>>()
                .url("https://www.mall.example/api/members/orders/orderPayInfo.jhtml")
                .method(2)
                .params(params)
                .clazz(OrderpayTimeVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<OrderpayTimeVO<PaymentVO.Pament>>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(OrderpayTimeVO<PaymentVO.Pament> entity) {

            // Any exception while filling the screen, e.g. a null data object, is printed and
            // swallowed, and the screen keeps what was filled up to that point.
            try {
                if (entity.isSuccess()) {
                    // The countdown starts from the remaining seconds the server reports for this
                    // order.
                    beginCountDown(entity.getData().getRemainingTime());


                    // Preselects the first channel so getPament and the button text have a value
                    // from the start; with an empty or null channel list nothing is selected.
                    if(entity.getData().getPaymentServices()!=null&&entity.getData().getPaymentServices().size()!=0){
                        entity.getData().getPaymentServices().get(0).setIsCheck(true);
                        payTypeStr=entity.getData().getPaymentServices().get(0).getPaymentName();
                    }


                    orderTypeText.setText(entity.getData().getOrderType());
                    orderSNText.setText(entity.getData().getOrderSn());
                    sn=entity.getData().getOrderSn();

                    // pamentList is the adapter's own list, so it is filled in place rather than
                    // replaced.
                    if (entity.getData().getPaymentServices() != null) {
                        pamentList.addAll(entity.getData().getPaymentServices());
                    }
                    // Every loaded channel starts selectable; getLanjinlingStatus can later switch
                    // the loanLjlpayMobilePlugin entry off.
                    for (int i=0;i<pamentList.size();i++) {
                        pamentList.get(i).setCanCheck(true);
                    }
                    // BigDecimal.valueOf uses the double's shortest decimal text, so 0.1 becomes
                    // 0.1 and not its long binary expansion.
                    garageBalance= BigDecimal.valueOf(entity.getData().getGarageBalance());
                    payAmount=BigDecimal.valueOf(entity.getData().getActualPayAmount());
                    orderPriceText.setText(String.format(priceFormat,df.format(payAmount)));

                    // priceCount reads payAmount and garageBalance, so it can only run once both
                    // are set just above.
                    priceCount();
                    showCanUseBalance(entity.getData().getActualPayAmount(), entity.getData().getGarageBalance());


                   /*
                     ***  增加优惠明细
                     */
                    orderTotalPriceText.setText(String.format(priceFormat,df.format(entity.getData().getTotalAmount())));
                    // Each discount row is shown only for a positive amount and is prefixed with a
                    // minus sign, e.g. 5 shows "-" before the price format filled with 5.00; zero
                    // or negative hides the row.
                    if (entity.getData().getPromotionDiscount() > 0) {
                        promotionDiscountLayout.setVisibility(View.VISIBLE);
                        promotionDiscountText.setText("-" + String.format(priceFormat,df.format(entity.getData().getPromotionDiscount())));
                    } else {
                        promotionDiscountLayout.setVisibility(View.GONE);
                    }

                    if (entity.getData().getCouponDiscount() > 0) {
                        couponPriceLayout.setVisibility(View.VISIBLE);
                        couponPriceText.setText("-" + String.format(priceFormat,df.format(entity.getData().getCouponDiscount())));
                    } else {
                        couponPriceLayout.setVisibility(View.GONE);
                    }


                    if (entity.getData().getBalanceDiscount() > 0) {
                        balanceDiscountLayout.setVisibility(View.VISIBLE);
                        balanceDiscountText.setText("-" +String.format(priceFormat,df.format(entity.getData().getBalanceDiscount())));
                    } else {
                        balanceDiscountLayout.setVisibility(View.GONE);
                    }

                    if (entity.getData().getOnlinePayDiscount() > 0) {
                        onlinePayDiscountLayout.setVisibility(View.VISIBLE);
                        onlinePayDiscountText.setText("-" + String.format(priceFormat,df.format(entity.getData().getOnlinePayDiscount())));
                    } else {
                        onlinePayDiscountLayout.setVisibility(View.GONE);
                    }


                    // Only the first chinaUnionPayPlugin entry is handled: it is set to mode MUP,
                    // and getUpSePayType may add copies of it for other modes the UnionPay SDK
                    // reports on this device.
                    for (int i=0;i<pamentList.size();i++) {

                        PaymentVO.Pament pamentModel=pamentList.get(i);
                        if(TextUtils.equals(pamentModel.getPluginId(), "chinaUnionPayPlugin")) {
                            // 设置银联支付为一般支付
                            pamentModel.setPayMode("MUP");
                            // 重新获取银联支付的对应支付方式
                            getUpSePayType(pamentModel);

                            break;
                        }
                    }

                    // Redraws the list after the preselect and flag changes above; entries added
                    // later by getUpSePayType trigger their own redraw.
                    depositMoreAdapter.notifyDataSetChanged();


                } else {
                    // A failed response shows the server message and closes the page, as does a
                    // transport failure below, since the page can't work without this data.
                    Toast.makeText(PayOnlineActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    finish();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
            }

            @Override
            public void onFailure(Exception ex) {
                Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
            }

            @Override
            public void onFinish(Object... objects) {
                // The dialog is closed whether the request succeeded or failed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }



    /**
     * 显示可用余额：余额足够时显示订单金额，否则显示全部余额
     */
    private void showCanUseBalance(double orderPrice,double canUseBalance){
        // Shows the lesser of balance and order amount as the usable part: balance 80 against 50
        // shows 50.00, balance 30 against 50 shows 30.00. The first argument is the raw double
        // balance, so the canUseBalanceOnly format must accept a double in that position.
        if ((canUseBalance - orderPrice)>=0) {
            deductionBalanceText.setText(String.format(canUseBalanceOnly,canUseBalance,df.format(BigDecimal.valueOf(orderPrice))));
        } else {
            deductionBalanceText.setText(String.format(canUseBalanceOnly,canUseBalance,df.format(canUseBalance)));
        }
    }


    private void canFinish(){
        // While time is above zero, leaving asks for confirmation first; once the countdown has
        // ended the page closes at once.
        if (time > 0) {
        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(PayOnlineActivity.this);
        builder.setMessage("还未支付就离开吗？");
        builder.setPositiveButton("去意已决", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        // 设置取消按钮
        builder.setNegativeButton("我点错了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.create().show();
    } else {
        finish();
    }
    }

    @Override
    protected void onResume() {
        // Dismissing here also closes the dialog for requests whose onFinish leaves it open, such
        // as validOrderInfo and the WeChat init, when the user comes back from an external payment
        // screen.
        if (dialog.isShowing()){
            dialog.dismiss();
        }
        super.onResume();
        // Reads the result of the UnionPay page started by upPay. Code "0000" with order info
        // present counts as success; any other non-empty code shows a failure toast; a null or
        // empty code is ignored.
        if(!isfrist && Utils.getResultInfo() != null ) {
            ResultInfo resultInfo = Utils.getResultInfo();
            if ( resultInfo.getRespCode() != null && !resultInfo.getRespCode().equals("")) {
                if (resultInfo.getRespCode().equals("0000")) {
                    if (ResultInfo.getOrderInfo() != null) {
                        showToast("支付成功");
                        paySuccess();
                    }
                } else {
                    showToast("支付失败");
                }
            }
        }
        if(isfrist){
            isfrist = false;
        }
        // Called on every resume, after any result has been read.
        CPGlobalInfo.init();
    }

    /**
     * 获取银联支付的相应的方式
     */
    private void getUpSePayType(final PaymentVO.Pament pament){
        // Asks the UnionPay SDK which pay type the device offers; for each recognised seType a
        // copy of the entry is added with its own pay mode and the name the SDK reports, while
        // unrecognised types and errors add nothing.
        Utils.getSEPayinfo(PayOnlineActivity.this,new UPQuerySEPayInfoCallback(){
            @Override
            public void onResult(String seName,String seType,int cardNumbers, Bundle reserved){
                // The JSON round trip builds an independent copy, so changing its mode and name
                // leaves the MUP entry as it was; the copy also carries the original's isCheck and
                // canCheck values.
                PaymentVO.Pament pamentModel=gson.fromJson(gson.toJson(pament), new TypeToken<PaymentVO.Pament>(){}.getType());
                if (TextUtils.equals("04",seType)) {
                    pamentModel.setPayMode("HWP");
                    pamentModel.setPaymentName(seName);
                    pamentList.add(pamentModel);

                    depositMoreAdapter.notifyDataSetChanged();
                }else if (TextUtils.equals("25",seType)) {
                    pamentModel.setPayMode("XMP");
                    pamentModel.setPaymentName(seName);
                    pamentList.add(pamentModel);

                    depositMoreAdapter.notifyDataSetChanged();
                }else if (TextUtils.equals("02",seType)) {
                    pamentModel.setPayMode("SXP");
                    pamentModel.setPaymentName(seName);
                    pamentList.add(pamentModel);

                    depositMoreAdapter.notifyDataSetChanged();
                }

            }

            @Override
            public void onError(String seName,String seType,String errorCode, String errorDesc){}

        });

    }

    /**
     * 余额支付
     */
    private void payByBalance() {
        // Charges the full payAmount to balance; checkXxIcon only calls this when the box is
        // checked and balance is at least payAmount.
        Long userId = PreferenceUtil.getInstance(this).getUserId();
        Map<String,Object> params = new HashMap<>();
        params.put("memberUserId", userId);
        params.put("orderId", orderId);
        // The amount is sent as BigDecimal text, so 100 goes as "100" and 99.5 as "99.5", with no
        // fixed scale.
        params.put("orderAmount", payAmount.toString());

        new RestRequest.Builder<BaseVO>()
                .url("https://www.mall.example/api/orders/balancePay.jhtml")
                .method(2)
                .params(params)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO entity) {
                if (entity.isSuccess()) {
                    paySuccess();
                } else {
                    Toast.makeText(PayOnlineActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception ex) {
                Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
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
     * 校验订单后发起所选方式的支付
     */
    private void checkXxIcon() {
        Long userId = PreferenceUtil.getInstance(this).getUserId();
        Map<String,Object> params = new HashMap<>();
        params.put("memberUserId", userId);
        params.put("orderId", orderId);
        // usedBalance is the lesser of balance and payAmount: balance 30 against 100 sends 30,
        // balance 120 sends 100. Without balance the key is left out.
        if(checkUseBalance.isChecked()){
            if (garageBalance.doubleValue() - payAmount.doubleValue() >= 0) {
                params.put("usedBalance", payAmount.toString());
            } else {
                params.put("usedBalance", garageBalance.toString());
            }
        }

        new RestRequest.Builder<PayOnlineCheckSuccessVO>()
                .url("https://www.mall.example/api/orders/validOrderInfo.jhtml")
                .method(2)
                .params(params)
                .clazz(PayOnlineCheckSuccessVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<PayOnlineCheckSuccessVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PayOnlineCheckSuccessVO entity) {
                if (entity.isSuccess()) {
                    // 若有订单号，以返回值为准
                    if (!TextUtils.isEmpty(entity.getData().getOrderSn())) {
                        // Later init requests send this returned serial when the server gives one.
                        sn = entity.getData().getOrderSn();
                    }

                    //余额支付
                    if (checkUseBalance.isChecked() && (garageBalance.doubleValue() >= payAmount.doubleValue())) {
                        // 用户余额支付
                        payByBalance();

                    } else {
                        //第三方支付
                        PaymentVO.Pament pament =getPament();
                        // With no channel selected the flow stops here; this request's onFinish
                        // does not close the dialog, so it is closed here by hand.
                        if (pament == null) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            Toast.makeText(PayOnlineActivity.this, "请选择支付方式", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Reset on every attempt so a balance split from an earlier attempt is not
                        // sent again.
                        payOnlineExtrasVO=null;
                        if (checkUseBalance.isChecked()) {
                            // Reaching this line means balance is below payAmount, so the whole
                            // balance is used and actualPayAmount is the remainder, e.g. 30 and 70
                            // for balance 30 against 100.
                            payOnlineExtrasVO = new PayOnlineExtrasVO();
                            payOnlineExtrasVO.setUsedBalance(String.valueOf(garageBalance.toString()));
                            payOnlineExtrasVO.setActualPayAmount(getRawPrice().toString());
                        }

                        // pay99billPlugin and ccbMobilePlugin both use the web page flow of
                        // getKuaiqianData; a plugin id that matches no branch starts nothing.
                        if (pament.getPluginId().equals("pay99billPlugin")) {
                            //快钱支付
                            getKuaiqianData(pament.getPaymentId(),payOnlineExtrasVO);

                        } else if (pament.getPluginId().equals("alipayMobilePlugin")) {
                            //支付宝支付
                            getAlipayData(pament.getPaymentId(),payOnlineExtrasVO);

                        } else if (pament.getPluginId().equals("weixinpayMobilePlugin")) {
                            //微信支付
                            getWeixinpayData(pament.getPaymentId(),payOnlineExtrasVO);
                        } else if (pament.getPluginId().equals("ccbMobilePlugin")) {
                            //建行快捷支付
                            getKuaiqianData(pament.getPaymentId(),payOnlineExtrasVO);
                        } else if(pament.getPluginId().equals("loanLjlpayMobilePlugin")){
                            //蓝金灵支付
                            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(PayOnlineActivity.this);
                            // This channel asks for confirmation first; cancelling also closes the
                            // activity's progress dialog, which is still showing from this
                            // request.
                            builder.setTitle("提示");
                            builder.setMessage("确定要使用蓝金灵支付吗？");
                            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // payOnlineExtrasVO is a field, so the value read here is the
                                    // one current when the button is pressed.
                                    getLanjinlingData(pament.getPaymentId(),payOnlineExtrasVO);
                                    dialog.dismiss();
                                }
                            });
                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    if (PayOnlineActivity.this.dialog!= null && PayOnlineActivity.this.dialog.isShowing()) {
                                        PayOnlineActivity.this.dialog.dismiss();
                                    }
                                }
                            });
                            builder.create().show();
                        }else if (pament.getPluginId().equals("chinaUnionPayPlugin")) {
                            //银联支付
                            getUNpayData(pament.getPaymentId(),pament);
                        }

                    }
                } else {
                    // Validation failed: close the dialog and show the server message; nothing is
                    // charged.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    Toast.makeText(PayOnlineActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception ex) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

            }
        });
    }
    /**
     * Opens the UnionPay SDK's payment activity with the server-built order info and mode "00";
     * its outcome is read back in onResume through Utils.getResultInfo.
     */
    public void upPay(String infoStr){
        Intent intent = new Intent(this, MainActivity.class);
        intent.putExtra("orderInfo", infoStr);
        intent.putExtra("mode", "00");
        startActivity(intent);
    }

    /**
     * 银联支付
     */
    private void getUNpayData(int id,PaymentVO.Pament pament){
        // The extras sent here hold only riskData with the entry's pay mode, e.g.
        // {"PayMode":"MUP"} for the base entry or the mode of an added copy.
        PayOnlineExtrasVO payOnlineExtrasVO=new PayOnlineExtrasVO();
        if (!TextUtils.isEmpty(pament.getPayMode())) {
            String riskData = "{\"PayMode\":\"" +pament.getPayMode()+"\"}";
            payOnlineExtrasVO.setRiskData(riskData);
        }

        //银联Union ID为“chinaUnionPayPlugin”
        Map<String,Object> params = new HashMap<>();
        // The five init methods send the same fields, namely channel id, payer type, payerId from
        // the garageId preference, getRawPrice, order type and sn, and differ in extras and in
        // what they do with the answer.
        params.put("paymentId", id);
        params.put("payerType", "garage");
        params.put("payerId", memberId);
        params.put("amount", getRawPrice());
        params.put("orderType", "XmallOrder");
        params.put("orderSn", sn);
        if (payOnlineExtrasVO != null) {
            params.put("extras", gson.toJson(payOnlineExtrasVO));
        }
        Logger.i(params.toString());
        new RestRequest.Builder<PamentKuaiqianVO>()
                .url("https://www.mall.example/api/payment/order/init.jhtml")
                .method(2)
                .params(params)
                .clazz(PamentKuaiqianVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO entity) {

                try {
                    if (entity.isSuccess()) {
                        // paymentSn is kept for the server notify in onPaySuccess.
                        paymentSn=entity.getData().getPaymentSn();
                        upPay(entity.getData().getParameterString());
                    }else {
                        Toast.makeText(PayOnlineActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();

                    }



                }catch (Exception e){
                    e.printStackTrace();
                }



            }

            @Override
            public void onFailure(Exception ex) {

                Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish(Object... objects) {
                if (dialog.isShowing()){
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 微信支付
     */
    private void getWeixinpayData(int id,PayOnlineExtrasVO extrasVO){
        //微信支付ID为“weixinpayMobilePlugin”

        Map<String,Object> params = new HashMap<>();
        // Same init request as the other channels; the answer carries the parameters the WeChat
        // SDK needs.
        params.put("paymentId", id);
        params.put("payerType", "garage");
        params.put("payerId", memberId);
        params.put("amount", getRawPrice());
        params.put("orderType", "XmallOrder");
        params.put("orderSn", sn);
        if (extrasVO != null) {
            params.put("extras", gson.toJson(extrasVO));
        }
        Logger.i(params.toString());
        new RestRequest.Builder<PamentKuaiqianVO>()
                .url("https://www.mall.example/api/payment/order/init.jhtml")
                .method(2)
                .params(params)
                .clazz(PamentKuaiqianVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO entity) {

                try {
                    if (entity.isSuccess()) {

                        // The map must hold the keys goWeChatPay reads, such as appid, prepayid
                        // and sign.
                        Map<String, String> map = entity.getData().getParameters();
                        paymentSn=entity.getData().getPaymentSn();
                        goWeChatPay(map);
                    }else{
                        Toast.makeText(PayOnlineActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();

                    }



                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception ex) {

                Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();

            }

            @Override
            public void onFinish(Object... objects) {


            }
        });



    }

    /**
     * 微信支付
     */
    private void goWeChatPay(final Map<String, String> map) {
        // Without the WeChat app installed the flow stops with a toast and no request is sent to
        // the SDK.
        Boolean supported =  isWXAppInstalledAndSupported();
        if (!supported) {
            Toast.makeText(this, "请先安装微信，才可以使用微信支付",
                    Toast.LENGTH_SHORT).show();
            return;
        }

        // Sending runs on a new thread; Looper.prepare lets the toast in the catch block be
        // created there, and Looper.loop then keeps that thread running its message queue.
        new Thread(new Runnable() {
            public void run() {
                Looper.prepare();
                try {
                    PayReq request = new PayReq();
                    // Each field maps one to one from a lower-case server key to the PayReq field;
                    // a missing key leaves that field null.
                    request.appId         = map.get("appid");
                    request.partnerId     = map.get("partnerid");
                    request.prepayId      = map.get("prepayid");
                    request.nonceStr      = map.get("noncestr");
                    request.timeStamp     = map.get("timestamp");
                    request.packageValue  = map.get("package");
                    request.sign          = map.get("sign");
                    request.extData       = "app data"; // optional
                    Logger.i("map-------"+new Gson().toJson(map));
                    Logger.i("map-------"+new Gson().toJson(request));

                    // The outcome comes back later as a WeixinPayResultEvent on the bus.
                    api.sendReq(request);

                }catch (Exception e) {
                    Log.e("PAY_GET", "异常：" + e.getMessage());
                    Toast.makeText(PayOnlineActivity.this, "异常：" + e.getMessage(),
                            Toast.LENGTH_SHORT).show();
                }
                Looper.loop();
            }
        }).start();
    }

    @Subscribe
    public void onWeixinPayOk(WeixinPayResultEvent event) {
        // Only value 0 counts as success; other values are ignored without a message.
        if (event.value == 0) {
            paySuccess();
        }
    }

    private boolean isWXAppInstalledAndSupported() {
        // Builds a fresh API instance and checks only that the WeChat app is installed.
        IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");

        boolean isWXAppInstalled = msgApi.isWXAppInstalled();
        return isWXAppInstalled;
    }

    /**
     * 蓝金灵支付，第一接口
     */
    private void getLanjinlingData(int id, PayOnlineExtrasVO extrasVO) {
        Map<String,Object> params = new HashMap<>();
        // Same init request as the other channels; the answer gives the URL for the second step.
        params.put("paymentId", id);
        params.put("payerType", "garage");
        params.put("payerId", memberId);
        params.put("amount", getRawPrice());
        params.put("orderType", "XmallOrder");
        params.put("orderSn", sn);
        if (extrasVO != null) {
            params.put("extras", gson.toJson(extrasVO));
        }
        Logger.i(params.toString());
        new RestRequest.Builder<PamentKuaiqianVO>()
                .url("https://www.mall.example/api/payment/order/init.jhtml")
                .method(2)
                .params(params)
                .clazz(PamentKuaiqianVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(final PamentKuaiqianVO paymentVO) {
                try {
                    if (paymentVO.isSuccess()) {
                        // The second request starts from a new thread with the requestUrl the
                        // server returned; the payment only counts as done if that request reports
                        // success.
                        new Thread() {
                            @Override
                            public void run() {
                                getLanjinlingTwoData(paymentVO.getData().getRequestUrl());
                            }
                        }.start();

                    } else {
                        Toast.makeText(PayOnlineActivity.this, paymentVO.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception ex) {
                Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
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
     * 蓝金灵支付，第二接口
     */
    private void getLanjinlingTwoData(String requestUrl) {
        // Fetches the server-given URL with no params; a success answer is taken as paid and leads
        // to paySuccess.
        new RestRequest.Builder<BaseVO>()
                .url(requestUrl)
                .method(1)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO entity) {
                try {
                    if (entity.isSuccess()) {
                        //支付成功
                        paySuccess();
                    } else {
                        Toast.makeText(PayOnlineActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception ex) {
                Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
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
     * 快钱支付
     */
    private void getKuaiqianData(int id,PayOnlineExtrasVO extrasVO){
        //快钱支付ID为“pay99billPlugin”
        Map<String,Object> params = new HashMap<>();
        // Same init request as the other channels; the answer gives a request URL and parameters
        // for a web page.
        params.put("paymentId", id);
        params.put("payerType", "garage");
        params.put("payerId", memberId);
        params.put("amount", getRawPrice());
        params.put("orderType", "XmallOrder");
        params.put("orderSn", sn);
        if (extrasVO != null) {
            params.put("extras", gson.toJson(extrasVO));
        }
        Logger.i(params.toString());

        new RestRequest.Builder<PamentKuaiqianVO>()
                .url("https://www.mall.example/api/payment/order/init.jhtml")
                .method(2)
                .params(params)
                .clazz(PamentKuaiqianVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO entity) {

                try {
                    if (entity.isSuccess()) {
                        Map<String, String> map = entity.getData().getParameters();
                        String parameterString="";
                        // Builds key=value& pairs in the map's iteration order, encoding values as
                        // UTF-8 form data where a space becomes +, and leaving keys as they are;
                        // {a: "x y"} gives "a=x+y&", trailing & included.
                        for (Object entry : map.keySet()) {
                            //拼接结果
                            parameterString = parameterString + entry + "=" + URLEncoder.encode(map.get(entry), "UTF-8") + "&";
                        }

                        String tempUrl =entity.getData().getRequestUrl()+"?"+parameterString;

                        // The payment page runs in HtmlRebackActivity with the order id; no
                        // callback in this class receives that page's result.
                        Intent intent = new Intent(PayOnlineActivity.this, HtmlRebackActivity.class);
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("url", tempUrl);
                        startActivity(intent);

                    } else {
                        Toast.makeText(PayOnlineActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }


            }

            @Override
            public void onFailure(Exception ex) {

                Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();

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
     * 支付宝支付
     */
    private void getAlipayData(int id,PayOnlineExtrasVO extrasVO){
        //alipayMobilePlugin支付宝支付

        Map<String,Object> params = new HashMap<>();
        // Same init request as the other channels; the answer carries the signed order string for
        // the Alipay SDK.
        params.put("paymentId", id);
        params.put("payerType", "garage");
        params.put("payerId", memberId);
        params.put("amount", getRawPrice());
        params.put("orderType", "XmallOrder");
        params.put("orderSn", sn);
        if (extrasVO != null) {
            params.put("extras", gson.toJson(extrasVO));
        }
        Logger.i(params.toString());
        new RestRequest.Builder<PamentKuaiqianVO>()
                .url("https://www.mall.example/api/payment/order/init.jhtml")
                .method(2)
                .params(params)
                .clazz(PamentKuaiqianVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<PamentKuaiqianVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(PamentKuaiqianVO entity) {

                try {
                    if (entity.isSuccess()) {
                        // paymentSn is kept for the server notify in onPaySuccess.
                        paymentSn=entity.getData().getPaymentSn();
                        payByAliPay(entity.getData().getParameterString());
                    } else {
                        Toast.makeText(PayOnlineActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception ex) {
                Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

                if (dialog.isShowing()) {
                    dialog.dismiss();
                }

            }
        });
    }

    private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;

    /**
     * Created on the main thread with the activity, so results that payByAliPay's worker thread
     * posts are handled there.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    /**
                     * 对于支付结果，请商户依赖服务端的异步通知结果。同步通知仅作为支付结束的通知。
                     */

                    payResult.getResult();

                    // The status is taken from the raw SDK result string that PayResult parses.
                    String resultStatus = payResult.getResultStatus();

                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        // paySuccess opens the next screen and finishes this one before the toast
                        // appears.
                        paySuccess();
                        Toast.makeText(PayOnlineActivity.this, "支付成功", Toast.LENGTH_SHORT)
                                .show();
                    } else if (TextUtils.equals(resultStatus, "8000")) {
                        Toast.makeText(PayOnlineActivity.this, "支付结果确认中",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // 判断resultStatus 为非“9000”则代表可能支付失败
                        // “8000”代表支付结果还在等待确认，
                        // 最终交易是否成功以服务端异步通知为准

                        Toast.makeText(PayOnlineActivity.this, "支付失败",
                                Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                // Shows msg.obj as the check result.
                case SDK_CHECK_FLAG: {
                    Toast.makeText(PayOnlineActivity.this, "检查结果为：" + msg.obj,
                            Toast.LENGTH_SHORT).show();
                    break;
                }
                default:
                    break;
            }
        }
    };
    /**
     * 用支付宝支付
     */
    private void payByAliPay(final String payInfo) {
        // PayTask.pay blocks until the user leaves the Alipay UI, so it runs on a worker thread;
        // true asks the SDK to show its loading indicator, and the raw result string goes to
        // mHandler as SDK_PAY_FLAG.
        Runnable payRunnable = new Runnable() {
            @Override
            public void run() {
                PayTask alipay = new PayTask(PayOnlineActivity.this);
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

    /**
     * 支付成功，通知服务端支付结果
     */
    public void onPaySuccess(){
        // paymentSn is set only by the UnionPay, WeChat and Alipay init answers; for other paths
        // the notify is skipped unless an earlier attempt already set it. The reply is ignored and
        // a failure is only printed.
        if (!TextUtils.isEmpty(paymentSn)) {
            String url = String.format("https://www.mall.example/api/payment/app/notify/async/%1$s.jhtml", paymentSn);
            new RestRequest.Builder<BaseVO>()
                    .url(url)
                    .method(1)
                    .clazz(BaseVO.class)
                    .flag(TAG)
                    .setContext(this)
                    .build().request(new RestCallback<BaseVO>() {
                @Override
                public void onStart() {
                    dialog.show();
                }

                @Override
                public void onSuccess(BaseVO entity) {
                }

                @Override
                public void onFailure(Exception ex) {
                    ex.printStackTrace();
                }

                @Override
                public void onFinish(Object... objects) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            });
        }
    }

    private void paySuccess() {
        // The notify is started but not awaited: the next screen opens and this page finishes
        // right after, so its callbacks may run after finish.
        onPaySuccess();
        Intent intent = new Intent(PayOnlineActivity.this, OrderSubmitActivity.class);
        intent.putExtra("orderId", orderId);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        // Any receiver from an earlier onStart is dropped first, so repeated start cycles keep a
        // single registration; onDestroy removes the last one.
        if (payReceiver != null) unregisterReceiver(payReceiver);
        payReceiver = new PayOnlineBroadcastReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction("velrotia.xmall.orderPayFinish");
        // No sender permission is required, and with no scheduler onReceive runs on the main
        // thread.
        registerReceiver(payReceiver, filter, null, null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Removing pending countdown ticks stops the handler from touching views after destroy.
        unregisterReceiver(payReceiver);
        handler.removeCallbacksAndMessages(null);
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        BusProvider.getBus().unregister(this);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes through canFinish for the leave confirmation.
        if(keyCode == KeyEvent.KEYCODE_BACK ) {
            canFinish();
        }
        return false;
    }

    /**
     *
     *蓝金灵支付方式查询
     */
    public void getLanjinlingStatus() {

        // Queries the loan accounts for this order and user with user type "Garage".
        String url = String.format("https://www.mall.example/api/payment/services/loanAccount.jhtml?orderId=%1$s&userId=%2$s&userType=%3$s",orderId,userId,"Garage");
        new RestRequest.Builder<LanjinlingQueryVO>()
                .url(url)
                .method(1)
                .clazz(LanjinlingQueryVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<LanjinlingQueryVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(LanjinlingQueryVO entity) {
                try {
                    if (entity.isSuccess()) {

                        // Only accounts of type Ljl change the list; for each one, the
                        // loanLjlpayMobilePlugin entry gets a suffix and a selectable flag, and
                        // every other channel is made selectable.
                        if(entity.getData().getLoanAccount().size()!=0){
                            for (int i = 0; i < entity.getData().getLoanAccount().size(); i++) {
                                LanjinlingQueryVO.DataBean.LoanAccountBean loanAccountBean= entity.getData().getLoanAccount().get(i);
                                if (TextUtils.equals(loanAccountBean.getLoanType(), "Ljl")) {
                                    for (int m = 0; m < pamentList.size(); m++) {
                                        PaymentVO.Pament pamentModel= pamentList.get(m);
                                        if(pamentModel.getPluginId().equals("loanLjlpayMobilePlugin") ){
                                            if(TextUtils.equals(loanAccountBean.getStatus(), "success")) {
                                                // Shows the credit balance in the price format next
                                                // to the channel name.
                                                pamentModel.setNameSuffix("信贷余额：" + String.format(priceFormat,df.format(loanAccountBean.getCreditBalance())));
                                                //判断信贷余额是否足够支付
                                                if (loanAccountBean.getCreditBalance()>= payAmount.doubleValue()) {
                                                    pamentModel.setCanCheck(true);
                                                }else{
                                                    pamentModel.setCanCheck(false);
                                                }
                                            } else {

                                                // A status other than success shows its status text
                                                // and disables the channel.
                                                pamentModel.setNameSuffix(loanAccountBean.getStatusText());
                                                pamentModel.setCanCheck(false);
                                            }

                                            // Stored so that tapping a disabled entry can explain
                                            // why in the item click listener.
                                            pamentModel.setMessgeText(loanAccountBean.getMessageText());

                                            // Free days are set only when the server sends a
                                            // non-empty value.
                                            if (!TextUtils.isEmpty(loanAccountBean.getInterestFreeDays())) {
                                                pamentModel.setFreeDays(loanAccountBean.getInterestFreeDays());
                                            }
                                        }else{

                                            pamentModel.setCanCheck(true);
                                        }
                                    }
                                }
                            }

                            // The list is redrawn only when at least one loan account came back.
                            depositMoreAdapter.notifyDataSetChanged();
                        }


                    } else {
                        Toast.makeText(PayOnlineActivity.this, entity.getMsg(), Toast.LENGTH_SHORT).show();

                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Exception ex) {


                    Toast.makeText(PayOnlineActivity.this, ex.getMessage(), Toast.LENGTH_SHORT).show();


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
     * 支付完成广播，收到后关闭页面
     */
    public class PayOnlineBroadcastReciever extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with the registered action closes this page.
            finish();
        }
    }


    private class PayOnlineOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.gotoPayBtn :
                    // Once the countdown reaches zero paying is refused with a timeout toast and
                    // no request is sent.
                    if (time > 0 ) {
                        checkXxIcon();
                    } else {
                        Toast.makeText(PayOnlineActivity.this, "订单超时" ,Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.backBtn :
                    canFinish();
                    break;
                default:
                    break;
            }
        }

    }

    class DepisitTypeOnItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // A disabled channel only explains itself: its message text if set, otherwise its name
            // plus a fixed suffix.
            if(pamentList.get(position).isCanCheck()) {
                // Selecting clears every other check first, so the tapped entry becomes the one
                // getPament returns; tapping the selected entry again leaves it selected.
                if (!pamentList.get(position).isCheck()) {
                    for (int i=0;i<pamentList.size();i++) {
                        if (pamentList.get(i).isCheck()) {
                            pamentList.get(i).setIsCheck(false);
                        }
                    }
                    pamentList.get(position).setIsCheck(true);
                    depositMoreAdapter.notifyDataSetChanged();
                    payTypeStr=pamentList.get(position).getPaymentName();
                }

                // loanLjlpayMobilePlugin can't be combined with balance, so picking it turns
                // balance off and shows the list again, like the refusal in useBalanceLayout's
                // handler.
                if(TextUtils.equals(pamentList.get(position).getPluginId(),"loanLjlpayMobilePlugin")&&checkUseBalance.isChecked()){

                    checkUseBalance.setChecked(false);
                    payTypeList.setVisibility(View.VISIBLE);
                }
                // Runs after every enabled tap so the button shows the new channel name and
                // fee-inclusive price.
                priceCount();


            }else{
                if(!TextUtils.isEmpty(pamentList.get(position).getMessgeText())) {

                    Toast.makeText(PayOnlineActivity.this, pamentList.get(position).getMessgeText(), Toast.LENGTH_SHORT).show();

                }else{
                    Toast.makeText(PayOnlineActivity.this, pamentList.get(position).getPaymentName()+"不能选择", Toast.LENGTH_SHORT).show();

                }
            }

        }
    }
}
