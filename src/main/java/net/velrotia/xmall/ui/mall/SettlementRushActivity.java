/*
 * Drives the checkout screen for a flash-sale purchase of a single product. Setup reads the user
 * and member ids from preferences and the product id and quantity from the launching intent.
 * initData posts them to the deal-info endpoint, and updataData fills the price, item, consignee,
 * balance and shipping-level views from the reply. An order can be submitted only when the account
 * balance covers the subtotal and a logistics firm has been picked on a separate screen;
 * submitOrder then posts the receiver, product, quantity, level, firm and memo, and hands the new
 * order id to the order-submitted screen. Picker results come back through onActivityResult, which
 * updates the shared fields receiverId, selectLogistic, logisticId and logisticName; an address
 * change reloads the page and clears the chosen firm.
 */
package net.velrotia.xmall.ui.mall;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.SettlementLogisticsBean;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.mycenter.MyDepositMoreActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.OrderCreateRushVO;
import net.velrotia.xmall.vo.SettlementRushVO;

/**
 * 秒杀提交订单结算页面
 */
public class SettlementRushActivity extends BaseActivity {
    /**
     * Passed as the request flag to both network calls, so the info and order requests carry the
     * same tag.
     */
    private String TAG = "SettlementActivity";
    private TextView settlementPriceText;
    private Button settlementSubBtn;
    private RelativeLayout acLoding;
    private RelativeLayout footLayout;
    private LinearLayout orderItemLayout;
    private TextView consigneesNameText;
    private TextView consigneesPhoneText;
    private TextView consigneesAddressText;
    private TextView allPriceText;
    private TextView productPriceText;
    private TextView freightPriceText;

    private LinearLayout addressCheckLayout;

    private RadioButton onlineCheckBox;

    private ProgressDialog dialog;
    /**
     * Set from every info reply and handed to the deposit screen; it stays null until the first
     * reply arrives.
     */
    private BigDecimal balance;
    private TextView balancePriceText;
    private TextView balanceNeedPayPriceText;
    private TextView deductionBalanceText;
    private LinearLayout useBalanceView;
    private LinearLayout useBalanceLayout;

    private LinearLayout useBalanceNotEnoughView;
    private RelativeLayout useBalanceNotEnoughLayout;
    private TextView noticeText;
    private Button pamentBtn;

    private Long garageId;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Format template from resources, filled by String.format with an amount already run through
     * df, for example 12 becomes "12.00" before insertion.
     */
    private String price;
    /**
     * Template for the not-enough notice, filled with the formatted balance in the same way as
     * price.
     */
    private String notEnoughStr;


    private String userId;
    private String productId;
    /**
     * Both arrive as string extras from the launching intent and are forwarded unchanged to both
     * endpoints.
     */
    private String quantity;
    /**
     * Null until the first info reply or an address result; afterwards it holds the server's
     * receiver id and is sent back on every reload and with the order.
     */
    private String receiverId;

    /**
     * Always prints two decimals and at least one integer digit: 12 gives "12.00" and 0.5 gives
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private double xxCoinRate;

    private int usedXcion;
    private BigDecimal usedbalance;

    private boolean isOnLine = false;
    private boolean isCashOnDelivery = true;

    private String canUseBalanceOnly;

    private double totalPrice;
    private int coinBalance;

    private TextView logisticsDetailText;
    private RelativeLayout logisticsLayout;
    private ImageView iconImg;
    private TextView depositTypeText;
    private TextView poundageText;
    private RelativeLayout logisticsSelectLayout;
    private TextView logisticsSelectDetailText;
    private EditText memoText;

    /**
     * Name of the chosen shipping level; empty until the server's default level is matched, and
     * sent as logisticsLevel only when non-empty.
     */
    private String selectLogistic = "";
    /**
     * Rebuilt on each info reply; passed to the level picker and searched by name when that picker
     * returns.
     */
    private SettlementLogisticsBean settlementLogisticsBean;
    /**
     * logisticId and logisticName are filled only by the firm picker's result; an empty
     * logisticName blocks submitOrder.
     */
    private String logisticId;
    private String logisticName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initUI must run before initData, because initData reads garageId, productId and quantity
        // set there and its callbacks touch views found there. Any exception during setup is only
        // printed, leaving the activity open.
        try {
            super.onCreate(savedInstanceState);

            setContentView(R.layout.activity_settlement_rush);

            initBackBtn();
            initUI();
            initData();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        // A missing userId preference defaults to 0 and becomes "0"; a missing garageId defaults
        // to 1, and garageId is what initData sends as memberId.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 1);

        price = getResources().getString(R.string.price);
        notEnoughStr = getResources().getString(R.string.not_enough_account);


        quantity = getIntent().getStringExtra("quantity");
        productId = getIntent().getStringExtra("productId");

        settlementPriceText = (TextView) findViewById(R.id.settlementPriceText);
        settlementSubBtn = (Button) findViewById(R.id.settlementSubBtn);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        footLayout = (RelativeLayout) findViewById(R.id.footLayout);
        orderItemLayout = (LinearLayout) findViewById(R.id.orderItemLayout);
        consigneesNameText = (TextView) findViewById(R.id.consigneesNameText);
        consigneesPhoneText = (TextView) findViewById(R.id.consigneesPhoneText);
        consigneesAddressText = (TextView) findViewById(R.id.consigneesAddressText);
        allPriceText = (TextView) findViewById(R.id.allPriceText);
        productPriceText = (TextView) findViewById(R.id.productPriceText);
        freightPriceText = (TextView) findViewById(R.id.freightPriceText);
        balancePriceText = (TextView) findViewById(R.id.balancePriceText);
        balanceNeedPayPriceText = (TextView) findViewById(R.id.balanceNeedPayPriceText);

        addressCheckLayout = (LinearLayout) findViewById(R.id.addressCheckLayout);
        // Shares SettlementOnClickListener, which tells the clicked view apart by id.
        addressCheckLayout.setOnClickListener(new SettlementOnClickListener());

        useBalanceView = (LinearLayout) findViewById(R.id.useBalanceView);
        useBalanceLayout = (LinearLayout) findViewById(R.id.useBalanceLayout);
        deductionBalanceText = (TextView) findViewById(R.id.deductionBalanceText);

        onlineCheckBox = (RadioButton) findViewById(R.id.onlineCheckBox);

        onlineCheckBox.setChecked(true);

        useBalanceNotEnoughLayout = (RelativeLayout) findViewById(R.id.useBalanceNotEnoughLayout);
        useBalanceNotEnoughView = (LinearLayout) findViewById(R.id.useBalanceNotEnoughView);
        noticeText = (TextView) findViewById(R.id.noticeText);
        pamentBtn = (Button) findViewById(R.id.pamentBtn);

        // Opens the deposit screen with the current balance, which is still null if tapped before
        // the first reply.
        pamentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettlementRushActivity.this, MyDepositMoreActivity.class);
                intent.putExtra("balance", balance);
                startActivity(intent);
            }
        });

        logisticsDetailText = (TextView) findViewById(R.id.logisticsDetailText);
        logisticsLayout = (RelativeLayout) findViewById(R.id.logisticsLayout);
        iconImg = (ImageView) findViewById(R.id.iconImg);
        depositTypeText = (TextView) findViewById(R.id.depositTypeText);
        poundageText = (TextView) findViewById(R.id.poundageText);
        logisticsSelectLayout = (RelativeLayout) findViewById(R.id.logisticsSelectLayout);
        logisticsSelectDetailText = (TextView) findViewById(R.id.logisticsSelectDetailText);
        memoText = (EditText) findViewById(R.id.memoText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Branches on the result code the returning screen sets, not on the request code it was
        // started with, so each picker is recognised by what it returns.
        switch (resultCode) {
            case RESULT_OK:
                // Looks the returned name up in the current level list; the first match updates
                // the label, description and icon, and with no match the views stay as they were.
                selectLogistic = data.getStringExtra("name");
                for (int i = 0; i < settlementLogisticsBean.getLogistics().size(); i++) {
                    SettlementLogisticsBean.SettlementLogistic settlementLogistic = settlementLogisticsBean.getLogistics().get(i);
                    if (selectLogistic.equals(settlementLogistic.getName())) {
                        depositTypeText.setText(settlementLogistic.getText());
                        if (!TextUtils.isEmpty(settlementLogistic.getDescription())) {
                            poundageText.setText(settlementLogistic.getDescription());
                        } else {
                            poundageText.setText("");
                        }
                        imageLoader.displayImage(settlementLogistic.getIcon(), iconImg, XmallApplication.defaultOptions, null);
                        break;
                    }
                }
                break;
            case 1:
                // 如果有更改地址则从新加载页面
                receiverId = data.getStringExtra("receiverId");
                // initData is asynchronous, so the firm choice below is cleared at once, before
                // the new reply arrives; the user must then pick a firm again before submitting.
                initData();
                logisticsSelectDetailText.setText("");
                logisticId = "";
                logisticName = "";
                break;
            case 500:
                // An empty returned name leaves the previous firm choice in place.
                String rtnLogisticId = data.getStringExtra("logisticId");
                String rtnLogisticName = data.getStringExtra("logisticName");
                if (!TextUtils.isEmpty(rtnLogisticName)) {
                    logisticsSelectDetailText.setText(rtnLogisticName);
                    logisticId = rtnLogisticId;
                    logisticName = rtnLogisticName;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData() {
        // memberId carries garageId, not userId; String.valueOf turns a missing productId or
        // quantity extra into the text "null".
        Map<String, Object> params = new HashMap<>();
        params.put("memberId", String.valueOf(garageId));
        params.put("productId", String.valueOf(productId));
        params.put("quantity", String.valueOf(quantity));
        // receiverId is left out until one is known, which on the first load is only after an
        // address result.
        if (!TextUtils.isEmpty(receiverId)) {
            params.put("receiverId", receiverId);
        }

        LogUtil.log(params.toString());
        new RestRequest.Builder<Object>()
                .url("https://www.mall.example/api/lightingDeal/info.jhtml")
                .params(params)
                .method(2)
                .clazz(SettlementRushVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<SettlementRushVO>() {
                    @Override
                    public void onStart() {
                        // Hiding the footer keeps the submit button out of reach while the page
                        // loads.
                        acLoding.setVisibility(View.VISIBLE);
                        footLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(SettlementRushVO event) {
                        // On an unsuccessful reply, and in onFailure below, the screen shows a
                        // message and closes, so it never stays open without data.
                        if (event.isSuccess()) {
                            acLoding.setVisibility(View.GONE);
                            footLayout.setVisibility(View.VISIBLE);
                            updataData(event.getData());
                        } else {
                            Toast.makeText(SettlementRushActivity.this, event.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(SettlementRushActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        finish();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                    }
                });
    }

    private void updataData(SettlementRushVO.SettlementRushData event) {

        // The firm row becomes clickable only here, after receiverId is known, because the firm
        // picker is given that id.
        logisticsSelectLayout.setOnClickListener(new SettlementOnClickListener());
        // Replaces any earlier receiverId with the server's, so the next reload or order uses the
        // address the server returned.
        receiverId = String.valueOf(event.getReceiverId());

        /////////// item ///////////
        allPriceText.setText(String.format(price, df.format(event.getSubTotal())));
        productPriceText.setText(String.format(price, df.format(event.getGoodsAmount())));
        freightPriceText.setText(String.format(price, df.format(event.getSubFreight())));
        settlementPriceText.setText(String.format(price, df.format(event.getSubTotal())));

        // Cleared first so a reload after an address change does not stack a second item row;
        // exactly one row is added.
        orderItemLayout.removeAllViews();

        View convertView = LayoutInflater.from(this).inflate(R.layout.item_settlement, null);

        ImageView orderImage = (ImageView) convertView.findViewById(R.id.orderImage);
        TextView productNameText = (TextView) convertView.findViewById(R.id.settlementProductName);
        TextView itemQuantityText = (TextView) convertView.findViewById(R.id.settlementItemQuantity);
        TextView productTypeText = (TextView) convertView.findViewById(R.id.settlementProductType);
        TextView itemPriceText = (TextView) convertView.findViewById(R.id.settlementItemPrice);
        TextView tv_product_sn = (TextView) convertView.findViewById(R.id.tv_product_sn);   //商品编码


        tv_product_sn.setText(event.getProdSn());

        imageLoader.displayImage(event.getProductImage(), orderImage, XmallApplication.defaultOptions, null);
        productNameText.setText(event.getProductName());
        itemQuantityText.setText(String.valueOf("x" + event.getQuantity()));
        productTypeText.setText(event.getPackInfo());
        itemPriceText.setText(String.format(price, df.format(event.getPrice())));
        orderItemLayout.addView(convertView);
        /////////// consignee ///////////
        consigneesNameText.setText(event.getReceiverName());
        consigneesPhoneText.setText(event.getReceiverMobile());
        consigneesAddressText.setText(event.getReceiverAddress());
        /////////// use balance ///////////
        balance = BigDecimal.valueOf(event.getBalance());
        if (event.getBalance() >= event.getSubTotal()) {
            useBalanceView.setVisibility(View.VISIBLE);
            useBalanceLayout.setVisibility(View.VISIBLE);
            useBalanceNotEnoughView.setVisibility(View.GONE);
            useBalanceNotEnoughLayout.setVisibility(View.GONE);

            balanceNeedPayPriceText.setText(String.format(price, df.format(event.getSubTotal())));
            balancePriceText.setText(String.format(price, df.format(event.getBalance())));
            settlementSubBtn.setEnabled(true);
            settlementSubBtn.setBackgroundResource(R.drawable.btn_car_confirm_normal);
            // The submit click handler is attached only in this branch; in the other branch the
            // button is disabled, so no click reaches submitOrder.
            settlementSubBtn.setOnClickListener(new SettlementOnClickListener());
        } else {
            useBalanceView.setVisibility(View.GONE);
            useBalanceLayout.setVisibility(View.GONE);
            useBalanceNotEnoughView.setVisibility(View.VISIBLE);
            useBalanceNotEnoughLayout.setVisibility(View.VISIBLE);
            noticeText.setText(String.format(notEnoughStr, df.format(event.getBalance())));
            settlementSubBtn.setEnabled(false);
            settlementSubBtn.setBackgroundResource(R.drawable.btn_buy_clickable_none);
        }

        ////////// logistics //////////
        settlementLogisticsBean = new SettlementLogisticsBean();
        List<SettlementLogisticsBean.SettlementLogistic> settlementLogistics = new ArrayList<>();

        if (event.getLogisticsLevelList() != null && event.getLogisticsLevelList().size() != 0 && !TextUtils.isEmpty(event.getDefaultLogisticsLevel())) {
            for (int i = 0; i < event.getLogisticsLevelList().size(); i++) {
                SettlementLogisticsBean.SettlementLogistic settlementLogistic = new SettlementLogisticsBean.SettlementLogistic();
                settlementLogistic.setDescription(event.getLogisticsLevelList().get(i).getDescription());
                settlementLogistic.setName(event.getLogisticsLevelList().get(i).getName());
                settlementLogistic.setText(event.getLogisticsLevelList().get(i).getText());
                settlementLogistic.setIcon(event.getLogisticsLevelList().get(i).getIcon());
                // Every level is added unselected; the current choice travels separately as
                // selectLogistic.
                settlementLogistic.setSelect(false);
                settlementLogistics.add(settlementLogistic);
                // The level whose name equals the default is shown and becomes selectLogistic; if
                // several match, the last one wins.
                if (TextUtils.equals(event.getLogisticsLevelList().get(i).getName(), event.getDefaultLogisticsLevel())) {
                    depositTypeText.setText(event.getLogisticsLevelList().get(i).getText());
                    if (!TextUtils.isEmpty(settlementLogistic.getDescription())) {
                        poundageText.setText(settlementLogistic.getDescription());
                    } else {
                        poundageText.setText("");
                    }
                    imageLoader.displayImage(settlementLogistic.getIcon(), iconImg, XmallApplication.defaultOptions, null);
                    selectLogistic = event.getLogisticsLevelList().get(i).getName();
                    // The level picker gets the current name and the whole bean; its answer comes
                    // back through the RESULT_OK branch of onActivityResult.
                    logisticsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(SettlementRushActivity.this, SettlementLogisticsLevelActivity.class);
                            intent.putExtra("selectLogistic", selectLogistic);
                            intent.putExtra("settlementLogisticsBean", settlementLogisticsBean);
                            startActivityForResult(intent, 1);
                        }
                    });
                }
            }
        }
        settlementLogisticsBean.setLogistics(settlementLogistics);

    }

    public void submitOrder() {
        // 物流公司为必填项
        if (TextUtils.isEmpty(logisticName)) {
            Toast.makeText(this, "请选择物流公司", Toast.LENGTH_SHORT).show();
            return;
        }

        // Level, memo, firm id and firm name are added only when non-empty, so empty values are
        // never sent.
        Map<String, Object> params = new HashMap<>();
        params.put("userId", String.valueOf(userId));
        params.put("receiverId", receiverId);
        params.put("productId", productId);
        params.put("quantity", quantity);
        // Fixed marker telling the server which client placed the order.
        params.put("orderSource", "android");
        if (!TextUtils.isEmpty(selectLogistic)) {
            params.put("logisticsLevel", selectLogistic);
        }
        if (!TextUtils.isEmpty(memoText.getText().toString())) {
            params.put("memo", memoText.getText().toString());
        }
        if (!TextUtils.isEmpty(logisticId)) {
            params.put("logisticsFirmId", logisticId);
        }
        if (!TextUtils.isEmpty(logisticName)) {
            params.put("logisticsFirmName", logisticName);
        }

        LogUtil.log(params.toString());

        new RestRequest.Builder<Object>()
                .url("https://www.mall.example/api/lightingDeal/createOrder.jhtml")
                .params(params)
                .method(2)
                .clazz(OrderCreateRushVO.class)
                .setContext(this)
                .flag(TAG)
                .build()
                .request(new RestCallback<OrderCreateRushVO>() {

                    @Override
                    public void onStart() {
                        // The button is disabled while the request runs so a second tap cannot
                        // send a duplicate order; onFinish enables it again.
                        dialog.show();
                        settlementSubBtn.setEnabled(false);
                    }

                    @Override
                    public void onSuccess(OrderCreateRushVO event) {
                        // On success the order id goes to OrderSubmitActivity, this screen closes,
                        // and the analytics event is recorded afterwards using this activity as
                        // context.
                        if (event.isSuccess()) {
                            Intent intent = new Intent(SettlementRushActivity.this, OrderSubmitActivity.class);
                            intent.putExtra("orderId", String.valueOf(event.getData().getId()));
                            startActivity(intent);
                            finish();
                            UmengUtil.umengMobclick(SettlementRushActivity.this, "抢购-结算", "settlement_create_order_rush");
                        } else {
                            Toast.makeText(SettlementRushActivity.this, event.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Unlike a load failure, a submit failure keeps the screen open with the
                        // exception's message so the user can retry.
                        Toast.makeText(SettlementRushActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        // Guarded by isShowing so a dialog that is already gone is not dismissed
                        // again.
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // Runs after success as well; by then finish has already been called.
                        settlementSubBtn.setEnabled(true);
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home button closes the screen; the call still falls through to the superclass.
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * One handler serves the address row, the submit button and the firm row, dispatched by view
     * id; a view with any other id does nothing.
     */
    private class SettlementOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.addressCheckLayout:
                    //选择地址
                    Intent intent = new Intent(SettlementRushActivity.this, AcquireAddressActivity.class);
                    intent.putExtra("receiverId", receiverId);
                    // Started with request code 2, which onActivityResult never reads; it acts on
                    // the result code the address screen returns.
                    startActivityForResult(intent, 2);
                    UmengUtil.umengMobclick(SettlementRushActivity.this, "结算页面-切换地址", "settlement_change_address");
                    break;
                case R.id.settlementSubBtn:
                    //提交订单
                    submitOrder();
                    break;
                case R.id.logisticsSelectLayout:
                    try {
                        // The firm picker is given receiverId and reports back with result code
                        // 500; any exception from the launch is only printed.
                        Intent logistisIntent = new Intent(SettlementRushActivity.this, SettlementLogisticsActivity.class);
                        logistisIntent.putExtra("receiverId", receiverId);
                        startActivityForResult(logistisIntent, 500);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

}
