/*
 * Runs the checkout screen for a quotation. The user picks quotation items, a receiver address, a
 * logistics firm, an invoice type, a payment method, balance use and a coupon, then places an
 * order. The quotation object from the intent is shared state: item selection and server-returned
 * unit prices are written back into its item list, which is also handed to the list adapter. Most
 * changes call getOrderPriceAndPayType, which asks the server to recalculate and then rewrites the
 * payment radios, discounts, totals and coupon state from the reply. submitOrder sends the final
 * choices and opens either the online payment screen or the order submitted screen.
 */
package net.velrotia.xmall.ui.inquiry;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.InquiryDetailQuotationSettlementAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.CouponSelectedEvent;
import net.velrotia.xmall.bus.event.OrderCreatedEvent;
import net.velrotia.xmall.bus.event.SettlementRefreshEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.mall.AcquireAddressActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.ui.mall.SettlementLogisticsActivity;
import net.velrotia.xmall.ui.mycenter.coupon.MyCouponUseActivity;
import net.velrotia.xmall.ui.order.OrderSubmitActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.INquiryDetailQuoteSettlementResultVO;
import net.velrotia.xmall.vo.InquiryDetailQuotationVO;
import net.velrotia.xmall.vo.SettlementCalculateVO;
import net.velrotia.xmall.vo.SettlementCouponListVO;

/**
 * Function:  业务报价结算
 */
public class InquiryDetailQuotationSettlementActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Payment method codes sent as paymentMethod. PAY_BALANCE is sent only when switching balance
     * use on, and neither getPayType nor getPaymentByCheck ever returns it.
     */
    private static final String PAY_ONLINE = "OnlinePay";
    private static final String PAY_BALANCE = "Balance";
    private static final String PAY_CASH_ON_DELIVERY = "CashOnDelivery";
    private static final String PAY_CHARGE_UP = "HangupAccount";
    /**
     * Used as the request flag for both REST calls made by this screen.
     */
    private static final String TAG = InquiryDetailQuotationSettlementActivity.class.getSimpleName();
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_item_and_num)
    TextView tvItemAndNum;
    @Bind(R.id.buyBtnText)
    TextView buyBtnText;
    @Bind(R.id.layout_bottom_button)
    LinearLayout layoutBottomButton;
    @Bind(R.id.quotationListView)
    ListView quotationListView;
    /**
     * Adapter over the quotation's item list. notifyDataSetChanged is called on it after a
     * selection change or a price update.
     */
    private InquiryDetailQuotationSettlementAdapter inquiryDetailQuotationSettlementAdapter;
    /**
     * The quotation passed in the intent under quotationVO. initUI requires it to be present and
     * to have at least one receiver.
     */
    private InquiryDetailQuotationVO.InquiryDetailQuotation inquiryDetailQuotationVO;
    /**
     * Format string taken from the price string resource. It is passed to String.format for every
     * amount this screen shows.
     */
    private String price;
    /**
     * Payment method last returned by the server. It starts empty, so the first recalculation
     * sends an empty paymentMethod.
     */
    private String payType = "";
    /**
     * Coupon list from the latest successful calculation reply; it stays null until the first such
     * reply.
     */
    private SettlementCouponListVO couponList;
    private String priceStr;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    /**
     * Holders for the footer and header views that initUI inflates and attaches to the list.
     */
    private FootViewHolder viewHolderFoot;
    private ViewHolder viewHolder;
    /**
     * Logistics firm id kept as text. submitOrder parses it with Integer.parseInt whenever it is
     * non-empty, so it must then be numeric.
     */
    private String logisticId;
    private String logisticName;
    /**
     * Read from preferences as a long under userId and turned into text; it is "0" when the key is
     * absent.
     */
    private String userId;
    private ProgressDialog dialog;
    /**
     * Receiver id sent with the order. It defaults to the first receiver and may be replaced by
     * the remembered receiver or by a result from address selection.
     */
    private int addressId;
    /**
     * Selected coupon id. It is null at start and "" after a reset, and both count as no coupon
     * for TextUtils.isEmpty. When non-empty, getOrderPriceAndPayType parses it with
     * Long.parseLong.
     */
    private String usedCouponId;
    /**
     * Discount of the selected coupon. It is shown again when the server reports the current code
     * as still usable, and is null until a coupon event or a reset sets it.
     */
    private BigDecimal usedCouponPrice;

    /**
     * Two fixed decimals and no grouping: 1234.5 becomes 1234.50 and 0 becomes 0.00.
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private BigDecimal balance;
    private boolean isReserve = false;


    /**
     * ****************初始化界面*****************************
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The content view must be set before ButterKnife.bind, so that the bound ids exist when
        // binding looks them up.
        setContentView(R.layout.activity_inquiry_detail_quotation_settlement);
        initBackBtn();
        ButterKnife.bind(this);

        // Pairs with the unregister in onDestroy. While registered, onMyCouponUse and
        // onInquiryDetailQuotationSettlement receive the events posted on this bus.
        BusProvider.getBus().register(this);


        // initUI uses bound fields such as quotationListView and tvItemAndNum, so it must run
        // after ButterKnife.bind.
        initUI();
        initData();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

        BusProvider.getBus().unregister(this);
    }


    /**
     * **************初始化ui**************************
     */
    private void initUI() {
        price = getResources().getString(R.string.price);
        // If no userId is stored, the default 0 makes this "0", and that is what submitOrder sends
        // as garageUserId.
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        priceStr = getResources().getString(R.string.price);
        // Requires the quotationVO extra. Without it this field is null and the first dereference
        // below throws.
        inquiryDetailQuotationVO = (InquiryDetailQuotationVO.InquiryDetailQuotation) getIntent().getSerializableExtra("quotationVO");
        // Header and footer are inflated without a parent and bound through their own holders,
        // because they live inside the list rather than in the content view.
        View view = getLayoutInflater().inflate(R.layout.item_inquiry_detail_quotation_settlement_head, null);
        viewHolder = new ViewHolder(view);
        View viewFoot = getLayoutInflater().inflate(R.layout.item_inquiry_detail_quotation_settlement_foot, null);
        viewHolderFoot = new FootViewHolder(viewFoot);

        // The online payment message row is shown only when the quotation carries a non-empty
        // message. Each calculation reply later overwrites the text.
        if (!TextUtils.isEmpty(inquiryDetailQuotationVO.getOnlinePayMsg())) {
            viewHolder.onlineDescriptText.setVisibility(View.VISIBLE);
            viewHolder.onlineDescriptText.setText(inquiryDetailQuotationVO.getOnlinePayMsg());
        } else {
            viewHolder.onlineDescriptText.setVisibility(View.GONE);
        }
        // Registered before setInvoiceType runs below. If checking the remembered or default
        // invoice button changes the group's selection, a recalculation starts right away with the
        // empty payType and no coupon.
        viewHolder.rgInvoceType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                getOrderPriceAndPayType(payType, usedCouponId, viewHolder.checkUseBalance.isChecked());
            }
        });

        // Initial balance display. setCanUsedBalance replaces this text after every successful
        // calculation.
        balance = BigDecimal.valueOf(inquiryDetailQuotationVO.getGarageBalance());
        viewHolder.balanceShowText.setText(String.format(price, df.format(balance)));
        // Only the online and cash rows get listeners here. The balance and chargeup rows get
        // theirs from the first calculation reply, and the cash row may lose its listener then.
        viewHolder.onlineLayout.setOnClickListener(new InquiryDetailQuotationOnClickListener());
        viewHolder.cashOnDeliveryLayout.setOnClickListener(new InquiryDetailQuotationOnClickListener());

        // The first receiver is the default, so an empty receivers list throws
        // IndexOutOfBoundsException here.
        viewHolder.orderAddressShow.setText(inquiryDetailQuotationVO.getReceivers().get(0).getAddress());
        addressId = inquiryDetailQuotationVO.getReceivers().get(0).getId();
        // Remembered choices, when present, override the logistics, address and invoice defaults.
        // Without them this code checks no invoice button, so getInvoiceType returns null.
        if (inquiryDetailQuotationVO.getRememberMeInfo() != null) {
            if (inquiryDetailQuotationVO.getRememberMeInfo().getLogisticsFirmId() != null) {
                logisticId = String.valueOf(inquiryDetailQuotationVO.getRememberMeInfo().getLogisticsFirmId());
                logisticName = inquiryDetailQuotationVO.getRememberMeInfo().getLogisticsFirmName();
                viewHolder.logisticsSelectDetailText.setText(logisticName);
            }

            // The remembered receiver is used only if its id matches a receiver in the list.
            // Example: with receivers 7 and 9, a remembered 9 gives addressId 9, while a
            // remembered 5 keeps 7.
            int rememberedReceiverId = inquiryDetailQuotationVO.getRememberMeInfo().getReceiverId();
            for (int i = 0; i < inquiryDetailQuotationVO.getReceivers().size(); i++) {
                if (rememberedReceiverId == inquiryDetailQuotationVO.getReceivers().get(i).getId()) {
                    addressId = rememberedReceiverId;
                    viewHolder.orderAddressShow.setText(inquiryDetailQuotationVO.getReceivers().get(i).getAddress());
                }
            }

            if (!TextUtils.isEmpty(inquiryDetailQuotationVO.getRememberMeInfo().getInvoiceType())) {
                setInvoiceType(inquiryDetailQuotationVO.getRememberMeInfo().getInvoiceType());
            } else {
                setInvoiceType("none");
            }
        }

        // Setting even a null listener makes a view clickable, so taps on the header and footer
        // are handled by those views themselves.
        view.setOnClickListener(null);
        viewFoot.setOnClickListener(null);
        // With one header added, list position 1 is the first quotation item. onItemClick relies
        // on that offset.
        quotationListView.addHeaderView(view);
        quotationListView.addFooterView(viewFoot);
        inquiryDetailQuotationSettlementAdapter = new InquiryDetailQuotationSettlementAdapter(InquiryDetailQuotationSettlementActivity.this, inquiryDetailQuotationVO.getItems());
        quotationListView.setAdapter(inquiryDetailQuotationSettlementAdapter);
        quotationListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Subtracts one for the header, so position 1 maps to item 0. The flipped flag is
                // written to the shared item; then the select-all box, the counts and the server
                // totals are refreshed, in that order.
                inquiryDetailQuotationSettlementAdapter.getItem(position - 1).setSelected(!inquiryDetailQuotationSettlementAdapter.getItem(position - 1).isSelected());
                inquiryDetailQuotationSettlementAdapter.notifyDataSetChanged();
                isAllCheck();
                subTotalPrice();
                getOrderPriceAndPayType(payType, usedCouponId, viewHolder.checkUseBalance.isChecked());
            }
        });

        viewHolder.addressSelectLayout.setOnClickListener(this);
        viewHolder.logisticsSelectLayout.setOnClickListener(this);
        viewHolder.llChexing.setOnClickListener(this);
        buyBtnText.setOnClickListener(this);

        viewHolder.tvChexing.setText(inquiryDetailQuotationVO.getQuotation().getVehicleName());

        // Builds "VIN/plate" text, using a placeholder for whichever part is empty. Example: VIN
        // ABC with no plate gives ABC/ followed by the plate placeholder.
        String vin = "";
        if (!TextUtils.isEmpty(inquiryDetailQuotationVO.getQuotation().getVin())) {
            vin += inquiryDetailQuotationVO.getQuotation().getVin() + "/";
        } else {
            vin += "暂无车架号" + "/";
        }
        if (!TextUtils.isEmpty(inquiryDetailQuotationVO.getQuotation().getPlateNumber())) {
            vin += inquiryDetailQuotationVO.getQuotation().getPlateNumber();
        } else {
            vin += "暂无车牌号";
        }
        viewHolder.tvChepaihao.setText(vin);
        viewHolder.tvChexing.setText(inquiryDetailQuotationVO.getQuotation().getVehicleName());


        viewHolder.useCouponLayout.setOnClickListener(this);

        // Brings the select-all box and the counts in line with the selected flags the items
        // arrived with.
        isAllCheck();
        subTotalPrice();
    }

    private String getPayType() {
        // Checks the radios in the order online, cash on delivery, chargeup. It returns null when
        // none is checked and is used only to pick the screen opened after an order.
        if (viewHolder.onlineCheckBox.isChecked()) {
            return "OnlinePay";
        } else if (viewHolder.cashOnDeliveryCheckBox.isChecked()) {
            return "CashOnDelivery";
        } else if (viewHolder.chargeupImgCheckBox.isChecked()) {
            return "HangupAccount";
        }else {
            return null;
        }

    }

    /**
     * 设置发票类型默认值
     */
    private void setInvoiceType(String invoiceType) {
        // Any value other than none, simple or particular leaves all invoice buttons as they were.
        if (TextUtils.equals(invoiceType, "none")) {
            viewHolder.rbNoneInvoce.setChecked(true);
        } else if (TextUtils.equals(invoiceType, "simple")) {
            viewHolder.rbNormalInvoce.setChecked(true);
        } else if (TextUtils.equals(invoiceType, "particular")) {
            viewHolder.rbSpecialInvoce.setChecked(true);
        }
    }

    private void isAllCheck() {
        // Starts true, so an empty item list leaves the select-all box checked.
        boolean isAllCheck = true;
        for (int i = 0; i < inquiryDetailQuotationVO.getItems().size(); i++) {
            if (!inquiryDetailQuotationVO.getItems().get(i).isSelected()) {
                isAllCheck = false;
            }
        }
        viewHolder.selectCheckBox.setChecked(isAllCheck);
    }

    /**
     * submit order
     */
    private void submitOrder() {
        // The body comes from the current UI state. paymentMethod is the exception: it is the
        // payType the last calculation reply returned.
        Map map = new HashMap();
        map.put("garageUserId", userId);
        map.put("invoiceType", getInvoiceType());
        map.put("receiverId", addressId);
        map.put("logisticsLevel", "tomorrowPickUp");
        if (!TextUtils.isEmpty(logisticId)) {
            // parseInt throws NumberFormatException if a non-empty logisticId is not numeric.
            map.put("logisticsFirmId", Integer.parseInt(logisticId));
        }
        if (!TextUtils.isEmpty(logisticName)) {
            map.put("logisticsFirmName", logisticName);
        }
        map.put("orderSource", "b2b");
        map.put("isUsedBalance", viewHolder.checkUseBalance.isChecked());
        map.put("quotationId", inquiryDetailQuotationVO.getQuotation().getId());
        // The quotation's modifyDateTime is sent back exactly as it was received.
        map.put("modifyDateTime", inquiryDetailQuotationVO.getQuotation().getModifyDateTime());
        if (!TextUtils.isEmpty(usedCouponId)) {
            map.put("couponCodeId", usedCouponId);
        }

        // Only selected items are sent, each as quotationItemId and quantity. The calculation
        // request instead sends unselected items too, with quantity 0.
        List<Object> items = new ArrayList<>();
        for (int i = 0; i < inquiryDetailQuotationVO.getItems().size(); i++) {
            if (inquiryDetailQuotationVO.getItems().get(i).isSelected()) {
                Map itemM = new HashMap();
                itemM.put("quotationItemId", inquiryDetailQuotationVO.getItems().get(i).getId());
                itemM.put("quantity", inquiryDetailQuotationVO.getItems().get(i).getQuantity());
                items.add(itemM);
            }
        }
        map.put("items", items);
        map.put("paymentMethod", payType);
        LogUtil.debug(map.toString());
        new RestRequest.Builder<INquiryDetailQuoteSettlementResultVO>()
                .url("https://www.mall.example/api/quotation/garage/order.jhtml")
                .method(3)
                .paramJSON(map)
                .clazz(INquiryDetailQuoteSettlementResultVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<INquiryDetailQuoteSettlementResultVO>() {

            @Override
            public void onStart() {

                // One dialog is shared by both requests, so it opens for whichever request starts.
                dialog.show();
            }

            @Override
            public void onSuccess(INquiryDetailQuoteSettlementResultVO vo) {
                if (vo.isSuccess()) {
                    // The next screen depends on the checked radios, which the last calculation
                    // reply set, not on payType. Online payment opens the pay screen with the
                    // order id, name, sn and balance; every other method opens the submitted
                    // screen with the actual pay amount.
                    if (TextUtils.equals(getPayType(), PAY_ONLINE)) {
                        Intent intent = new Intent(InquiryDetailQuotationSettlementActivity.this, PayOnlineActivity.class);
                        intent.putExtra("orderId", String.valueOf(vo.getData().getOrder().getId()));
                        intent.putExtra("name", vo.getData().getOrder().getName());
                        intent.putExtra("sn", vo.getData().getOrder().getSn());
                        intent.putExtra("balance",vo.getData().getBalance());
                        startActivity(intent);
                    }else {
                        Intent intent = new Intent(InquiryDetailQuotationSettlementActivity.this, OrderSubmitActivity.class);
                        intent.putExtra("totalPrice", vo.getData().getOrder().getActualPayAmount());
                        intent.putExtra("orderId", String.valueOf(vo.getData().getOrder().getId()));
                        intent.putExtra("name", vo.getData().getOrder().getName());
                        intent.putExtra("sn", vo.getData().getOrder().getSn());
                        startActivity(intent);
                    }


                    // The event is posted before the activity finishes, so subscribers learn of
                    // the new order as the flow closes.
                    BusProvider.getBus().post(new OrderCreatedEvent());
                    finish();
                } else {
                    // When the server refuses the order, its message is shown and the screen stays
                    // open with all choices kept.
                    Toast.makeText(InquiryDetailQuotationSettlementActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {

                Toast.makeText(InquiryDetailQuotationSettlementActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                // Dismiss only if the dialog is showing, because the other request may already
                // have closed the shared dialog.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

        });
    }

    /**
     * 选中的发票类型：none、simple、particular，都未选中时为 null
     */
    private String getInvoiceType() {
        if (viewHolder.rbNoneInvoce.isChecked()) {
            return "none";
        } else if (viewHolder.rbNormalInvoce.isChecked()) {
            return "simple";
        } else if (viewHolder.rbSpecialInvoce.isChecked()) {
            return "particular";
        } else {
            return null;
        }
    }

    //显示选中的配件项数和数量
    private void subTotalPrice() {
        // Example: two selected items with quantities 2 and 1 give the item count 2 and the piece
        // count 3 in the label.
        TotalPriceBean totalPrice = getTotalPrice();
        tvItemAndNum.setText(totalPrice.getTotalitem() + "项" + totalPrice.getTotalNum() + "个配件");

    }

    /**
     * 算出总价
     */
    private TotalPriceBean getTotalPrice() {
        // priceTotal sums quantities, not prices. Example: selected items (qty 2, price 10.5) and
        // (qty 1, price 4) plus an unselected item (qty 3) give 2 items, 3 pieces and a total of
        // 25.0.
        double total = 0;
        int priceTotal = 0;
        int total_item = 0;


        for (int i = 0; i < inquiryDetailQuotationVO.getItems().size(); i++) {
            if (inquiryDetailQuotationVO.getItems().get(i).isSelected()) {
                priceTotal += inquiryDetailQuotationVO.getItems().get(i).getQuantity();
                total += inquiryDetailQuotationVO.getItems().get(i).getQuantity() * inquiryDetailQuotationVO.getItems().get(i).getQuotationPrice();
                total_item += 1;
            }
        }

        TotalPriceBean tpb = new TotalPriceBean();
        tpb.setTotalitem(total_item);
        tpb.setTotalNum(priceTotal);
        tpb.setTotalPrice(total);
        return tpb;
    }


    /**
     * ****************************init data*****************************
     */
    private void initData() {

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.addressSelectLayout:
                Intent acquireAddressActivityIntent = new Intent(this, AcquireAddressActivity.class);
                // The current receiver id goes as text. A new selection comes back to
                // onActivityResult with result code 1.
                acquireAddressActivityIntent.putExtra("receiverId", String.valueOf(addressId));
                startActivityForResult(acquireAddressActivityIntent, 2);
                break;
            case R.id.buyBtnText://提交订单


                // Submission is blocked until a logistics firm is chosen and at least one item is
                // selected.
                if (checkCanSubmit()) {
                    submitOrder();
                }
                break;
            case R.id.ll_chexing:
                // Flips the select-all box and copies its new state to every item. Because all
                // items then agree, isAllCheck is not needed before refreshing the counts and
                // recalculating.
                viewHolder.selectCheckBox.setChecked(!viewHolder.selectCheckBox.isChecked());
                for (int i = 0; i < inquiryDetailQuotationVO.getItems().size(); i++) {
                    inquiryDetailQuotationVO.getItems().get(i).setSelected(viewHolder.selectCheckBox.isChecked());
                }
                inquiryDetailQuotationSettlementAdapter.notifyDataSetChanged();
                subTotalPrice();
                getOrderPriceAndPayType(payType, usedCouponId, viewHolder.checkUseBalance.isChecked());
                break;

            case R.id.logisticsSelectLayout://选择物流
                try {
                    Intent intent = new Intent(this, SettlementLogisticsActivity.class);
                    // Started with request code 500. The choice comes back to onActivityResult
                    // with result code 500.
                    startActivityForResult(intent, 500);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
            case R.id.useCouponLayout:
                Intent couponUseIntent = new Intent(this, MyCouponUseActivity.class);
                // couponList is whatever the last calculation returned, and null before the first
                // reply. This activity is started without a request code, so coupon changes arrive
                // through onMyCouponUse when a CouponSelectedEvent is posted, not through
                // onActivityResult.
                couponUseIntent.putExtra("couponList", couponList);
                if (!TextUtils.isEmpty(usedCouponId)) {
                    couponUseIntent.putExtra("usedCouponId", usedCouponId);
                }
                startActivity(couponUseIntent);
                break;
            default:

                break;
        }
    }

    private boolean checkCanSubmit() {
        // The order of checks decides the message: a missing logistics firm is reported first,
        // even when no item is selected either.
        if (TextUtils.isEmpty(logisticName)) {
            Toast.makeText(this, "请选择物流", Toast.LENGTH_SHORT).show();

            return false;
        }

        int count = 0;
        for (int i = 0; i < inquiryDetailQuotationVO.getItems().size(); i++) {
            if (inquiryDetailQuotationVO.getItems().get(i).isSelected()) {
                count++;
            }
        }
        if (count == 0) {
            Toast.makeText(this, "请添加购买项", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches on the result code, not the request code. Code 1 carries receiverId and
        // receiverFullAddress; code 500 carries logisticId and logisticName. Empty values leave
        // the current choice untouched.
        switch (resultCode) {
            case 1:
                String receiverId = data.getStringExtra("receiverId");
                if (!TextUtils.isEmpty(receiverId)) {
                    // parseInt throws if the returned receiverId is not numeric.
                    addressId = Integer.parseInt(receiverId);
                    viewHolder.orderAddressShow.setText(data.getStringExtra("receiverFullAddress"));
                }
                break;
            case 500:
                String logisticId = data.getStringExtra("logisticId");
                String logisticName = data.getStringExtra("logisticName");
                if (!TextUtils.isEmpty(logisticName)) {
                    // The id is stored together with the name even when the id is empty. In that
                    // case submitOrder later sends logisticsFirmName without logisticsFirmId.
                    this.logisticId = logisticId;
                    this.logisticName = logisticName;
                    viewHolder.logisticsSelectDetailText.setText(logisticName);
                }

                break;
        }
    }

    @Subscribe
    public void onMyCouponUse(CouponSelectedEvent named) {
        // The event's name field carries the coupon id. An empty value means the coupon was
        // cleared, and the usable count from the last reply is shown instead.
        if (!TextUtils.isEmpty(named.name)) {
            this.usedCouponId = named.name;
            this.usedCouponPrice = BigDecimal.valueOf(named.price);
            viewHolder.couponDetailText.setText("- " + String.format(price, named.price));
        } else {
            this.usedCouponId = "";
            this.usedCouponPrice = BigDecimal.valueOf(0);
            viewHolder.couponDetailText.setText(couponList.getUsableCouponList().size() + "张可用");
        }
        // Uses the payment read from the radios, so "" is sent when none of them is checked.
        getOrderPriceAndPayType(getPaymentByCheck(), usedCouponId, viewHolder.checkUseBalance.isChecked());
    }

    private void getOrderPriceAndPayType(String payType, String usedCouponId, boolean checked) {
        // Sends the whole item list, the invoice type, the balance flag and the coupon. Callers
        // pass the payment they want, but the server's answer, not this argument, ends up in
        // payType and in the radios.
        Map map = new HashMap();
        map.put("paymentMethod", payType);
        map.put("invoiceType", getInvoiceType());
        map.put("itemList", getProductIds());
        map.put("isUsedBalance", checked);
        map.put("type", "quotation");
        if (!TextUtils.isEmpty(usedCouponId)) {
            // Long.parseLong requires a numeric coupon id whenever one is set.
            map.put("couponCodeId", Long.parseLong(usedCouponId));
        }
        LogUtil.debug(map.toString());
        new RestRequest.Builder<SettlementCalculateVO>()
                .url("https://www.mall.example/api/orders/info/calculate.jhtml")
                .method(3)
                .paramJSON(map)
                .clazz(SettlementCalculateVO.class)
                .flag(TAG)
                .setContext(this)
                .build().request(new RestCallback<SettlementCalculateVO>() {

            @Override
            public void onStart() {

                dialog.show();
            }

            @Override
            public void onSuccess(SettlementCalculateVO vo) {
                if (vo.isSuccess()) {
                    for (int i = 0; i < inquiryDetailQuotationVO.getItems().size(); i++) {
                        // Prices arrive keyed as price_ plus the item id, e.g. price_12 for item
                        // 12. Items without a key keep their old price. This local price hides the
                        // format-string field only inside the loop.
                        Double price = vo.getData().getCartItemPrice().get("price_" + inquiryDetailQuotationVO.getItems().get(i).getId());
                        if (price != null) {
                            inquiryDetailQuotationVO.getItems().get(i).setQuotationPrice(price);
                        }

                    }
                    inquiryDetailQuotationSettlementAdapter.notifyDataSetChanged();

                    InquiryDetailQuotationSettlementActivity.this.payType = vo.getData().getPaymentMethod();
                    // The three radios follow the server's flags, so the reply alone decides which
                    // payment is shown as chosen.
                    setPayMent(vo.getData().isOnlinePaySelected(), vo.getData().isCashOnDeliverySelected(), vo.getData().isHangupPaySelected());
                    setCanUsedBalance(vo.getData().getGarageBalance(), vo.getData().getActualPayAmount(), vo.getData().isCanUseBalance(), vo.getData().isBalanceSelected(), vo.getData().getBalancePayMsg());
                    // The message is read from getChargeupPayInfo(), so a successful reply must
                    // include that object.
                    setCanChargeup(vo.getData().isCanHangupPay(), vo.getData().getChargeupPayInfo().getMsgX(), vo.getData().isDisplayHangupPay());
                    setCanCashOnDelivery(vo.getData().isCanCashOnDelivery(), vo.getData().isDisplayCashOnDelivery());
                    setShowPrice(vo.getData());
                    viewHolder.onlineDescriptText.setText(vo.getData().getOnlinePayMsg());
                    // Runs before couponList is replaced. When coupons cannot be used it resets
                    // the selection, and the code below then shows the usable count.
                    setCanUsedCoupon(vo.getData().isCanUseCoupon());
                    InquiryDetailQuotationSettlementActivity.this.couponList = vo.getData().getCouponList();
                    // A coupon survives only if the server still accepts it. Otherwise the
                    // selection resets and the usable count, when the reply holds a usable list,
                    // is shown.
                    if (couponList.isCurrentCodeUsable()) {
                        // Uses the format-string field, because the loop's local price is out of
                        // scope here.
                        viewHolder.couponDetailText.setText("- " + String.format(price, usedCouponPrice.doubleValue()));
                    } else {
                        InquiryDetailQuotationSettlementActivity.this.usedCouponId = "";
                        InquiryDetailQuotationSettlementActivity.this.usedCouponPrice = BigDecimal.valueOf(0);
                        if (couponList.getUsableCouponList() != null) {
                            viewHolder.couponDetailText.setText(couponList.getUsableCouponList().size() + "张可用");
                        }
                    }
                } else {
                    showToast(vo.getMsg());
                }
            }

            @Override
            public void onFailure(Exception error) {
                showToast(error.getMessage());
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void setCanUsedCoupon(boolean canUseCoupon) {
        // Hiding the coupon rows also drops the selected coupon, so the next request sends no
        // couponCodeId.
        if (canUseCoupon) {
            viewHolder.useCouponView.setVisibility(View.VISIBLE);
            viewHolder.useCouponLayout.setVisibility(View.VISIBLE);
        } else {
            this.usedCouponId = "";
            this.usedCouponPrice = BigDecimal.valueOf(0);
            viewHolder.useCouponView.setVisibility(View.GONE);
            viewHolder.useCouponLayout.setVisibility(View.GONE);
        }

    }

    private void setShowPrice(SettlementCalculateVO.DataBean data) {

        viewHolderFoot.productPriceText.setText(String.format(price, df.format(data.getTotalAmount())));
        // Each discount goes through df and the price format and gets a leading minus. Example: a
        // discount of 5 is formatted as 5.00, placed into the format and shown with "-" in front.
        viewHolderFoot.onlinePayDiscountText.setText("-" + String.format(price, df.format(data.getOnlinePayDiscount())));
        viewHolderFoot.promotionDiscountText.setText("-" + String.format(price, df.format(data.getPromotionDiscount())));
        viewHolderFoot.balanceDiscountText.setText("-" + String.format(price, df.format(data.getBalanceDiscount())));

        viewHolderFoot.couponPriceText.setText("-" + String.format(price, df.format(data.getCouponDiscount())));
        tvTotalPrice.setText(String.format(price, df.format(data.getActualPayAmount())));
    }

    private void setCanCashOnDelivery(boolean canCashOnDelivery, boolean isDisplay) {
        // A row the server says not to display is hidden with its separator. A displayed row is
        // always visible and differs only in text colour (cor6 or cor17) and in whether a click
        // listener is attached.
        if (!isDisplay) {
            viewHolder.cashOnDeliveryLayout.setVisibility(View.GONE);
            viewHolder.cashOnDeliveryLineView.setVisibility(View.GONE);
            return;
        }
        if (canCashOnDelivery) {
            viewHolder.cashOnDeliveryTypeText.setTextColor(getResources().getColor(R.color.cor6));
            viewHolder.cashOnDeliveryLayout.setOnClickListener(new InquiryDetailQuotationOnClickListener());
            viewHolder.cashOnDeliveryLayout.setVisibility(View.VISIBLE);
            viewHolder.cashOnDeliveryLineView.setVisibility(View.VISIBLE);
        } else {
            viewHolder.cashOnDeliveryTypeText.setTextColor(getResources().getColor(R.color.cor17));
            // With the listener removed, tapping the row does nothing, but the row stays on
            // screen.
            viewHolder.cashOnDeliveryLayout.setOnClickListener(null);
            viewHolder.cashOnDeliveryLayout.setVisibility(View.VISIBLE);
            viewHolder.cashOnDeliveryLineView.setVisibility(View.VISIBLE);
        }
    }


    private List<Map<String, Object>> getProductIds() {
        // Returns null for a null or empty item list, so itemList is then sent as null. Example:
        // item 3 (selected, qty 2) and item 4 (unselected) give [{itemId "3", quantity 2}, {itemId
        // "4", quantity 0}].
        if (inquiryDetailQuotationVO.getItems() == null || inquiryDetailQuotationVO.getItems().size() == 0) {
            return null;
        }

        List<Map<String, Object>> objectList = new ArrayList<>();

        for (int i = 0; i < inquiryDetailQuotationVO.getItems().size(); i++) {
            Map<String, Object> itemMap = new HashMap<>();
            itemMap.put("itemId", String.valueOf(inquiryDetailQuotationVO.getItems().get(i).getId()));
            if (inquiryDetailQuotationVO.getItems().get(i).isSelected()) {
                itemMap.put("quantity", inquiryDetailQuotationVO.getItems().get(i).getQuantity());
            } else {
                itemMap.put("quantity", 0);
            }
            objectList.add(itemMap);
        }
        return objectList;
    }

    private String getPaymentByCheck() {
        // Same order as getPayType, but returns "" instead of null when nothing is checked.
        // Callers use it to keep the current method in a new request.
        String payment = "";
        if (viewHolder.onlineCheckBox.isChecked()) {
            payment = PAY_ONLINE;
        } else if (viewHolder.cashOnDeliveryCheckBox.isChecked()) {
            payment = PAY_CASH_ON_DELIVERY;
        } else if (viewHolder.chargeupImgCheckBox.isChecked()) {
            payment = PAY_CHARGE_UP;
        }
        return payment;


    }

    private void setPayMent(boolean canUseOnlineBtn, boolean canUseCashOnDelivery, boolean canUserCharge) {
        // Copies the server's flags directly, so more than one radio, or none, may end up checked,
        // depending on the reply.
        viewHolder.onlineCheckBox.setChecked(canUseOnlineBtn);
        viewHolder.cashOnDeliveryCheckBox.setChecked(canUseCashOnDelivery);
        viewHolder.chargeupImgCheckBox.setChecked(canUserCharge);
    }

    private void setCanUsedBalance(double garageBalance, double actualPayAmount, boolean canUseBalance, boolean selectedBalance, String msg) {
        // When balance cannot be used, the row loses its listener, so tapping it no longer toggles
        // balance use. checkUseBalance still follows selectedBalance from the reply either way.
        if (canUseBalance) {
            viewHolder.balanceTypeText.setTextColor(getResources().getColor(R.color.cor6));
            viewHolder.balanceLayout.setOnClickListener(new InquiryDetailQuotationOnClickListener());
        } else {
            viewHolder.balanceTypeText.setTextColor(getResources().getColor(R.color.cor17));
            viewHolder.balanceLayout.setOnClickListener(null);
        }
        viewHolder.balanceShowText.setText(String.format(price, df.format(garageBalance)));
        viewHolder.balanceText.setText(msg);
        viewHolder.checkUseBalance.setChecked(selectedBalance);
    }

    private void setCanChargeup(boolean canChargeup, String msg, boolean isDisplay) {
        // Same scheme as the cash row. The server message is shown whether or not chargeup is
        // allowed.
        if (!isDisplay) {
            viewHolder.chargeupView.setVisibility(View.GONE);
            viewHolder.chargeupLayout.setVisibility(View.GONE);
            return;
        }
        if (canChargeup) {
            viewHolder.chargeupImgTypeText.setTextColor(getResources().getColor(R.color.cor6));
            viewHolder.chargeupImgText.setText(msg);
            viewHolder.chargeupLayout.setOnClickListener(new InquiryDetailQuotationOnClickListener());
            viewHolder.chargeupView.setVisibility(View.VISIBLE);
            viewHolder.chargeupLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.chargeupImgTypeText.setTextColor(getResources().getColor(R.color.cor17));
            viewHolder.chargeupImgText.setText(msg);
            viewHolder.chargeupLayout.setOnClickListener(null);
            viewHolder.chargeupView.setVisibility(View.VISIBLE);
            viewHolder.chargeupLayout.setVisibility(View.VISIBLE);
        }

    }

    @Subscribe
    public void onInquiryDetailQuotationSettlement(SettlementRefreshEvent empty) {
        // On a SettlementRefreshEvent the counts are recomputed from the items, and a
        // recalculation is requested with the current payment, coupon and balance state. The
        // select-all box is not updated here.
        subTotalPrice();
        getOrderPriceAndPayType(payType, usedCouponId, viewHolder.checkUseBalance.isChecked());
    }


    /**
     * head的viewholder
     */
    static class ViewHolder {
        @Bind(R.id.selectIcon)
        ImageView selectIcon;
        @Bind(R.id.selectCheckBox)
        CheckBox selectCheckBox;
        @Bind(R.id.order_address_text)
        TextView orderAddressText;
        @Bind(R.id.orderAddressShow)
        TextView orderAddressShow;
        @Bind(R.id.addressSelectLayout)
        RelativeLayout addressSelectLayout;
        @Bind(R.id.rb_none_invoce)
        RadioButton rbNoneInvoce;
        @Bind(R.id.rb_normal_invoce)
        RadioButton rbNormalInvoce;
        @Bind(R.id.rb_special_invoce)
        RadioButton rbSpecialInvoce;
        @Bind(R.id.rg_invoce_type)
        RadioGroup rgInvoceType;
        @Bind(R.id.ll_invoice_type)
        LinearLayout llInvoiceType;
        @Bind(R.id.balanceLineView)
        View balanceLineView;
        @Bind(R.id.balanceImg)
        ImageView balanceImg;
        @Bind(R.id.balanceTypeText)
        TextView balanceTypeText;
        @Bind(R.id.balanceShowText)
        TextView balanceShowText;
        @Bind(R.id.balanceText)
        TextView balanceText;
        @Bind(R.id.checkUseBalance)
        CheckBox checkUseBalance;
        /**
         * The four payment rows share the QuestionCreateLayout type. Their ids pick the branch in
         * InquiryDetailQuotationOnClickListener.
         */
        @Bind(R.id.balanceLayout)
        QuestionCreateLayout balanceLayout;
        @Bind(R.id.onlineImg)
        ImageView onlineImg;
        @Bind(R.id.onlineTypeText)
        TextView onlineTypeText;
        @Bind(R.id.onlineDescriptText)
        TextView onlineDescriptText;
        /**
         * Declared as RadioButton. getPayType, getPaymentByCheck and setPayMent treat this radio
         * and the cash and chargeup radios as the payment selection.
         */
        @Bind(R.id.onlineCheckBox)
        RadioButton onlineCheckBox;
        @Bind(R.id.onlineLayout)
        QuestionCreateLayout onlineLayout;
        @Bind(R.id.cashOnDeliveryLineView)
        View cashOnDeliveryLineView;
        @Bind(R.id.cashOnDeliveryImg)
        ImageView cashOnDeliveryImg;
        @Bind(R.id.cashOnDeliveryTypeText)
        TextView cashOnDeliveryTypeText;
        @Bind(R.id.cashOnDeliveryText)
        TextView cashOnDeliveryText;
        @Bind(R.id.cashOnDeliveryCheckBox)
        RadioButton cashOnDeliveryCheckBox;
        @Bind(R.id.cashOnDeliveryLayout)
        QuestionCreateLayout cashOnDeliveryLayout;
        @Bind(R.id.chargeupView)
        View chargeupView;
        @Bind(R.id.chargeupImg)
        ImageView chargeupImg;
        @Bind(R.id.chargeupImgTypeText)
        TextView chargeupImgTypeText;
        @Bind(R.id.chargeupImgText)
        TextView chargeupImgText;
        @Bind(R.id.chargeupImgCheckBox)
        RadioButton chargeupImgCheckBox;
        @Bind(R.id.chargeupLayout)
        QuestionCreateLayout chargeupLayout;
        @Bind(R.id.ll_pay_type)
        LinearLayout llPayType;
        @Bind(R.id.useCouponView)
        LinearLayout useCouponView;
        @Bind(R.id.couponText)
        TextView couponText;
        @Bind(R.id.couponArrowImg)
        ImageView couponArrowImg;
        @Bind(R.id.couponDetailText)
        TextView couponDetailText;
        @Bind(R.id.useCouponLayout)
        RelativeLayout useCouponLayout;
        @Bind(R.id.logisticsSelectShowText)
        TextView logisticsSelectShowText;
        @Bind(R.id.logisticsSelectArrowImg)
        ImageView logisticsSelectArrowImg;
        @Bind(R.id.logisticsSelectDetailText)
        TextView logisticsSelectDetailText;
        @Bind(R.id.logisticsSelectLayout)
        RelativeLayout logisticsSelectLayout;
        @Bind(R.id.tv_chexing)
        TextView tvChexing;
        @Bind(R.id.tv_chepaihao)
        TextView tvChepaihao;
        @Bind(R.id.ll_chexing)
        LinearLayout llChexing;

        /**
         * Binds all header fields from the given view, which must be the inflated header layout
         * with every one of these ids.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class FootViewHolder {

        @Bind(R.id.productPriceShowText)
        TextView productPriceShowText;
        @Bind(R.id.productPriceText)
        TextView productPriceText;
        @Bind(R.id.promotionDiscountShowText)
        TextView promotionDiscountShowText;
        @Bind(R.id.promotionDiscountText)
        TextView promotionDiscountText;
        @Bind(R.id.balanceDiscountShowText)
        TextView balanceDiscountShowText;
        @Bind(R.id.balanceDiscountText)
        TextView balanceDiscountText;
        @Bind(R.id.onlinePayDiscountShowText)
        TextView onlinePayDiscountShowText;
        @Bind(R.id.onlinePayDiscountText)
        TextView onlinePayDiscountText;
        @Bind(R.id.couponPriceText)
        TextView couponPriceText;

        /**
         * Binds the nine footer fields, so the view passed in must be the inflated footer layout.
         */
        FootViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    class InquiryDetailQuotationOnClickListener implements View.OnClickListener {


        @Override
        public void onClick(View v) {
            // A tapped row only requests a recalculation for the method it stands for. Its radio
            // changes when the reply arrives, through setPayMent, and tapping a row whose radio is
            // already checked does nothing.
            switch (v.getId()) {
                case R.id.onlineLayout:
                    if (!viewHolder.onlineCheckBox.isChecked()) {
                        getOrderPriceAndPayType(PAY_ONLINE, usedCouponId, viewHolder.checkUseBalance.isChecked());
                    }
                    break;
                case R.id.balanceLayout:
                    // The boolean sent is the inverse of the current box. Unchecked sends
                    // PAY_BALANCE with true; checked sends the method from the radios with false.
                    if (!viewHolder.checkUseBalance.isChecked()) {
                        getOrderPriceAndPayType(PAY_BALANCE, usedCouponId, viewHolder.checkUseBalance.isChecked() ? false : true);
                    } else {
                        getOrderPriceAndPayType(getPaymentByCheck(), usedCouponId, viewHolder.checkUseBalance.isChecked() ? false : true);
                    }

                    break;
                case R.id.cashOnDeliveryLayout:
                    if (!viewHolder.cashOnDeliveryCheckBox.isChecked()) {
                        getOrderPriceAndPayType(PAY_CASH_ON_DELIVERY, usedCouponId, viewHolder.checkUseBalance.isChecked());
                    }
                    break;
                case R.id.chargeupLayout:
                    if (!viewHolder.chargeupImgCheckBox.isChecked()) {
                        getOrderPriceAndPayType(PAY_CHARGE_UP, usedCouponId, viewHolder.checkUseBalance.isChecked());
                    }
                    break;
            }
        }
    }

    /**
     * Holds the results of getTotalPrice. totalitem counts the selected items, totalNum sums their
     * quantities, and totalPrice sums quantity times quotationPrice.
     */
    class TotalPriceBean {
        private int totalNum;
        private int totalitem;
        private double totalPrice;


        public int getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(int totalNum) {
            this.totalNum = totalNum;
        }

        public int getTotalitem() {
            return totalitem;
        }

        public void setTotalitem(int totalitem) {
            this.totalitem = totalitem;
        }

        public double getTotalPrice() {
            return totalPrice;
        }

        public void setTotalPrice(double totalPrice) {
            this.totalPrice = totalPrice;
        }
    }
}
