/*
 * Drives the checkout screen for a set of cart items. It loads the order summary once, draws the
 * supplier groups and their items, and fills in the remembered receiver, logistics firm and
 * invoice choice. Each later change to payment method, balance, coupon or invoice type posts a
 * calculate request. The server's reply then resets the payment radios, balance, hang-up,
 * cash-on-delivery, coupon and price rows, and stores the chosen method in payType. The shared
 * fields (order, payType, usedCouponId, invoiceType, receiverId, logisticId and logisticName)
 * carry state between those replies and the final order-create request. Because the calculate
 * callbacks walk order's item lists, they depend on the first info reply having arrived.
 */
package net.velrotia.xmall.ui.mall;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bean.SettlementLogisticsBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CouponSelectedEvent;
import net.velrotia.xmall.bus.event.OrderCreatedEvent;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.hangup.HangupApplyForActivity;
import net.velrotia.xmall.ui.mycenter.MyInvoiceServiceActivity;
import net.velrotia.xmall.ui.mycenter.coupon.MyCouponUseActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;
import net.velrotia.xmall.ui.order.OrderUnpayShipActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.view.MySettlementDialog;
import net.velrotia.xmall.view.MySubmitInDialog;
import net.velrotia.xmall.vo.InquiryGetPrice;
import net.velrotia.xmall.vo.InquiryInvoiceTypeCheckVO;
import net.velrotia.xmall.vo.OrderCreateVO;
import net.velrotia.xmall.vo.OrderSubVO;
import net.velrotia.xmall.vo.SettlementCalculateVO;
import net.velrotia.xmall.vo.SettlementCouponListVO;

/**
 * 订单结算界面(去结算)
 * 传入cartItemIds(购物车Id列表)
 */
public class SettlementActivity extends BaseActivity {

    /**
     * Passed as the flag of every request this screen builds, so all of its requests share one
     * tag.
     */
    private String TAG = "SettlementActivity";
    //商品列表
    private LinearLayout orderItemLayout;
    /**
     * Holds the collapsed thumbnail strip; the product header click swaps it with orderItemLayout,
     * and updateGroupList always hides it in favour of the full list.
     */
    private LinearLayout imageListLayout;
    private ImageView imageView1;
    private ImageView imageView2;
    private ImageView imageView3;
    private ImageView imageView4;
    /**
     * Flips between the up and down arrow drawables when the product header is toggled, and is
     * hidden once updateGroupList has drawn the groups.
     */
    private ImageView arrowImg;
    /**
     * The three consignee texts are filled from the remembered receiver on first load, from the
     * order on later loads, or from the address picker's result extras.
     */
    private TextView consigneesNameText;
    private TextView consigneesPhoneText;
    private TextView consigneesAddressText;
    /**
     * Shows the coin message that showHiddenXcionLayout builds from coinBalance, canUseCoins and
     * coinDiscount.
     */
    private TextView deductionText;
    private TextView quantityText;
    private TextView allPriceText;
    private TextView productPriceText;
    private TextView onlinePayDiscountText;
    private TextView couponPriceText;
    private TextView promotionDiscountText;
    /**
     * Shows the balance discount from the last calculate reply as a negative amount.
     */
    private TextView balanceDiscountText;
    //总结算价格
    private TextView settlementPriceText;
    /**
     * Clicking this row asks the server to recalculate with online payment; the radio itself is
     * only ticked when the reply comes back through setPayMent.
     */
    private RelativeLayout onlineLayout;
    private RelativeLayout cashOnDeliveryLayout;
    private TextView cashOnDeliveryTypeText;
    private TextView onlineDescriptText;
    private TextView cashOnDeliveryText;
    /**
     * Both radios are set only by setPayMent from the server's selected flags, so a tap does not
     * tick them directly.
     */
    private RadioButton onlineCheckBox;
    private RadioButton cashOnDeliveryCheckBox;
    private Button settlementSubBtn;
    private RelativeLayout productHeadLayout;
    /**
     * The coin box; SettlementOnCheckedChangeListener unticks it again unless isOnLine is true and
     * coinBalance is positive.
     */
    private CheckBox checkUseXcode;
    private LinearLayout addressCheckLayout;
    private LinearLayout useXcionView;
    private RelativeLayout useXcionLayout;
    private LinearLayout useBalanceView;
    private RelativeLayout useBalanceLayout;
    /**
     * Shows the usable balance worked out in showCanUseBalance.
     */
    private TextView deductionBalanceText;
    /**
     * Read when building every calculate request and the order-create request (usedBalance 1 or
     * 0); setCanUsedBalance only copies the server's selected flag into it while it is enabled.
     */
    private CheckBox checkUseBalance;
    private LinearLayout showDescAddressLayout;
    private TextView showDescAddressText;
    private LinearLayout useCouponView;
    private RelativeLayout useCouponLayout;
    /**
     * Shows either "- amount" for the chosen coupon or the count of usable coupons followed by
     * 张可用.
     */
    private TextView couponDetailText;
    //产品总价
    private TextView productPriceTotalText;
    private TextView couponPriceV2text;
    //产品价格结算
    private TextView productPriceEndText;
    private TextView submitText;
    private ImageView shopArrowImg;
    private TextView shopNameText;
    private TextView totalNumEndText;
    private TextView logisticsDetailText;
    private RelativeLayout logisticsLayout;
    private ImageView iconImg;
    private TextView depositTypeText;
    private TextView poundageText;
    private LinearLayout alertMessageLayout;
    private TextView alertMessageText;
    private RelativeLayout logisticsSelectLayout;
    private TextView logisticsSelectDetailText;
    /**
     * Its text is sent as memo with the order only when it is non-empty.
     */
    private EditText memoText;
    private RelativeLayout chargeupLayout;
    private TextView chargeupImgTypeText;
    private TextView chargeupImgText;
    private View cashOnDeliveryLineView;
    /**
     * Ticked by setPayMent from the hang-up flag of the calculate reply and enabled or disabled by
     * setCanChargeup.
     */
    private RadioButton chargeupImgCheckBox;
    private LinearLayout footLayout;
    /**
     * Loading overlay shown while the first info request runs; it and footLayout trade visibility
     * when the reply succeeds.
     */
    private RelativeLayout acLoding;

    /**
     * The clickable balance row; setCanUsedBalance and setBalancePay attach or remove its click
     * listener.
     */
    private QuestionCreateLayout balanceLayout;
    private TextView balanceShowText;
    private TextView balanceNeedPayShowText;
    private TextView balanceText;
    private TextView balanceTypeText;
    /**
     * Balance radio; setBalancePay moves the choice to online payment when it is ticked but the
     * balance no longer covers the amount.
     */
    private RadioButton balanceCheckBox;
    private ImageView iv_logistics_tip;

    /**
     * The three invoice radios sit in rgInvoceType; getInvoiceType turns the checked one into the
     * invoiceType request value.
     */
    private RadioButton rbNoneInvoce;
    private RadioButton rbNormalInvoce;
    private RadioButton rbSpecialInvoce;
    private RadioGroup rgInvoceType;
    private ImageView iv_cash_tip_show;
    /**
     * Shown only when the calculate reply asks for the open-hang-up button; it opens the hang-up
     * application screen.
     */
    private ImageView iv_hangup_apply;


    private RelativeLayout blankNoteLayout;
    private View blankNoteView;
    private TextView blankNoteImgTypeText;
    private TextView tv_blankNote_discount;
    private TextView tv_balance_discount;
    private TextView tv_online_discount;
    private TextView tv_cashon_discount;
    private TextView tv_chargeup_discount;
    private TextView blankNoteImgText;
    /**
     * A CheckBox rather than a RadioButton; setBlankNote copies the server's blank-note selected
     * flag into it.
     */
    private CheckBox blankNoteImgCheckBox;
    private ImageView blankNoteShowImg;
    private ImageView blankNoteImg;
    /**
     * Comma-free id string passed in by the caller; sent unchanged with the info, calculate and
     * order-create requests.
     */
    private String cartItemIds;
    private ImageView cashOnDeliveryImg;
    private ImageView balanceImg;
    private ImageView chargeupImg;
    /**
     * Money format resource with one argument; every amount is shown as String.format(price,
     * df.format(value)).
     */
    private String price;
    private TextView tv_total_price_total_bottom;
    private TextView tv_total_price_dikou_bottom;
    private TextView tv_payment_bottom;

    /**
     * One stateless dispatcher for all clickable rows; a fresh instance is attached each time, and
     * every instance behaves the same because it reads only the activity's fields.
     */
    private class SettlementOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The payment rows do not change any radio themselves: they send the new method to the
            // server and let the reply decide what is ticked.
            switch (v.getId()) {
                //切换地址
                case R.id.addressCheckLayout:
                    Intent intent = new Intent(SettlementActivity.this, AcquireAddressActivity.class);
                    intent.putExtra("receiverId", receiverId);
                    // The address picker returns result code 1, and onActivityResult branches on
                    // the result code, not on this request code.
                    startActivityForResult(intent, 2);
                    UmengUtil.umengMobclick(SettlementActivity.this, "结算页面-切换地址", "settlement_change_address");
                    break;
                //使用优惠券
                case R.id.useCouponLayout:
                    // Started without expecting a result; the picked coupon comes back as a
                    // CouponSelectedEvent on the bus, handled by onMyCouponUse.
                    Intent intent2 = new Intent(SettlementActivity.this, MyCouponUseActivity.class);
                    intent2.putExtra("couponList", couponList);
                    if (!TextUtils.isEmpty(usedCouponId)) {
                        intent2.putExtra("usedCouponId", usedCouponId);
                    }
                    startActivity(intent2);
                    break;
                //在线支付
                case R.id.onlineLayout:
                    // Tapping the method that is already ticked sends nothing; otherwise the
                    // calculation keeps the current balance choice.
                    if (!onlineCheckBox.isChecked()) {
                        getOrderPriceAndPayType(PAY_ONLINE, usedCouponId, getInvoiceType(), getProductIds(), checkUseBalance.isChecked(), false);
                    }
                    break;
                case R.id.balanceLayout:
                    // Ticking balance sends the balance method with isUsedBalance true; unticking
                    // falls back to whichever radio is ticked with isUsedBalance false. For
                    // example, with online ticked and balance on, a tap sends OnlinePay and false.
                    if (!checkUseBalance.isChecked()) {
                        getOrderPriceAndPayType(PAY_BALANCE, usedCouponId, getInvoiceType(), getProductIds(), !checkUseBalance.isChecked(), false);
                    } else {
                        getOrderPriceAndPayType(getPaymentByCheck(), usedCouponId, getInvoiceType(), getProductIds(), !checkUseBalance.isChecked(), false);
                    }
                    break;
                case R.id.blankNoteLayout:
                    // The blank-note box is a CheckBox, so this guard only skips the request while
                    // it is already ticked.
                    if (!blankNoteImgCheckBox.isChecked()) {
                        getOrderPriceAndPayType(PAY_BLACK_NOTE, usedCouponId, getInvoiceType(), getProductIds(), checkUseBalance.isChecked(), false);
                    }
                    break;
                //货到付款
                case R.id.cashOnDeliveryLayout:
                    if (!cashOnDeliveryCheckBox.isChecked()) {
                        getOrderPriceAndPayType(PAY_CASH_ON_DELIVERY, usedCouponId, getInvoiceType(), getProductIds(), checkUseBalance.isChecked(), true);
                    }
                    break;
                case R.id.chargeupLayout:
                    // Hang-up payment is requested only while its radio is not yet ticked;
                    // setCanChargeup detaches this listener when hang-up is unavailable.
                    if (!chargeupImgCheckBox.isChecked()) {
                        getOrderPriceAndPayType(PAY_CHARGE_UP, usedCouponId, getInvoiceType(), getProductIds(), checkUseBalance.isChecked(), false);
                    }
                    break;
                case R.id.settlementSubBtn:
                    // Both the button and submitText submit; only the button path catches and
                    // prints exceptions from submitOrder.
                    try {
                        submitOrder();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case R.id.submitText:
                    submitOrder();
                    break;
                case R.id.productHeadLayout:
                    // Toggles between the thumbnail strip and the full item list, flipping the
                    // arrow to match.
                    if (imageListLayout.getVisibility() == View.VISIBLE) {
                        imageListLayout.setVisibility(View.GONE);
                        orderItemLayout.setVisibility(View.VISIBLE);
                        arrowImg.setImageResource(R.drawable.bg_arrow_top);
                    } else {
                        imageListLayout.setVisibility(View.VISIBLE);
                        orderItemLayout.setVisibility(View.GONE);
                        arrowImg.setImageResource(R.drawable.bg_arrow_bottom);
                    }
                    break;
                case R.id.logisticsSelectLayout:
                    try {
                        // The firm picker receives the current receiverId and returns result code
                        // 500 with logisticId and logisticName.
                        Intent intent1 = new Intent(SettlementActivity.this, SettlementLogisticsActivity.class);
                        intent1.putExtra("receiverId", receiverId);
                        startActivityForResult(intent1, 500);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;
            }
        }
    }

    /**
     * Rebuilt by updataData from the server's logistics levels; passed whole to the level picker
     * and searched by getLogisticByName.
     */
    private SettlementLogisticsBean settlementLogisticsBean;
    /**
     * Format resources for the coin and balance messages, loaded once in initUI.
     */
    private String notEnoughCion;
    private String canUseIconOnly;
    /**
     * Read from preferences with 1 as the default and sent as memberId on the info and create
     * requests.
     */
    private Long garageId;
    /**
     * One shared progress dialog: each follow-up request shows it on start and dismisses it on
     * finish, so overlapping requests close it when the first one ends.
     */
    private ProgressDialog dialog;
    private String userId;
    /**
     * Set by updataData from the first info reply; the calculate and invoice callbacks and the
     * supplier click handlers all read it, and the invoice listener waits until it is non-null.
     */
    OrderSubVO.Order order;
    /**
     * Mirrors the online radio from the last calculate reply and gates the coin box.
     */
    private boolean isOnLine = false;
    private boolean isCashOnDelivery = true;
    /**
     * Set when a coupon pick changes usedCouponId, sent as isChangedCoupon with the next
     * calculation, and cleared only after a successful reply.
     */
    private boolean isChangedCoupon = false;
    /**
     * Logistics firm id and name come from the firm picker or the remembered info; an address
     * change clears both, and submitOrder refuses to run while the name is empty.
     */
    private String logisticId;
    private String logisticName;
    /**
     * Name of the chosen logistics level, not the firm; sent as logisticsLevel and used to find
     * the level in settlementLogisticsBean.
     */
    private String selectLogistic = "";
    /**
     * Empty means no coupon, "-1" means the picker returned no name, and any other value is a
     * coupon id that getOrderPriceAndPayType parses to a long.
     */
    private String usedCouponId;
    /**
     * Balance to be applied, written by showCanUseBalance as the smaller of the balance and the
     * remaining total.
     */
    private BigDecimal usedbalance;
    /**
     * Member balance from the order, kept as BigDecimal so setBalancePay can compare it exactly
     * with the total.
     */
    private BigDecimal balance;
    private String canUseBalanceOnly;
    /**
     * Coupon lists from the last calculate reply; the coupon picker receives this object and the
     * count labels read its usable list.
     */
    private SettlementCouponListVO couponList;

    private String receiverId;
    /**
     * Starts at zero in initUI so countPrice can format it before any coupon is picked.
     */
    private BigDecimal usedCouponPrice;
    /**
     * Kept from the info reply and handed to the logistics level picker; an empty message in a
     * later reply leaves the old value in place.
     */
    private String alertMessage;

    /**
     * Two fixed decimals with at least one integer digit, e.g. 12.5 shows as "12.50" and 0 as
     * "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Sum of price times quantity over all items, computed by countPrice and passed to the next
     * screen after an order is created.
     */
    private double totalPrice;

    /**
     * Coin balance, usable coins and coin discount, all copied from the order in updataData.
     */
    private int coinBalance;
    private double coinDiscount;
    private int usedXcion;
    private int canUseCoins;

    private View chargeupView;
    /**
     * True until the first updataData with remembered info, which then takes the receiver from the
     * remembered info instead of from the order.
     */
    private boolean isFrist = true;

    /**
     * Payment method codes sent as paymentMethod and compared with the payType the server returns.
     */
    private static final String PAY_ONLINE = "OnlinePay";
    private static final String PAY_CASH_ON_DELIVERY = "CashOnDelivery";
    private static final String PAY_BLACK_NOTE = "BlankNotePay";
    private static final String PAY_BALANCE = "Balance";
    private static final String PAY_CHARGE_UP = "HangupAccount";
    /**
     * HTML with one placeholder, filled by setVoiceType with the invoice label and shown on the
     * normal-invoice radio.
     */
    private String invoiceTypeStr = "需要发票<font color='#EA2929'>(%1$s)</font>";
    /**
     * Invoice kind remembered for the normal radio; getInvoiceType returns it while that radio is
     * checked.
     */
    private String invoiceType = "none";
    /**
     * Payment method from the last calculate reply; it stays empty until the first reply, and
     * submitOrder then sends OnlinePay.
     */
    private String payType="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The bus is registered before any request starts so coupon events can reach
        // onMyCouponUse; initUI has to run before initData because the request callbacks write to
        // the views it looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settlement);
        BusProvider.getBus().register(SettlementActivity.this);
        initBackBtn();
        initUI();
        initData();
    }

    private void initUI() {
        // 先拿到购物车ids
        cartItemIds = getIntent().getStringExtra("cartItemIds");
        // Sent as memberUserId with the order and as garageUserId in the invoice price query.
        userId = String.valueOf(PreferenceUtil.getInstance(SettlementActivity.this).getUserId());
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        canUseIconOnly = getResources().getString(R.string.settlement_pay_shou_xiuchebi);
        notEnoughCion = getResources().getString(R.string.not_enough_cion);
        canUseBalanceOnly = getResources().getString(R.string.settlement_pay_shou_balance_only);
        // Falls back to 1 when no garage id is stored.
        garageId = PreferenceUtil.getInstance(this).get().
                getLong("garageId", 1L);
        usedCouponPrice = BigDecimal.valueOf(0);
        price = this.getResources().getString(R.string.price);
        cashOnDeliveryImg = (ImageView) findViewById(R.id.cashOnDeliveryImg);
        balanceImg = (ImageView) findViewById(R.id.balanceImg);
        chargeupImg = (ImageView) findViewById(R.id.chargeupImg);
        tv_total_price_total_bottom = (TextView) this.findViewById(R.id.tv_total_price_total_bottom);
        tv_total_price_dikou_bottom = (TextView) this.findViewById(R.id.tv_total_price_dikou_bottom);
        tv_payment_bottom = (TextView) this.findViewById(R.id.tv_payment_bottom);
        tv_balance_discount = (TextView) this.findViewById(R.id.tv_balance_discount);
        tv_online_discount = (TextView) this.findViewById(R.id.tv_online_discount);
        tv_cashon_discount = (TextView) this.findViewById(R.id.tv_cashon_discount);
        tv_chargeup_discount = (TextView) this.findViewById(R.id.tv_chargeup_discount);
        cashOnDeliveryTypeText = (TextView) this.findViewById(R.id.cashOnDeliveryTypeText);
        iv_cash_tip_show = (ImageView) findViewById(R.id.iv_cash_tip_show);
        iv_hangup_apply = (ImageView) this.findViewById(R.id.iv_hangup_apply);
        settlementPriceText = (TextView) this.findViewById(R.id.settlementPriceText);
        settlementSubBtn = (Button) findViewById(R.id.settlementSubBtn);
        rgInvoceType = (RadioGroup) findViewById(R.id.rg_invoce_type);
        rbNoneInvoce = (RadioButton) this.findViewById(R.id.rb_none_invoce);
        rbNormalInvoce = (RadioButton) this.findViewById(R.id.rb_normal_invoce);
        rbSpecialInvoce = (RadioButton) this.findViewById(R.id.rb_special_invoce);

        // Ignored until order is loaded. The none radio recalculates at once; the normal radio
        // first checks the member's invoice info in getMyVoiceData, which either resets to none or
        // stores the kind and recalculates.
        rgInvoceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(order!=null){
                    switch(checkedId) {
                        case R.id.rb_none_invoce:


                            // This listener also runs when code checks the none radio, so
                            // setVoiceType("none") and setInvoiceType trigger a recalculation
                            // through here whenever the check state changes.
                            getOrderPriceAndPayType(getPayMent(), usedCouponId,getInvoiceType(),getProductIds(), checkUseBalance.isChecked(), false);
                            break;
                        case R.id.rb_normal_invoce:
                            getMyVoiceData();


                            break;

                    }
                }

            }
        });



        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        footLayout = (LinearLayout) findViewById(R.id.footLayout);
        orderItemLayout = (LinearLayout) findViewById(R.id.orderItemLayout);
        imageListLayout = (LinearLayout) findViewById(R.id.imageListLayout);
        imageView1 = (ImageView) findViewById(R.id.imageView1);
        imageView2 = (ImageView) findViewById(R.id.imageView2);
        imageView3 = (ImageView) findViewById(R.id.imageView3);
        imageView4 = (ImageView) findViewById(R.id.imageView4);
        arrowImg = (ImageView) findViewById(R.id.arrowImg);
        consigneesNameText = (TextView) findViewById(R.id.consigneesNameText);
        consigneesPhoneText = (TextView) findViewById(R.id.consigneesPhoneText);
        consigneesAddressText = (TextView) findViewById(R.id.consigneesAddressText);
        deductionText = (TextView) findViewById(R.id.deductionText);
        quantityText = (TextView) findViewById(R.id.quantityText);
        allPriceText = (TextView) findViewById(R.id.allPriceText);
        productPriceText = (TextView) findViewById(R.id.productPriceText);
        onlinePayDiscountText = (TextView) findViewById(R.id.onlinePayDiscountText);
        couponPriceText = (TextView) findViewById(R.id.couponPriceText);
        promotionDiscountText = (TextView) findViewById(R.id.promotionDiscountText);
        balanceDiscountText = (TextView) findViewById(R.id.balanceDiscountText);
        onlineLayout = (RelativeLayout) findViewById(R.id.onlineLayout);
        cashOnDeliveryLayout = (RelativeLayout) findViewById(R.id.cashOnDeliveryLayout);
        onlineDescriptText = (TextView) findViewById(R.id.onlineDescriptText);
        cashOnDeliveryText = (TextView) findViewById(R.id.cashOnDeliveryText);
        onlineCheckBox = (RadioButton) findViewById(R.id.onlineCheckBox);
        cashOnDeliveryCheckBox = (RadioButton) findViewById(R.id.cashOnDeliveryCheckBox);
        productHeadLayout = (RelativeLayout) findViewById(R.id.productHeadLayout);
        checkUseXcode = (CheckBox) findViewById(R.id.checkUseXcode);
        checkUseXcode.setOnCheckedChangeListener(new SettlementOnCheckedChangeListener());
        addressCheckLayout = (LinearLayout) findViewById(R.id.addressCheckLayout);
        addressCheckLayout.setOnClickListener(new SettlementOnClickListener());
        useXcionView = (LinearLayout) findViewById(R.id.useXcionView);
        useXcionLayout = (RelativeLayout) findViewById(R.id.useXcionLayout);
        useBalanceView = (LinearLayout) findViewById(R.id.useBalanceView);
        useBalanceLayout = (RelativeLayout) findViewById(R.id.useBalanceLayout);
        deductionBalanceText = (TextView) findViewById(R.id.deductionBalanceText);
        checkUseBalance = (CheckBox) findViewById(R.id.checkUseBalance);
        showDescAddressLayout = (LinearLayout) findViewById(R.id.showDescAddressLayout);
        showDescAddressText = (TextView) findViewById(R.id.showDescAddressText);
        useCouponView = (LinearLayout) findViewById(R.id.useCouponView);
        useCouponLayout = (RelativeLayout) findViewById(R.id.useCouponLayout);
        couponDetailText = (TextView) findViewById(R.id.couponDetailText);
        productPriceTotalText = (TextView) findViewById(R.id.productPriceTotalText);
        couponPriceV2text = (TextView) findViewById(R.id.couponPriceV2text);
        productPriceEndText = (TextView) findViewById(R.id.productPriceEndText);
        submitText = (TextView) findViewById(R.id.submitText);
        shopArrowImg = (ImageView) findViewById(R.id.shopArrowImg);
        totalNumEndText = (TextView) findViewById(R.id.totalNumEndText);
        logisticsDetailText = (TextView) findViewById(R.id.logisticsDetailText);
        logisticsLayout = (RelativeLayout) findViewById(R.id.logisticsLayout);
        iconImg = (ImageView) findViewById(R.id.iconImg);
        depositTypeText = (TextView) findViewById(R.id.depositTypeText);
        poundageText = (TextView) findViewById(R.id.poundageText);
        alertMessageLayout = (LinearLayout) findViewById(R.id.alertMessageLayout);
        alertMessageText = (TextView) findViewById(R.id.alertMessageText);
        logisticsSelectLayout = (RelativeLayout) findViewById(R.id.logisticsSelectLayout);
        logisticsSelectDetailText = (TextView) findViewById(R.id.logisticsSelectDetailText);
        memoText = (EditText) findViewById(R.id.memoText);
        chargeupLayout = (RelativeLayout) findViewById(R.id.chargeupLayout);
        chargeupImgTypeText = (TextView) findViewById(R.id.chargeupImgTypeText);
        chargeupImgText = (TextView) findViewById(R.id.chargeupImgText);
        chargeupImgCheckBox = (RadioButton) findViewById(R.id.chargeupImgCheckBox);
        cashOnDeliveryLineView = findViewById(R.id.cashOnDeliveryLineView);
        balanceLayout = (QuestionCreateLayout) findViewById(R.id.balanceLayout);
        balanceShowText = (TextView) findViewById(R.id.balanceShowText);
        balanceNeedPayShowText = (TextView) findViewById(R.id.balanceNeedPayShowText);
        balanceText = (TextView) findViewById(R.id.balanceText);
        balanceTypeText = (TextView) findViewById(R.id.balanceTypeText);
        balanceCheckBox = (RadioButton) findViewById(R.id.balanceCheckBox);
        chargeupView = findViewById(R.id.chargeupView);
        blankNoteLayout = (RelativeLayout) findViewById(R.id.blankNoteLayout);
        blankNoteImgTypeText = (TextView) findViewById(R.id.blankNoteImgTypeText);
        tv_blankNote_discount = (TextView) findViewById(R.id.tv_blankNote_discount);
        blankNoteImgText = (TextView) findViewById(R.id.blankNoteImgText);
        blankNoteImgCheckBox = (CheckBox) findViewById(R.id.blankNoteImgCheckBox);
        blankNoteImg = (ImageView) findViewById(R.id.blankNoteImg);
        blankNoteShowImg = (ImageView) findViewById(R.id.blankNoteShowImg);
        blankNoteView = findViewById(R.id.blankNoteView);
        iv_logistics_tip = (ImageView) findViewById(R.id.iv_logistics_tip);
        // The logistics tip only shows a toast telling the user to contact support to add a
        // frequently used carrier.
        iv_logistics_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showToast("如果您需要维护自己的常用物流，请联系首页的客服为您添加");
            }
        });
        iv_cash_tip_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The dialog's button opens the list of unpaid orders.
                new MySettlementDialog(SettlementActivity.this, new OnDialogButtonClickListener() {
                    @Override
                    public void onitemclick(int type, int position) {

                        //跳到待付款订单界面
                        Intent intent = new Intent(SettlementActivity.this, OrderUnpayShipActivity.class);
                        startActivity(intent);

                    }
                }).show();


            }
        });

        iv_hangup_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the hang-up application screen; its icon is shown only when the calculate
                // reply allows it.
                Intent intent = new Intent(SettlementActivity.this, HangupApplyForActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * For "none", checking the none radio fires the group listener, which recalculates. For other
     * kinds the normal radio is already checked, so this relabels it (专票 for particular, 普票 for
     * simple) and recalculates directly.
     */
    private void setVoiceType(String invoiceType){
        this.invoiceType = invoiceType;
        if (TextUtils.equals("none", this.invoiceType)) {
            rbNoneInvoce.setChecked(true);
        } else {


            if(TextUtils.equals(invoiceType,"particular")){
                rbNormalInvoce.setText(Html.fromHtml(String.format(invoiceTypeStr, "专票")));
            }else if(TextUtils.equals(invoiceType,"simple")){
                rbNormalInvoce.setText(Html.fromHtml(String.format(invoiceTypeStr, "普票")));
            }


            getOrderPriceAndPayType(getPayMent(), usedCouponId,getInvoiceType(),getProductIds(), checkUseBalance.isChecked(), false);
        }
    }

    /**
     * Looks up whether the member has stored invoice details. Without them a dialog offers to open
     * the invoice service screen, and every button resets the choice to none. With them the
     * returned kind is applied through setVoiceType.
     */
    private void getMyVoiceData() {


        RestRequest<InquiryInvoiceTypeCheckVO> request=new RestRequest.Builder<InquiryInvoiceTypeCheckVO>()
                .method(1).url("https://www.mall.example/api/members/invoice/info.jhtml")
                .flag(TAG).clazz(InquiryInvoiceTypeCheckVO.class).setContext(SettlementActivity.this)
                .build();


        request.request(new RestCallback<InquiryInvoiceTypeCheckVO>() {
            @Override
            public void onStart() {

                dialog.show();
            }
            @Override
            public void onSuccess(InquiryInvoiceTypeCheckVO vo) {

                // A reply that is not successful only shows its message; the normal radio stays
                // checked.
                if(vo.isSuccess()){
                    if(!vo.getData().isIsHasInvoiceInfo()){


                        MySubmitInDialog dialog=new MySubmitInDialog(SettlementActivity.this, "您还未维护发票信息, 无法选择发票类型, 请先维护发票信息", "去维护", new OnDialogButtonClickListener() {
                            @Override
                            public void onitemclick(int type, int position) {


                                Intent intent=new Intent(SettlementActivity.this, MyInvoiceServiceActivity.class);
                                startActivity(intent);

                                setVoiceType("none");



                            }
                        }, "取消", new OnDialogButtonClickListener() {
                            @Override
                            public void onitemclick(int type, int position) {
                                setVoiceType("none");

                            }
                        }, 0, new OnDialogButtonClickListener() {


                            @Override
                            public void onitemclick(int type, int position) {
                                setVoiceType("none");

                            }
                        });

                        dialog.show();





                    }else{

                        setVoiceType(vo.getData().getInvoiceType());


                    }
                }else{
                    Toast.makeText(SettlementActivity.this,vo.getMsg(),Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(SettlementActivity.this,e.getMessage(),Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objs) {
                // Only this callback checks isDestroyed before dismissing, so the dialog is not
                // touched after the activity is gone.
                if (!isDestroyed() && dialog.isShowing()) {

                    dialog.dismiss();
                }
            }
        });





    }


    /**
     * Sums price times quantity over every group, e.g. 2 × 10.00 plus 1 × 5.50 gives 25.50. A 3.00
     * coupon then shows 22.50 as the end price. The coupon is subtracted only when usedCouponId is
     * non-empty, although the coupon labels show usedCouponPrice either way.
     */
    private void countPrice() {
        totalPrice = 0.0;
        for (int i = 0; i < order.getGroupOrderList().size(); i++) {
            for (int j = 0; j < order.getGroupOrderList().get(i).getOrderItemList().size(); j++) {
                totalPrice += order.getGroupOrderList().get(i).getOrderItemList().get(j).getPrice() * order.getGroupOrderList().get(i).getOrderItemList().get(j).getQuantity();
            }
        }
        // The BigDecimal built from the double keeps its binary value; df rounds it to two places
        // only for display.
        BigDecimal b1 = new BigDecimal(totalPrice);
        couponPriceText.setText("-" + String.format(price, df.format(usedCouponPrice)));
        couponPriceV2text.setText("-" + String.format(price, df.format(usedCouponPrice)));
        if (!TextUtils.isEmpty(usedCouponId)) {
            b1 = b1.subtract(usedCouponPrice);
        }
        productPriceEndText.setText(String.format(price, df.format(b1)));
        allPriceText.setText(String.format(price, df.format(totalPrice)));
        productPriceTotalText.setText(String.format(price, df.format(totalPrice)));


        // Passes the total before any coupon, so balance coverage is judged against the full
        // product price.
        setBalancePay(BigDecimal.valueOf(totalPrice));
    }

    private void showLogisticConfirmDialog(final Runnable action) {
        final SettlementLogisticsBean.SettlementLogistic selectedLogistic = getLogisticByName(selectLogistic);
        if (selectedLogistic != null) {
            View view = LayoutInflater.from(this).inflate(R.layout.item_settlement_logistics, null);
            view.findViewById(R.id.typeCheckBox).setVisibility(View.GONE);
            TextView textView = (TextView) view.findViewById(R.id.depositTypeText);
            textView.setText(selectedLogistic.getText());
            textView = (TextView) view.findViewById(R.id.poundageText);
            textView.setText(selectedLogistic.getDescription());
            ImageLoader.getInstance().displayImage(selectedLogistic.getIcon(), (ImageView) view.findViewById(R.id.iconImg));
            new AlertDialog.Builder(this)
                    .setTitle("确认物流时效")
                    .setView(view)
                    .setPositiveButton("确认", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            action.run();
                        }
                    })
                    .setNegativeButton("取消", null)
                    .create()
                    .show();
        }
    }

    /**
     * Branches on the result code the child screen returned: 1 for an address, 500 for a logistics
     * firm, RESULT_OK for a logistics level.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        switch (resultCode) {
            // 地址变化
            case 1:
                // A new address clears the chosen firm and its label, so the user must pick a firm
                // again before submitOrder will run.
                receiverId = result.getStringExtra("receiverId");
                consigneesNameText.setText(result.getStringExtra("receiverName"));
                consigneesPhoneText.setText(result.getStringExtra("receiverPhone"));
                consigneesAddressText.setText(result.getStringExtra("receiverAddress"));
                logisticsSelectDetailText.setText("");
                logisticId="";
                logisticName="";
                break;
            case 500: {
                String id=result.getStringExtra("logisticId");
                String name=result.getStringExtra("logisticName");
                // The firm is kept only when a non-empty name came back; otherwise the earlier
                // choice stays.
                if (!TextUtils.isEmpty(name)) {
                    logisticsSelectDetailText.setText(name);
                    logisticId=id;
                    logisticName=name;

                }
                break;
            }
            case Activity.RESULT_OK:
                // The level picker returns the chosen level's name, which is looked up in
                // settlementLogisticsBean to redraw the level row.
                selectLogistic = result.getStringExtra("name");
                final SettlementLogisticsBean.SettlementLogistic logistic = getLogisticByName(selectLogistic);
                depositTypeText.setText(logistic.getText());
                if (!TextUtils.isEmpty(logistic.getDescription())) {
                    poundageText.setText(logistic.getDescription());
                } else {
                    poundageText.setText("");
                }
                imageLoader.displayImage(logistic.getIcon(), iconImg, XmallApplication.defaultOptions, null);
                break;
        }
    }


    /**
     * Linear search by name through the levels built in updataData; a null name or no match
     * returns null, and settlementLogisticsBean must already be set.
     */
    private SettlementLogisticsBean.SettlementLogistic getLogisticByName(String name) {
        if (name != null) {
            for (int i = 0; i < settlementLogisticsBean.getLogistics().size(); i++) {
                SettlementLogisticsBean.SettlementLogistic logistic = settlementLogisticsBean.getLogistics().get(i);
                if (name.equals(logistic.getName())) {
                    return logistic;
                }
            }
        } else {
            return null;
        }
        return null;
    }

    private void initData() {

        // receiverId is still empty on the first call, so it is left out and the server answers
        // with the remembered receiver.
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("memberId", String.valueOf(garageId));
        if(!TextUtils.isEmpty(receiverId)) {
            params.put("receiverId", String.valueOf(receiverId));
        }
        if (!TextUtils.isEmpty(cartItemIds)) {
            params.put("cartItemIds", cartItemIds);
        }

        new RestRequest.Builder<OrderSubVO>()
                .url("https://www.mall.example/api/orders/info.jhtml")
                .params(params)
                .method(2)
                .clazz(OrderSubVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<OrderSubVO>() {
                    @Override
                    public void onStart() {
                        acLoding.setVisibility(View.VISIBLE);
                        footLayout.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(OrderSubVO vo) {
                        // On success the views are filled, then the first supplier user of each
                        // group that has any is marked selected, and only then are the rows drawn
                        // so the group header shows that user's name.
                        if (vo.isSuccess()) {
                            acLoding.setVisibility(View.GONE);
                            footLayout.setVisibility(View.VISIBLE);
                            OrderSubVO.OrderSubDataVO data = vo.getData();
                            updataData(data);
                            for(int i=0;i<data.getOrder().getGroupOrderList().size();i++){
                                if(data.getOrder().getGroupOrderList().get(i).getSupplierUserList()==null||data.getOrder().getGroupOrderList().get(i).getSupplierUserList().size()==0){

                                }else{
                                    data.getOrder().getGroupOrderList().get(i).getSupplierUserList().get(0).setSelect(true);
                                }

                            }



                            updateGroupList(data.getOrder().getGroupOrderList());

                        } else {
                            // A reply that is not successful or a failed request closes the
                            // screen, because the later code needs order to be set.
                            Toast.makeText(SettlementActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(SettlementActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                        finish();
                    }

                    @Override
                    public void onFinish(Object... objs) {
                    }
                });
    }

    /**
     * 更新底部产品列表
     *
     * @param data
     */
    private void updataList(List<OrderSubVO.OrderItems> data) {
        if (data != null && !data.isEmpty()) {
            imageListLayout.setVisibility(View.GONE);
            orderItemLayout.setVisibility(View.VISIBLE);
            arrowImg.setVisibility(View.GONE);
            orderItemLayout.removeAllViews();
            for (OrderSubVO.OrderItems itemVO : data) {
                View view = LayoutInflater.from(this).inflate(R.layout.item_settlement, null);
                ImageView orderImg = (ImageView) view.findViewById(R.id.orderImage);
                TextView productNameText = (TextView) view.findViewById(R.id.settlementProductName);
                TextView quantityText = (TextView) view.findViewById(R.id.settlementItemQuantity);
                TextView qualityText = (TextView) view.findViewById(R.id.settlementProductType);
                TextView priceText = (TextView) view.findViewById(R.id.settlementItemPrice);

                TextView tv_product_sn = (TextView) view.findViewById(R.id.tv_product_sn);
                tv_product_sn.setText(itemVO.getProdSn());
                imageLoader.displayImage(itemVO.getImage(), orderImg, XmallApplication.defaultOptions, null);
                productNameText.setText(itemVO.getProdName());
                quantityText.setText(String.valueOf("x" +
                        itemVO.getQuantity()));
                qualityText.setText(itemVO.getPkg());
                priceText.setText(String.format(price, df.format(itemVO.getPrice())));
                orderItemLayout.addView(view);
            }
        }
    }

    /**
     * 更新底部产品列表
     *
     * @param groupOrderList
     */
    private void updateGroupList(List<OrderSubVO.GroupOrderListBean> groupOrderList) {
        if (groupOrderList != null && groupOrderList.size() != 0) {
            imageListLayout.setVisibility(View.GONE);
            orderItemLayout.setVisibility(View.VISIBLE);
            arrowImg.setVisibility(View.GONE);
            orderItemLayout.removeAllViews();

            for (int i = 0; i < groupOrderList.size(); i++) {

                final OrderSubVO.GroupOrderListBean groupOrderListBean = groupOrderList.get(i);

                View view = LayoutInflater.from(this).inflate(R.layout.item_settlement_order_parent, null);

                TextView nameTV = (TextView) view.findViewById(R.id.nameTV);
                ImageView menuImg = (ImageView) view.findViewById( R.id.menuImg);
                LinearLayout supplierLayout = (LinearLayout) view.findViewById( R.id.supplierLayout);
                ImageView iv_item_call_complain = (ImageView) view.findViewById( R.id.iv_item_call_complain);
                final TextView supplierMemberNameText = (TextView) view.findViewById(R.id.supplierMemberNameText);
                ImageView iv_item_chat = (ImageView) view.findViewById( R.id.iv_item_chat);
                ImageView iv_item_call = (ImageView) view.findViewById( R.id.iv_item_call);
                TextView supplierNameText = (TextView) view.findViewById( R.id.supplierNameText);


                nameTV.getPaint().setFakeBoldText(true);

                // Groups with a non-zero id show a supplier header; it reads the first supplier
                // user's name, so such groups need at least one user, and shows the user currently
                // marked selected.
                if (groupOrderListBean.getGroupId() != 0) {

                    nameTV.setText(groupOrderListBean.getDisplayName());

                    supplierLayout.setVisibility(View.VISIBLE);

                    supplierNameText.setText(groupOrderListBean.getSupplierUserList().get(0).getSupplierName());

                    for (int k = 0; k < groupOrderListBean.getSupplierUserList().size(); k++) {

                        if (groupOrderListBean.getSupplierUserList().get(k).isSelect()) {

                            supplierMemberNameText.setText(groupOrderListBean.getSupplierUserList().get(k).getUserName());
                            break;
                        }
                    }
                } else {
                    nameTV.setText(groupOrderListBean.getDisplayName());


                    supplierLayout.setVisibility(View.GONE);
                }

                // The click handlers reach the group through order and this index at click time,
                // so they see supplier selections made later by the chooser.
                final int position=i;





                iv_item_call_complain.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        // Dials the first supplier user's complaint number, but only when one
                        // exists.
                        if (groupOrderListBean.getSupplierUserList() != null&&groupOrderListBean.getSupplierUserList().size()!=0&&!TextUtils.isEmpty(groupOrderListBean.getSupplierUserList().get(0).getComplainTel())){
                            callToSuplier(groupOrderListBean.getSupplierUserList().get(0).getComplainTel());
                        }


                    }
                });


                iv_item_chat.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opens a chat with every user marked selected; the chooser keeps at most
                        // one selected per group.
                        for(int k=0;k<order.getGroupOrderList().get(position).getSupplierUserList().size();k++){

                            if(order.getGroupOrderList().get(position).getSupplierUserList().get(k).isSelect()){

                                MyChatActivity.startChat(SettlementActivity.this,order.getGroupOrderList().get(position).getSupplierUserList().get(k).getImUserName());
                            }
                        }

                    }
                });

                iv_item_call.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        final OrderSubVO.GroupOrderListBean groupListBean = order.getGroupOrderList().get(position);


                        for(int k=0;k<groupListBean.getSupplierUserList().size();k++){
                            final OrderSubVO.GroupOrderListBean.SupplierUserListBean matchSupplierListBean = groupListBean.getSupplierUserList().get(k);

                            // With a fixed phone the user picks from two entries, index 0 for the
                            // fixed line and 1 for the mobile; without one the mobile is dialed
                            // directly.
                            if(matchSupplierListBean.isSelect()){

                                if(!TextUtils.isEmpty(matchSupplierListBean.getFixPhone())){

                                    String[] phoneLists=new String[]{matchSupplierListBean.getFixPhone(),matchSupplierListBean.getMobile()};

                                    new MaterialDialog.Builder(SettlementActivity.this)
                                            .title("请选择")
                                            .items(phoneLists)
                                            .itemsCallback(new MaterialDialog.ListCallback() {
                                                @Override
                                                public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {


                                                    if(!TextUtils.isEmpty(matchSupplierListBean.getFixPhone())){
                                                        if(which==0){

                                                            callToSuplier(matchSupplierListBean.getFixPhone());
                                                        }else if(which==1){
                                                            callToSuplier(matchSupplierListBean.getMobile());
                                                        }
                                                    }else{
                                                        if(which==0){
                                                            callToSuplier(matchSupplierListBean.getMobile());
                                                        }
                                                    }



                                                }
                                            })
                                            .show();
                                }else{
                                    callToSuplier(matchSupplierListBean.getMobile());
                                }



                            }
                        }

                    }
                });


                supplierMemberNameText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {



                        final OrderSubVO.GroupOrderListBean currentOrderListBean = order.getGroupOrderList().get(position);

                        // Lists each supplier user with mobile and, when present, fixed line.
                        // Picking one clears every selected flag in the group, marks the picked
                        // index and updates the name label.
                        if(currentOrderListBean.getSupplierUserList()!=null&&currentOrderListBean.getSupplierUserList().size()!=0){

                            String[] messageUsers=new String[currentOrderListBean.getSupplierUserList().size()];
                            for(int j=0;j<currentOrderListBean.getSupplierUserList().size();j++){

                                if(!TextUtils.isEmpty(currentOrderListBean.getSupplierUserList().get(j).getFixPhone())) {

                                    messageUsers[j]=currentOrderListBean.getSupplierUserList().get(j).getUserName()+"   "+currentOrderListBean.getSupplierUserList().get(j).getMobile()+"\n"+"固话 "+currentOrderListBean.getSupplierUserList().get(j).getFixPhone();
                                }else{
                                    messageUsers[j]=currentOrderListBean.getSupplierUserList().get(j).getUserName()+"   "+currentOrderListBean.getSupplierUserList().get(j).getMobile();

                                }


                            }



                            new MaterialDialog.Builder(SettlementActivity.this)
                                    .title("请选择")
                                    .items(messageUsers)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {

                                            for(int j=0;j<order.getGroupOrderList().get(position).getSupplierUserList().size();j++){
                                                if(order.getGroupOrderList().get(position).getSupplierUserList().get(j).isSelect()){
                                                    order.getGroupOrderList().get(position).getSupplierUserList().get(j).setSelect(false);
                                                }
                                            }
                                            order.getGroupOrderList().get(position).getSupplierUserList().get(which).setSelect(true);


                                            supplierMemberNameText.setText(order.getGroupOrderList().get(position).getSupplierUserList().get(which).getUserName());


                                        }
                                    })
                                    .show();
                        }
                    }
                });
                orderItemLayout.addView(view);


                // Each item row shows its image, name, price, quantity, brand and quality,
                // warranty and stock state, with a background that depends on whether the item is
                // reserved.
                for (int j = 0; j < groupOrderListBean.getOrderItemList().size(); j++) {

                    final OrderSubVO.GroupOrderListBean.OrderItemListBean itemListBean = groupOrderListBean.getOrderItemList().get(j);
                    View child = LayoutInflater.from(this).inflate(R.layout.item_settlement_order_child, null);

                    ImageView productImg = (ImageView) child.findViewById( R.id.productImage);
                    TextView productNameTV = (TextView) child.findViewById( R.id.productNameText);
                    TextView productPrice = (TextView) child.findViewById( R.id.productPriceText);
                    ImageView productDeleteImg = (ImageView) child.findViewById( R.id.productDeleteImg);
                    LinearLayout select_num = (LinearLayout) child.findViewById( R.id.select_num);
                    TextView textNum= (TextView) child.findViewById( R.id.textNum);
                    TextView productSnText = (TextView) child.findViewById( R.id.productSnText);
                    LinearLayout itemSupplierLayout = (LinearLayout) child.findViewById( R.id.supplierLayout);
                    TextView itemSupplierNameText = (TextView) child.findViewById( R.id.supplierNameText);
                    ImageView itemCallComplainImg = (ImageView) child.findViewById( R.id.iv_item_call_complain);
                    TextView productStatusText = (TextView) child.findViewById( R.id.productStatusText);

                    imageLoader.displayImage(itemListBean.getImage(), productImg, XmallApplication.defaultOptions, null);
                    productNameTV.setText(itemListBean.getProdName());
                    productPrice.setText(String.format(price, df.format(itemListBean.getPrice())));
                    textNum.setText("x"+String.valueOf(itemListBean.getQuantity()));

                    TextView brandText=(TextView)child.findViewById(R.id.brandAndQualityText);
                    brandText.setText(itemListBean.getBrand()+" / "+itemListBean.getQuality());
                    TextView warrayText=(TextView)child.findViewById(R.id.warrayText);
                    warrayText.setText(itemListBean.getWarrantyInfo());
                    productStatusText.setText(itemListBean.getProdState());
                    if(itemListBean.isReserve()){
                        productStatusText.setBackgroundResource(R.drawable.shape_product_yuding);
                    }else{
                        productStatusText.setBackgroundResource(R.drawable.shape_product_xianhuo);
                    }

                    if(!TextUtils.isEmpty(itemListBean.getProdSn())){
                        productSnText.setText(itemListBean.getProdSn());
                    }else{
                        productSnText.setText("");
                    }

                    // Items in group 0 have no group header, so each one shows its own supplier
                    // and complaint button, which checks the supplier info again before dialing.
                    if (groupOrderListBean.getGroupId() == 0) {
                        itemSupplierLayout.setVisibility(View.VISIBLE);
                        if(itemListBean.getSupplierInfo()!=null) {
                            itemSupplierNameText.setText(itemListBean.getSupplierInfo().getSupplierName());
                            itemCallComplainImg.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {


                                    if (itemListBean.getSupplierInfo() != null && !TextUtils.isEmpty(itemListBean.getSupplierInfo().getComplainTel())) {
                                        callToSuplier(itemListBean.getSupplierInfo().getComplainTel());
                                    }


                                }
                            });
                        }
                    } else {
                        itemSupplierLayout.setVisibility(View.GONE);
                    }


                    orderItemLayout.addView(child);
                }
            }
        }
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still places the call.
     */
    private void callToSuplier(String tel){
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel));
        startActivity(intent);
    }

    /**
     * An empty type checks the none radio and leaves invoiceType as it was; "simple" and
     * "particular" both check the normal radio. Each check that changes state runs the group
     * listener and so starts a request.
     */
    private void setInvoiceType(String type){


        if(!TextUtils.isEmpty(type)){
            this.invoiceType = type;

            if (TextUtils.equals(type, "none")) {

                rbNoneInvoce.setChecked(true);
            } else {


                if(TextUtils.equals(type,"simple")){

                    rbNormalInvoce.setChecked(true);
                }else if(TextUtils.equals(type,"particular")){
                    rbNormalInvoce.setChecked(true);
                }

            }
        }else{
            rbNoneInvoce.setChecked(true);
        }





    }

    /**
     * 更新数据
     *
     * @param data
     */
    private void updataData(final OrderSubVO.OrderSubDataVO data) {

        // An empty message hides the banner but does not clear the stored alertMessage.
        if (!TextUtils.isEmpty(data.getAlertMessage())) {
            alertMessage = data.getAlertMessage();
            alertMessageLayout.setVisibility(View.VISIBLE);
            alertMessageText.setText(data.getAlertMessage());
        } else {
            alertMessageLayout.setVisibility(View.GONE);
        }

        // order is set before setInvoiceType further down, because that call can fire the invoice
        // listener, which does nothing while order is null.
        order=data.getOrder();
        balance = BigDecimal.valueOf(order.getBalance());
        coinBalance = order.getCoinBalance();
        canUseCoins = order.getCanUseCoins();
        coinDiscount = order.getCoinDiscount();

        if (order.getRememberMeInfo() != null) {

            // The remembered firm is used only when no firm is chosen yet and it has an id; a flag
            // value of "1" adds (统配) to the label.
            if(TextUtils.isEmpty(logisticId)&&order.getRememberMeInfo().getLogisticsFirmId()!=null) {
                logisticId = String.valueOf(order.getRememberMeInfo().getLogisticsFirmId());
                logisticName = order.getRememberMeInfo().getLogisticsFirmName();
                if (!TextUtils.isEmpty(order.getRememberMeInfo().getXiuxiuFlag())) {
                    if (TextUtils.equals(order.getRememberMeInfo().getXiuxiuFlag(), "1")) {
                        logisticsSelectDetailText.setText(logisticName + "(统配)");
                    } else {
                        logisticsSelectDetailText.setText(logisticName);
                    }
                } else {
                    logisticsSelectDetailText.setText(logisticName);
                }
            }




            // The first load takes the receiver and its id from the remembered info; later loads
            // take them from the order.
            if (isFrist) {
                isFrist = false;
                consigneesNameText.setText(order.getRememberMeInfo().getReceiverName());
                consigneesPhoneText.setText(order.getRememberMeInfo().getReceiverMobile());
                consigneesAddressText.setText(order.getRememberMeInfo().getReceiverAddress());
                receiverId = String.valueOf(order.getRememberMeInfo().getReceiverId());
            } else {

                receiverId = order.getReceiverId();

                consigneesNameText.setText(order.getReceiverName());
                consigneesPhoneText.setText(order.getReceiverMobile());
                consigneesAddressText.setText(order.getReceiverAddress());
            }

            // This may trigger the first calculation, either directly through the none radio or
            // through getMyVoiceData when the normal radio gets checked.
            setInvoiceType(order.getRememberMeInfo().getInvoiceType());

        }

        totalNumEndText.setText(order.getQuantity() + "件不含运费");
        onlineDescriptText.setText(order.getOnlinePayMsg());

        // The online discount message is shown on both the online and the balance rows, or hidden
        // on both.
        if (!TextUtils.isEmpty(order.getOnlinePayMsg())) {
            tv_balance_discount.setVisibility(View.VISIBLE);
            tv_online_discount.setVisibility(View.VISIBLE);
            tv_balance_discount.setText(order.getOnlinePayMsg());
            tv_online_discount.setText(order.getOnlinePayMsg());
        } else {
            tv_balance_discount.setVisibility(View.GONE);
            tv_online_discount.setVisibility(View.GONE);
        }


        cashOnDeliveryText.setText(order.getCashOnDeliveryMsg());

        quantityText.setText(String.valueOf(order.getQuantity()));
        onlineLayout.setOnClickListener(new SettlementOnClickListener());
        // Cash on delivery is first shown from the info reply; setCanCashOnDelivery overrides it
        // after each calculation.
        if (data.isCashOnDelivery()) {
            //显示货到付款选项
            cashOnDeliveryLayout.setVisibility(View.VISIBLE);
            cashOnDeliveryLineView.setVisibility(View.VISIBLE);

            cashOnDeliveryLayout.setOnClickListener(new SettlementOnClickListener());
        } else {

            cashOnDeliveryLayout.setVisibility(View.GONE);
            cashOnDeliveryLineView.setVisibility(View.GONE);
            cashOnDeliveryLayout.setOnClickListener(null);
        }
        // The submit and logistics listeners are attached only here, so the order cannot be
        // submitted before the summary has loaded.
        settlementSubBtn.setOnClickListener(new SettlementOnClickListener());
        submitText.setOnClickListener(new SettlementOnClickListener());
        logisticsSelectLayout.setOnClickListener(new SettlementOnClickListener());
        if (!TextUtils.isEmpty(order.getDeliveryInfo())) {
            showDescAddressLayout.setVisibility(View.VISIBLE);
            showDescAddressText.setText(order.getDeliveryInfo());
        } else {
            showDescAddressLayout.setVisibility(View.GONE);
        }
        useCouponLayout.setOnClickListener(new SettlementOnClickListener());


        // The level bean is always replaced; with no level list or no default name it ends up
        // empty and the level row gets no click listener.
        settlementLogisticsBean = new SettlementLogisticsBean();
        List<SettlementLogisticsBean.SettlementLogistic> logistics = new ArrayList<>();


        if (data.getLogisticsLevelList() != null && data.getLogisticsLevelList().size() != 0 && !TextUtils.isEmpty(data.getDefaultLogisticsLevel())) {

            // Checks whether the server's default level is in the list.
            boolean b = false;

            for (int i = 0; i < data.getLogisticsLevelList().size(); i++) {
                if (TextUtils.equals(data.getLogisticsLevelList().get(i).getName(), data.getDefaultLogisticsLevel())) {

                    b = true;
                    break;
                }
            }


            // 默认物流等级不在列表中时, 取列表最后一项
            if (!b) {


                // For example, with levels A, B and C and a default of X, C becomes the default.
                data.setDefaultLogisticsLevel(data.getLogisticsLevelList().get(data.getLogisticsLevelList().size() - 1).getName());

            }


            for (int i = 0; i < data.getLogisticsLevelList().size(); i++) {
                SettlementLogisticsBean.SettlementLogistic logistic = new SettlementLogisticsBean.SettlementLogistic();
                logistic.setDescription(data.getLogisticsLevelList().get(i).getDescription());
                logistic.setName(data.getLogisticsLevelList().get(i).getName());
                logistic.setText(data.getLogisticsLevelList().get(i).getText());
                logistic.setIcon(data.getLogisticsLevelList().get(i).getIcon());
                logistic.setSelect(false);
                logistics.add(logistic);
                // Only the default level fills the level row, sets selectLogistic and makes the
                // row open the level picker with request code 1.
                if (TextUtils.equals(data.getLogisticsLevelList().get(i).getName(), data.getDefaultLogisticsLevel())) {
                    depositTypeText.setText(data.getLogisticsLevelList().get(i).getText());
                    if (!TextUtils.isEmpty(logistic.getDescription())) {
                        poundageText.setText(logistic.getDescription());
                    } else {
                        poundageText.setText("");
                    }
                    imageLoader.displayImage(logistic.getIcon(), iconImg, XmallApplication.defaultOptions, null);
                    selectLogistic = data.getLogisticsLevelList().get(i).getName();
                    logisticsLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent1 = new Intent(SettlementActivity.this, SettlementLogisticsLevelActivity.class);
                            intent1.putExtra("selectLogistic", selectLogistic);
                            intent1.putExtra("settlementLogisticsBean", settlementLogisticsBean);
                            intent1.putExtra("alertMessage", alertMessage);
                            startActivityForResult(intent1, 1);
                        }
                    });
                }
            }
        }
        settlementLogisticsBean.setLogistics(logistics);
    }




    private void setChargeup(OrderSubVO.ChargeupPayInfo info) {

        if (info.isCanChargeupPay()) {

            chargeupImgTypeText.setTextColor(getResources().getColor(R.color.cor6));
            chargeupLayout.setOnClickListener(new SettlementOnClickListener());
            chargeupImgText.setText(info.getMsg());
        } else {

            chargeupImgTypeText.setTextColor(getResources().getColor(R.color.cor17));
            chargeupImgText.setText(info.getMsg());
            chargeupLayout.setOnClickListener(null);

        }
    }

    /**
     * A balance at least equal to the amount keeps the balance row clickable. Otherwise it is
     * greyed and unclickable, and a ticked balance radio moves to online payment with the coin and
     * coupon rows reset. For example, balance 20 against 25.50 compares as -1 and disables the
     * row.
     */
    private void setBalancePay(BigDecimal bal) {


        int result = balance.compareTo(bal);
        if (result == 1) {

            balanceTypeText.setTextColor(getResources().getColor(R.color.cor6));
            balanceLayout.setOnClickListener(new SettlementOnClickListener());

        } else if (result == 0) {

            balanceTypeText.setTextColor(getResources().getColor(R.color.cor6));
            balanceLayout.setOnClickListener(new SettlementOnClickListener());
        } else {

            balanceTypeText.setTextColor(getResources().getColor(R.color.cor17));
            balanceLayout.setOnClickListener(null);

            if (balanceCheckBox.isChecked()) {
                payType=PAY_ONLINE;
                onlineCheckBox.setChecked(true);
                balanceCheckBox.setChecked(false);
                showHiddenXcionLayout(true);

            }
        }
        // The amount to pay is shown whether or not the balance covers it.
        balanceNeedPayShowText.setText(String.format(price, df.format(bal)));

    }

    /**
     * Usable balance is the smaller of the balance and the total minus coins, e.g. balance 100,
     * total 25.50 and coin 5 give 20.50, while balance 10 gives 10. An exact tie takes the balance
     * branch.
     */
    private void showCanUseBalance(double usedCoin) {
        if(balance.doubleValue()>(totalPrice-usedCoin)){
            deductionBalanceText.setText(String.format(canUseBalanceOnly, balance, df.format(BigDecimal.valueOf(totalPrice).subtract(BigDecimal.valueOf(usedCoin)))));
            usedbalance=BigDecimal.valueOf(totalPrice).subtract(BigDecimal.valueOf(usedCoin));
        }else{
            deductionBalanceText.setText(String.format(canUseBalanceOnly, balance,df.format(balance)));
            usedbalance=balance;
        }

    }

    /**
     * 显示隐藏 修车币布局
     *
     * @param visible
     */
    private void showHiddenXcionLayout(boolean visible) {
        if (visible) {
            if (coinBalance > 0) {
                useXcionView.setVisibility(View.GONE);
                useXcionLayout.setVisibility(View.GONE);

                if (canUseCoins > 0) {
                    checkUseXcode.setVisibility(View.VISIBLE);
                    // Unticking here runs the coin box's change listener when the box was ticked.
                    checkUseXcode.setChecked(false);
                    deductionText.setText(String.format(canUseIconOnly, coinBalance, canUseCoins, coinDiscount));
                } else {
                    checkUseXcode.setVisibility(View.GONE);
                    deductionText.setText(String.format(notEnoughCion, coinBalance));
                }


            } else if (coinBalance == 0) {
                useXcionView.setVisibility(View.GONE);
                useXcionLayout.setVisibility(View.GONE);

            } else {
                useXcionView.setVisibility(View.GONE);
                useXcionLayout.setVisibility(View.GONE);

            }
            if(balance.doubleValue()>0){
                useBalanceView.setVisibility(View.GONE);
                useBalanceLayout.setVisibility(View.GONE);
                checkUseBalance.setChecked(false);

            }else{
                useBalanceView.setVisibility(View.GONE);
                useBalanceLayout.setVisibility(View.GONE);

            }
            useCouponView.setVisibility(View.VISIBLE);
            useCouponLayout.setVisibility(View.VISIBLE);
            usedCouponId = "";
        } else {

            useCouponView.setVisibility(View.GONE);
            useCouponLayout.setVisibility(View.VISIBLE);

            usedCouponId = "";
            usedCouponPrice = BigDecimal.valueOf(0);

            if(couponList.getUsableCouponList()!=null){
                couponDetailText.setText(couponList.getUsableCouponList().size() + "张可用");
            }

            showCanUseBalance(coinDiscount);
            useXcionView.setVisibility(View.GONE);
            useXcionLayout.setVisibility(View.GONE);
            useBalanceView.setVisibility(View.GONE);
            useBalanceLayout.setVisibility(View.GONE);
            checkUseXcode.setChecked(false);
            checkUseBalance.setChecked(false);
        }
    }

    public void submitOrder() {

        // Nothing is sent without a logistics firm name; only a toast is shown.
        if(TextUtils.isEmpty(logisticName)){
            Toast.makeText(SettlementActivity.this,"请选择物流公司",Toast.LENGTH_SHORT).show();
        }else{
            UmengUtil.umengMobclick(SettlementActivity.this, "结算界面-订单提交", "settlement_create_order");
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("memberId", String.valueOf(garageId));
            params.put("receiverId", receiverId);
            params.put("isUseCoins", checkUseXcode.isChecked());
            params.put("orderSource", "android");
            params.put("memberUserId", userId);
            if (checkUseBalance.isChecked()) {

                // The server gets 1 or 0 for the balance choice rather than a boolean.
                params.put("usedBalance", 1);
            } else {

                params.put("usedBalance", 0);
            }



            // Before any calculation has set payType, the order goes out as OnlinePay.
            if (!TextUtils.isEmpty(payType)) {
                params.put("paymentMethod", payType);
            }else{
                params.put("paymentMethod", "OnlinePay");
            }

            // Optional fields are added only when non-empty, so an unchosen coupon, level, memo or
            // firm is left out of the request.
            if (!TextUtils.isEmpty(usedCouponId)) {
                params.put("couponCodeId", usedCouponId);
            }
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
            if (!TextUtils.isEmpty(cartItemIds)) {
                params.put("cartItemIds", cartItemIds);
            }

            params.put("invoiceType",getInvoiceType());
            LogUtil.log(params.toString());

            new RestRequest.Builder<OrderCreateVO>()
                    .url("https://www.mall.example/api/orders/create.jhtml")
                    .params(params)
                    .method(2)
                    .clazz(OrderCreateVO.class)
                    .setContext(this)
                    .flag(TAG)
                    .build()
                    .request(new RestCallback<OrderCreateVO>() {
                        @Override
                        public void onStart() {

                            dialog.show();
                            // The button stays disabled until onFinish, which blocks a second
                            // submission through it while the request runs.
                            settlementSubBtn.setEnabled(false);
                        }

                        @Override
                        public void onSuccess(OrderCreateVO vo) {
                            if (vo.isSuccess()) {
                                // An order with zero to pay goes straight to the submitted screen;
                                // this branch finishes without posting OrderCreatedEvent.
                                if (vo.getData().getOrders() != null && vo.getData().getOrders().size() > 0 && vo.getData().getOrders().get(0).getActualPayAmount() == 0) {
                                    Intent intent = new Intent(SettlementActivity.this, OrderSubmitActivity.class);
                                    intent.putExtra("totalPrice", totalPrice);
                                    intent.putExtra("orderId", String.valueOf(vo.getData().getOrders().get(0).getId()));
                                    intent.putExtra("name", vo.getData().getOrders().get(0).getName());
                                    intent.putExtra("sn", vo.getData().getOrders().get(0).getSn());
                                    startActivity(intent);
                                    finish();
                                } else {

                                    // Online or unset payment opens the online pay screen with the
                                    // member balance and a formatted total. The other methods all
                                    // go to the submitted screen with the raw total.
                                    if (TextUtils.equals(payType, PAY_ONLINE) || TextUtils.isEmpty(payType)) {

                                        Intent intent = new Intent(SettlementActivity.this, PayOnlineActivity.class);
                                        intent.putExtra("orderId", String.valueOf(vo.getData().getOrders().get(0).getId()));
                                        intent.putExtra("name", vo.getData().getOrders().get(0).getName());
                                        intent.putExtra("sn", vo.getData().getOrders().get(0).getSn());
                                        intent.putExtra("balance",vo.getData().getBalance());

                                        if(checkUseXcode.isChecked()){
                                            // With coins ticked the total is reduced by the coin
                                            // discount, e.g. 25.50 − 5 gives "20.50".
                                            intent.putExtra("totalPrice", df.format(totalPrice-coinDiscount));
                                            intent.putExtra("usedXxCoins",usedXcion);
                                        }else{
                                            intent.putExtra("totalPrice", df.format(totalPrice));
                                            intent.putExtra("usedXxCoins",0);
                                        }



                                        startActivity(intent);
                                    } else if (TextUtils.equals(payType, PAY_CASH_ON_DELIVERY)) {
                                        Intent intent = new Intent(SettlementActivity.this, OrderSubmitActivity.class);
                                        intent.putExtra("totalPrice", totalPrice);
                                        intent.putExtra("orderId", String.valueOf(vo.getData().getOrders().get(0).getId()));
                                        intent.putExtra("name", vo.getData().getOrders().get(0).getName());
                                        intent.putExtra("sn", vo.getData().getOrders().get(0).getSn());
                                        startActivity(intent);
                                    } else if (TextUtils.equals(payType, PAY_CHARGE_UP)) {

                                        Intent intent = new Intent(SettlementActivity.this, OrderSubmitActivity.class);
                                        intent.putExtra("totalPrice", totalPrice);
                                        intent.putExtra("orderId", String.valueOf(vo.getData().getOrders().get(0).getId()));
                                        intent.putExtra("name", vo.getData().getOrders().get(0).getName());
                                        intent.putExtra("sn", vo.getData().getOrders().get(0).getSn());
                                        startActivity(intent);
                                    } else {
                                        Intent intent = new Intent(SettlementActivity.this, OrderSubmitActivity.class);
                                        intent.putExtra("totalPrice", totalPrice);
                                        intent.putExtra("orderId", String.valueOf(vo.getData().getOrders().get(0).getId()));
                                        intent.putExtra("name", vo.getData().getOrders().get(0).getName());
                                        intent.putExtra("sn", vo.getData().getOrders().get(0).getSn());
                                        startActivity(intent);
                                    }
                                    // Other screens listening on the bus learn that an order was
                                    // created before this one closes.
                                    BusProvider.getBus().post(new OrderCreatedEvent());
                                    finish();
                                }
                            } else {
                                Toast.makeText(SettlementActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        @Override
                        public void onFailure(Exception e) {
                            Toast.makeText(SettlementActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }

                        @Override
                        public void onFinish(Object... objs) {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            settlementSubBtn.setEnabled(true);
                        }
                    });
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate so the bus stops holding this activity.
        BusProvider.getBus().unregister(this);
    }

    /**
     * 优惠券选择界面发送过来的选中优惠券
     *
     * @param event
     */
    @Subscribe
    public void onMyCouponUse(CouponSelectedEvent event) {

        // A non-empty name becomes the coupon id together with its price. An empty name stores
        // "-1" and a zero price and shows the usable count. A change from the previous id marks
        // isChangedCoupon before the recalculation.
        String lastCoinID = usedCouponId;
        if (!TextUtils.isEmpty(event.name)) {
            usedCouponId = event.name;
            usedCouponPrice = BigDecimal.valueOf(event.price);
            couponDetailText.setText("- " + String.format(price, event.price));
        } else {
            usedCouponId = "-1";
            usedCouponPrice = BigDecimal.valueOf(0);
            couponDetailText.setText(couponList.getUsableCouponList().size() + "张可用");
        }

        if (!TextUtils.equals(lastCoinID, usedCouponId)) {
            isChangedCoupon = true;
        }

        // Recalculates with the server's current method and the new coupon; the coupon label may
        // be rewritten again by the reply.
        getOrderPriceAndPayType(getPayMent(), usedCouponId,getInvoiceType(),getProductIds(), checkUseBalance.isChecked(), true);

    }

    /**
     * Maps the checked radio to "none", the stored invoiceType (simple or particular) or
     * "particular"; with no radio checked it returns null.
     */
    private String getInvoiceType(){
        String type=null;

        if(rbNoneInvoce.isChecked()){

            type="none";

        }else if(rbNormalInvoce.isChecked()){

            type=invoiceType;
        }else if(rbSpecialInvoce.isChecked()){

            type="particular";
        }


        return type;
    }

    private String getProductIds(){
        String productIds=null;


        return productIds;
    }

    private void getPriceByInvoice(String cartItemIds){
        final String url="https://www.mall.example/api/orders/info/invoice/change.jhtml?garageUserId="+userId+"&invoiceType="+getInvoiceType()+"&cartItemIds="+cartItemIds;
        new RestRequest.Builder<InquiryGetPrice>()
                .url(url)
                .method(1)
                .clazz(InquiryGetPrice.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<InquiryGetPrice>() {
                    @Override
                    public void onStart() {

                        dialog.show();
                    }

                    @Override
                    public void onSuccess(InquiryGetPrice vo) {
                        if (vo.isSuccess()) {

                            for (int i = 0; i < order.getGroupOrderList().size(); i++) {
                                for (int j = 0; j < order.getGroupOrderList().get(i).getOrderItemList().size(); j++) {



                                    if(vo.getData() != null) {
                                        Double price = vo.getData().get("price_" + order.getGroupOrderList().get(i).getOrderItemList().get(j).getCartItemId());
                                        if (price != null) {
                                            order.getGroupOrderList().get(i).getOrderItemList().get(j).setPrice(price);
                                        }
                                    }

                                }
                            }

                            updateGroupList(order.getGroupOrderList());
                            countPrice();

                        } else {

                            showToast(vo.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                        showToast(e.getMessage());
                    }

                    @Override
                    public void onFinish(Object... objs) {

                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Posts the current method, coupon, invoice kind, coupon-changed flag, cart items and balance
     * choice as a JSON body. The reply updates item prices and then resets every payment, balance,
     * coupon and price row. A non-empty coupon id is parsed as a long, so "-1" goes out as -1.
     */
    private void getOrderPriceAndPayType(String paymentType, String usedCouponId,String invoiceType,String cartItemIds,boolean usedBalance,boolean isOrigin){

        Map<String,Object> map=new HashMap<>();
        map.put("paymentMethod",paymentType);
        if(!TextUtils.isEmpty(usedCouponId)){
            map.put("couponCodeId",Long.parseLong(usedCouponId));
        }
        map.put("invoiceType",invoiceType);
        map.put("isChangedCoupon",isChangedCoupon);
        // 请求中使用的是当前结算的购物车ids
        map.put("cartItemIds",this.cartItemIds);
        map.put("isUsedBalance",usedBalance);
        LogUtil.log(map.toString());

        new RestRequest.Builder<SettlementCalculateVO>()
                .url("https://www.mall.example/api/orders/info/calculate.jhtml")
                .method(3)
                .paramJSON(map)
                .clazz(SettlementCalculateVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<SettlementCalculateVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();

                    }

                    @Override
                    public void onSuccess(SettlementCalculateVO vo) {


                        if(vo.isSuccess()){

                            // Item prices come from a map keyed by "price_" plus the cart item id;
                            // an item with no key keeps its old price.
                            for (int i = 0; i < order.getGroupOrderList().size(); i++) {
                                for (int j = 0; j < order.getGroupOrderList().get(i).getOrderItemList().size(); j++) {

                                    if(vo.getData() != null) {
                                        Double price = vo.getData().getCartItemPrice().get("price_" + order.getGroupOrderList().get(i).getOrderItemList().get(j).getCartItemId());
                                        if (price != null) {
                                            order.getGroupOrderList().get(i).getOrderItemList().get(j).setPrice(price);
                                        }
                                    }

                                }
                            }

                            updateGroupList(order.getGroupOrderList());


                            {


                                // The server's method becomes payType, which getPayMent and
                                // submitOrder read later.
                                payType=vo.getData().getPaymentMethod();

                            }
                            setPayMent(vo.getData().isOnlinePaySelected(),vo.getData().isCashOnDeliverySelected(),vo.getData().isHangupPaySelected());

                            // Applies the reply's balance, availability and selected flag, and may
                            // tick or untick the balance box.
                            setCanUsedBalance(vo.getData().getGarageBalance(), vo.getData().getActualPayAmount(),vo.getData().isCanUseBalance(), vo.getData().isBalanceSelected(),vo.getData().getBalancePayMsg());




                            if(vo.getData().getChargeupPayInfo()!=null){



                                // The hang-up row is updated only when the reply carries hang-up
                                // info; otherwise it keeps its previous state.
                                setCanChargeup(vo.getData().isCanHangupPay(),vo.getData().getChargeupPayInfo().getMsgX(),vo.getData().isDisplayHangupPay());
                            }


                            if(vo.getData().isDisplayOpenHangupBtn()){
                                iv_hangup_apply.setVisibility(View.VISIBLE);
                            }else{
                                iv_hangup_apply.setVisibility(View.GONE);
                            }

                            if(vo.getData().isShowPayShipOrderBtn()){
                                iv_cash_tip_show.setVisibility(View.VISIBLE);
                            }else{
                                iv_cash_tip_show.setVisibility(View.GONE);
                            }


                            // The coupon rows are set before the coupon block below, so a reply
                            // that disallows coupons clears the coupon first.
                            setCanCashOnDelivery(vo.getData().isCanCashOnDelivery(),vo.getData().isDisplayCashOnDelivery());

                            setCanUsedCoupon(vo.getData().isCanUseCoupon());




                            //这里统一设置底部价格
                            setShowPrice(vo.getData());
                            if (!TextUtils.isEmpty(vo.getData().getOnlinePayMsg())) {
                                tv_balance_discount.setVisibility(View.VISIBLE);
                                tv_online_discount.setVisibility(View.VISIBLE);
                                tv_balance_discount.setText(vo.getData().getOnlinePayMsg());
                                tv_online_discount.setText(vo.getData().getOnlinePayMsg());
                            } else {
                                tv_balance_discount.setVisibility(View.GONE);
                                tv_online_discount.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(vo.getData().getCashOnDeliveryPayMsg())) {
                                tv_cashon_discount.setVisibility(View.VISIBLE);
                                tv_cashon_discount.setText(vo.getData().getCashOnDeliveryPayMsg());
                            } else {
                                tv_cashon_discount.setVisibility(View.GONE);
                            }

                            if (!TextUtils.isEmpty(vo.getData().getHangupPayMsg())) {
                                tv_chargeup_discount.setVisibility(View.VISIBLE);
                                tv_chargeup_discount.setText(vo.getData().getHangupPayMsg());
                            } else {
                                tv_chargeup_discount.setVisibility(View.GONE);
                            }

                            // Reset only after a successful reply; after a failure the next
                            // request still reports the coupon change.
                            isChangedCoupon = false;

                            couponList = vo.getData().getCouponList();

                            if(couponList!=null){
                                // A coupon that is still usable keeps its stored price. Otherwise,
                                // when the server asks for a default and usable coupons exist, the
                                // first usable one is taken. When neither holds, the coupon is
                                // cleared and the number of usable coupons is shown when the
                                // reply holds a usable list.
                                if(couponList.isCurrentCodeUsable()){

                                    // The coupon label shows the stored price, formatted without
                                    // df.
                                    couponDetailText.setText("- "+String.format(price, usedCouponPrice.doubleValue()));
                                }else{

                                    if (vo.getData().isUseDefaultCoupon() && couponList.getUsableCouponList()!=null&&couponList.getUsableCouponList().size()!=0){


                                        SettlementCouponListVO.SettlementCouponVO settlementCoupon=couponList.getUsableCouponList().get(0);


                                        // The default coupon is applied only locally; no new
                                        // calculation is sent here, and the next request carries
                                        // it.
                                        SettlementActivity.this.usedCouponId = String.valueOf(settlementCoupon.getId());
                                        SettlementActivity.this.usedCouponPrice = BigDecimal.valueOf(settlementCoupon.getBenefit());
                                        couponDetailText.setText("-"+String.format(price,settlementCoupon.getBenefit()));
                                    }else{

                                        SettlementActivity.this.usedCouponId ="";
                                        SettlementActivity.this.usedCouponPrice = BigDecimal.valueOf(0L);
                                        if (couponList.getUsableCouponList() != null) {
                                            couponDetailText.setText(couponList.getUsableCouponList().size() + "张可用");
                                        }

                                    }
                                }

                            }

                            setBlankNote(vo.getData());






                        }else{
                            // An unsuccessful reply only shows its message; none of the rows is
                            // touched.
                            if(!TextUtils.isEmpty(vo.getMsg())){

                                showToast(vo.getMsg());
                            }

                        }

                    }

                    @Override
                    public void onFailure(Exception e) {
                        showToast(e.getMessage());
                    }

                    @Override
                    public void onFinish(Object... objs) {


                        if(dialog.isShowing()){
                            dialog.dismiss();
                        }

                    }
                });
    }

    /**
     * The blank-note row is shown only when the reply asks for it, and its pay info is then read
     * without a null check. When enabled, the row is clickable in normal colours. When disabled,
     * it is greyed and the info icon opens a dialog with the sub alert. The box then mirrors the
     * server's selected flag.
     */
    private void setBlankNote(final SettlementCalculateVO.DataBean data){

        if(data.isDisplayBlankNotePay()){

            blankNoteView.setVisibility(View.VISIBLE);
            blankNoteLayout.setVisibility(View.VISIBLE);

            if(!TextUtils.isEmpty(data.getBlankNotePayInfo().getAlertInfo())){
                blankNoteImgText.setText(data.getBlankNotePayInfo().getAlertInfo());
            }
            if(data.isCanBlankNotePay()){
                blankNoteImgTypeText.setTextColor(getResources().getColor(R.color.cor6));
                blankNoteImgText.setTextColor(getResources().getColor(R.color.cor11));
                blankNoteLayout.setOnClickListener(new SettlementOnClickListener());
                blankNoteImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_baitiao));
                blankNoteImgCheckBox.setEnabled(true);

            }else{
                blankNoteImgTypeText.setTextColor(getResources().getColor(R.color.cor17));
                blankNoteImgText.setTextColor(getResources().getColor(R.color.cor17));
                blankNoteLayout.setOnClickListener(null);
                blankNoteImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_baitiao_no));
                blankNoteImgCheckBox.setEnabled(false);
                blankNoteShowImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        new MaterialDialog.Builder(SettlementActivity.this)
                                .title("提示")
                                .content(data.getBlankNotePayInfo().getSubAlertInfo())
                                .positiveText("确定")
                                .show();
                    }
                });

            }

            // The info icon is shown only when there is a sub alert to display.
            if(!TextUtils.isEmpty(data.getBlankNotePayInfo().getSubAlertInfo())){
                blankNoteShowImg.setVisibility(View.VISIBLE);
            }else{
                blankNoteShowImg.setVisibility(View.GONE);
            }
            blankNoteImgCheckBox.setChecked(data.isBlankNotePaySelected());
        }else{
            blankNoteView.setVisibility(View.GONE);
            blankNoteLayout.setVisibility(View.GONE);
        }



    }

    private void setDisableInvoiceType(String invoiceType){

        if(!TextUtils.isEmpty(invoiceType)){
            rbNoneInvoce.setEnabled(true);
            rbNormalInvoce.setEnabled(true);
            rbSpecialInvoce.setEnabled(true);
            if(TextUtils.equals(invoiceType,"none")){

                rbNoneInvoce.setEnabled(false);
            }else if(TextUtils.equals(invoiceType,"simple")){
                rbNormalInvoce.setEnabled(false);
            }else if(TextUtils.equals(invoiceType,"particular")){
                rbSpecialInvoce.setEnabled(false);
            }
        }
    }

    /**
     * Fills both price summaries from the reply. The bottom deduction is total minus actual pay
     * minus balance discount, e.g. 100 − 70 − 10 shows 20.00.
     */
    private void setShowPrice(SettlementCalculateVO.DataBean dataBean){

        productPriceText.setText(String.format(price, df.format(dataBean.getTotalAmount())));
        onlinePayDiscountText.setText("-" + String.format(price, df.format(dataBean.getOnlinePayDiscount())));

        couponPriceText.setText("-" + String.format(price, df.format(dataBean.getCouponDiscount())));
        promotionDiscountText.setText("-" + String.format(price, df.format(dataBean.getPromotionDiscount())));
        balanceDiscountText.setText("-" + String.format(price, df.format(dataBean.getBalanceDiscount())));
        settlementPriceText.setText(String.format(price, df.format(dataBean.getActualPayAmount())));

        tv_total_price_total_bottom.setText(String.format(price, df.format(dataBean.getTotalAmount())));
        tv_total_price_dikou_bottom.setText(String.format(price,df.format(dataBean.getTotalAmount()-dataBean.getActualPayAmount()-dataBean.getBalanceDiscount())));
        if (!TextUtils.isEmpty(dataBean.getPaymentMethodName())) {
            tv_payment_bottom.setText(dataBean.getPaymentMethodName());
        } else {
            tv_payment_bottom.setText("");
        }

    }

    /**
     * A hidden flag removes the row and its divider. Otherwise the row is shown, either active
     * with a click listener or greyed with the listener removed and the radio disabled.
     */
    private void setCanCashOnDelivery(boolean flag,boolean showCan) {


        if (!showCan) {

            cashOnDeliveryLayout.setVisibility(View.GONE);
            cashOnDeliveryLineView.setVisibility(View.GONE);
        } else if (flag) {
            cashOnDeliveryTypeText.setTextColor(getResources().getColor(R.color.cor6));
            cashOnDeliveryText.setTextColor(getResources().getColor(R.color.cor11));
            cashOnDeliveryLayout.setOnClickListener(new SettlementOnClickListener());
            cashOnDeliveryLayout.setVisibility(View.VISIBLE);
            cashOnDeliveryLineView.setVisibility(View.VISIBLE);
            cashOnDeliveryImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_pay_cash_ondelivery));
            cashOnDeliveryCheckBox.setEnabled(true);

        } else {
            cashOnDeliveryTypeText.setTextColor(getResources().getColor(R.color.cor17));
            cashOnDeliveryText.setTextColor(getResources().getColor(R.color.cor17));
            cashOnDeliveryLayout.setOnClickListener(null);
            cashOnDeliveryLayout.setVisibility(View.VISIBLE);
            cashOnDeliveryLineView.setVisibility(View.VISIBLE);
            cashOnDeliveryImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_pay_cash_ondelivery_grey));
            cashOnDeliveryCheckBox.setEnabled(false);

        }
    }

    /**
     * Copies the server's three selected flags onto the radios and keeps isOnLine in step for the
     * coin box.
     */
    private void setPayMent(boolean onlineFlag,boolean cashOndeliveryPay,boolean hangUpPay){

        onlineCheckBox.setChecked(onlineFlag);
        // Coins go only with online payment (the coin box reads isOnLine).
        isOnLine = onlineFlag;
        cashOnDeliveryCheckBox.setChecked(cashOndeliveryPay);
        chargeupImgCheckBox.setChecked(hangUpPay);

    }
    /**
     * The balance box takes the server's selected flag only while it is enabled, so a disabled box
     * keeps its earlier check state.
     */
    private void setCanUsedBalance(double balance, final double actualPayAmount, boolean flag, boolean boolCheck,String balancePayMsg) {
        if(flag){
            balanceTypeText.setTextColor(getResources().getColor(R.color.cor6));
            balanceText.setTextColor(getResources().getColor(R.color.cor11));
            balanceShowText.setTextColor(getResources().getColor(R.color.colorPrimary));
            balanceLayout.setOnClickListener(new SettlementOnClickListener());
            balanceImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_pay_balance));
            checkUseBalance.setEnabled(true);

        }else{
            balanceTypeText.setTextColor(getResources().getColor(R.color.cor17));
            balanceText.setTextColor(getResources().getColor(R.color.cor17));
            balanceShowText.setTextColor(getResources().getColor(R.color.cor17));
            balanceLayout.setOnClickListener(null);
            balanceImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_pay_balance_grey));
            checkUseBalance.setEnabled(false);

        }
        balanceShowText.setText(String.format(price, df.format(balance)));
        balanceText.setText(balancePayMsg);
        if(checkUseBalance.isEnabled()){
            checkUseBalance.setChecked(boolCheck);

        }
    }

    /**
     * A hidden flag removes the hang-up row. Otherwise it is shown with the server message, greyed
     * and unclickable when hang-up is not allowed, or active with the click listener when it is.
     */
    private void setCanChargeup(boolean flag,String message,boolean hangUpVisible) {



        if(!hangUpVisible){
            chargeupView.setVisibility(View.GONE);
            chargeupLayout.setVisibility(View.GONE);

        }else if (!flag) {

            chargeupImgTypeText.setTextColor(getResources().getColor(R.color.cor17));
            chargeupImgText.setTextColor(getResources().getColor(R.color.cor17));
            chargeupImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_pay_cash_chargeup_grey));
            chargeupImgText.setText(message);
            chargeupLayout.setOnClickListener(null);
            chargeupView.setVisibility(View.VISIBLE);
            chargeupLayout.setVisibility(View.VISIBLE);
            chargeupImgCheckBox.setEnabled(false);

        } else  {
            chargeupImgTypeText.setTextColor(getResources().getColor(R.color.cor6));
            chargeupImgText.setTextColor(getResources().getColor(R.color.cor11));

            chargeupImg.setImageDrawable(getResources().getDrawable(R.drawable.icon_pay_cash_chargeup));
            chargeupImgText.setText(message);
            chargeupLayout.setOnClickListener(new SettlementOnClickListener());
            chargeupView.setVisibility(View.VISIBLE);
            chargeupLayout.setVisibility(View.VISIBLE);
            chargeupImgCheckBox.setEnabled(true);

        }


    }



    /**
     * When coupons are not allowed the chosen coupon is cleared and the coupon rows are hidden.
     */
    private void setCanUsedCoupon(boolean flag) {
        if (flag) {

            useCouponView.setVisibility(View.VISIBLE);
            useCouponLayout.setVisibility(View.VISIBLE);

        } else {
            usedCouponId = "";
            usedCouponPrice = BigDecimal.valueOf(0);

            useCouponView.setVisibility(View.GONE);
            useCouponLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Only the coin box uses this listener. Outside online payment, or with no coin balance, it
     * unticks the box. That untick calls the listener once more with false, which changes nothing,
     * so the calls stop.
     */
    private class SettlementOnCheckedChangeListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            switch (buttonView.getId()) {
                case R.id.checkUseXcode:
                    if (isOnLine) {
                        // usedXcion is reset to zero on every change, so the coin count passed to
                        // the pay screen is zero.
                        usedXcion = 0;
                        if (coinBalance > 0) {
                            // Ticking coins drops any coupon and recomputes the usable balance
                            // with the full coin discount. Unticking recomputes it with no coins.
                            // Both first recount the product price, which caps the usable balance.
                            if (isChecked) {
                                usedCouponId="";
                                usedCouponPrice=BigDecimal.valueOf(0);
                                couponDetailText.setText(couponList.getUsableCouponList().size() + "张可用");
                                countPrice();
                                showCanUseBalance(coinDiscount);



                            } else {
                                countPrice();
                                showCanUseBalance(0);

                            }
                            UmengUtil.umengMobclick(SettlementActivity.this, "结算页面-修车币", "settlement_xcion");
                        } else {
                            buttonView.setChecked(false);
                            Toast.makeText(SettlementActivity.this, "修车币余额不足", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        buttonView.setChecked(false);
                    }
                    break;
            }
        }
    }

    /**
     * Reads the radios in a fixed order (online, cash on delivery, then hang-up) and returns an
     * empty string when none is ticked; balance and blank note are not considered.
     */
    private String getPaymentByCheck(){

        String type="";
        if(onlineCheckBox.isChecked()){
            type=PAY_ONLINE;
        }else if(cashOnDeliveryCheckBox.isChecked()){
            type=PAY_CASH_ON_DELIVERY;
        }else if(chargeupImgCheckBox.isChecked()){
            type=PAY_CHARGE_UP;
        }


        return type;
    }

    /**
     * Passes payType through only when it is one of the four known codes; any other value, such as
     * the blank-note code or an empty one, yields an empty string.
     */
    private String getPayMent(){

        String type="";
        if(TextUtils.equals(payType,PAY_ONLINE)){
            type=PAY_ONLINE;
        }else if(TextUtils.equals(payType,PAY_CASH_ON_DELIVERY)){
            type=PAY_CASH_ON_DELIVERY;
        }else if(TextUtils.equals(payType,PAY_CHARGE_UP)){
            type=PAY_CHARGE_UP;
        }else if(TextUtils.equals(payType,PAY_BALANCE)){
            type=PAY_BALANCE;
        }


        return type;
    }

}
