/*
 * Shows one order: it fetches the order by id and type, fills a header with order facts, an
 * expandable list of groups and items, and a footer with the price breakdown, then shows pay,
 * cancel and confirm buttons from the returned flags and the user's rights. Item-level actions
 * arrive as Otto bus events carrying group and child positions, which index into dataList, the
 * same list the adapter renders. Each action opens a dialog and then sends a request. Successful
 * changes reload the whole order through initData, and some also post OrderChangedEvent. A popup
 * from moreBtn leads to the home screen or to messages.
 */
package net.velrotia.xmall.ui.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.util.PrefsUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.OrderDetailVTwoAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.AfterSaleSubmitSuccessEvent;
import net.velrotia.xmall.bus.event.OrderChangedEvent;
import net.velrotia.xmall.bus.event.OrderDetailChatEvent;
import net.velrotia.xmall.bus.event.OrderActionMessage;
import net.velrotia.xmall.constants.ConstUtil;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.HtmlLuckDrawActivity;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.ui.message.MessageActivity;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.TencentMessageNumUtil;
import net.velrotia.xmall.util.UserAuthUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.OrderAfterSelectDetailVO;
import net.velrotia.xmall.vo.OrderDetailVTwoVO;

public class OrderDetailVTwoActivity extends BaseActivity {

    /**
     * Passed as the flag of every request this screen builds.
     */
    private final String TAG = OrderDetailVTwoActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.ac_order_detail_loading)
    LinearLayout acOrderDetailLoading;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.orderDetailListView)
    ExpandableListView orderDetailListView;
    @Bind(R.id.orderCancelBtn)
    Button orderCancelBtn;
    @Bind(R.id.toConfirmBtn)
    Button toConfirmBtn;
    @Bind(R.id.orderToPayBtn)
    Button orderToPayBtn;
    @Bind(R.id.btnLayout)
    LinearLayout btnLayout;
    /**
     * The header and footer holders are created once in initUI around views added to the list;
     * updateData rewrites their texts on every load.
     */
    private HeadViewHolder headViewHolder;
    private FootViewHolder footViewHolder;
    /**
     * Set to this in initUI. Request callbacks use it for toasts, dialogs and intents, so initUI
     * must run before any request.
     */
    private Activity context;
    /**
     * Read from preferences with a default of 1 when no id is stored. Whole-order and single-item
     * cancel requests send it as userId.
     */
    private Long userid;
    /**
     * Formats the order date, read as epoch milliseconds, into a 19-character year-month-day
     * hour:minute:second string on the 24-hour clock.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private ProgressDialog progressDialog;
    /**
     * Both come from the launching intent. orderId appears in the detail, confirm and lottery URLs
     * and is parsed as an int for the lottery screen. An absent extra is null and formats as the
     * text null in those URLs.
     */
    private String orderId;
    private String type;
    /**
     * Shared with the adapter. updateData refills this same instance rather than replacing it, and
     * the event handlers read groups and items from it by position.
     */
    private List<OrderDetailVTwoVO.DataBean.GroupListBean> dataList;
    private OrderDetailVTwoAdapter orderDetailVTwoAdapter;
    /**
     * Pattern from resources. Each amount is first formatted by df and then applied to this
     * pattern through String.format.
     */
    private String priceStr;
    private LinearLayout toHomeBtn;
    private RelativeLayout toMessageBtn;
    private ImageButton moreBtn;
    private PopupWindow popupWindow;
    private View viewPop;
    private Long garageId;
    private ImageView noticeImg;
    /**
     * Always two decimals, at least one integer digit and no grouping: 3.5 gives 3.50, 0.456 gives
     * 0.46, 1234.5 gives 1234.50.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before initUI touches the list and refresh
        // layout, and initUI must set context, orderId and type before initData sends the first
        // request.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail_vtwo);
        // Registered before the first load. Handlers that index dataList by position assume the
        // list matches what the adapter shows.
        BusProvider.getBus().register(this);
        initBackBtn();
        ButterKnife.bind(this);
        initUI();
        initData();
    }

    /**
     * Reads ids and intent extras, builds the progress dialog, wires the header, footer and
     * adapter onto the expandable list, sets up pull-to-refresh, and builds the more-menu popup.
     */
    private void initUI() {
        context = this;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("加载中...");
        userid = PreferenceUtil.getInstance(this).get().getLong("userId", 1);
        garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 1);
        priceStr = getResources().getString(R.string.price);
        dataList = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        orderId = getIntent().getStringExtra("orderId");
        // Header and footer are inflated with no parent and then handed to the list, which gives
        // them list layout params.
        View headView = getLayoutInflater().inflate(R.layout.layout_detail_v_two_head, null);
        headViewHolder = new HeadViewHolder(headView);
        View footView = getLayoutInflater().inflate(R.layout.layout_detail_v_two_foot, null);
        footViewHolder = new FootViewHolder(footView);

        // Header and footer are added before setAdapter, which ListView requires on older platform
        // versions.
        orderDetailListView.addHeaderView(headView);
        orderDetailListView.addFooterView(footView);
        orderDetailVTwoAdapter = new OrderDetailVTwoAdapter(context, dataList, type);
        orderDetailListView.setAdapter(orderDetailVTwoAdapter);
        // Removes the expand indicator. updateData expands every group and consumes group clicks,
        // so an indicator would show nothing useful.
        orderDetailListView.setGroupIndicator(null);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A pull re-runs initData. Because isRefreshing is already true, onStart leaves the
        // full-screen loader hidden and only the refresh spinner shows.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        // The three clickable views share PopWinOnclick instances, which dispatch on the clicked
        // view's id.
        viewPop = getLayoutInflater().inflate(R.layout.layout_product_detail_pop, null);
        toHomeBtn = (LinearLayout) viewPop.findViewById(R.id.toHomeBtn);
        toMessageBtn = (RelativeLayout) viewPop.findViewById(R.id.toMessageBtn);
        noticeImg = (ImageView) viewPop.findViewById(R.id.noticeImg);
        toHomeBtn.setOnClickListener(new PopWinOnclick());
        toMessageBtn.setOnClickListener(new PopWinOnclick());
        // A background drawable is set so that setOutsideTouchable can dismiss the popup on a
        // touch outside it; on older platform versions a PopupWindow without a background ignores
        // outside touches.
        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();
        // moreBtn is looked up by hand rather than bound, so it must exist in the activity layout
        // by the time initUI runs.
        moreBtn = (ImageButton) findViewById(R.id.moreBtn);
        moreBtn.setOnClickListener(new PopWinOnclick());
    }

    /**
     * The unread badge is refreshed every time the screen comes back, for example after returning
     * from the messages screen.
     */
    @Override
    public void onResume() {
        updateUnreadLabel();
        super.onResume();
    }

    /**
     * 刷新未读消息提示
     */
    private void updateUnreadLabel() {
        // Any exception from the count lookup is only logged, and the badge keeps its previous
        // visibility.
        try {
            int count = TencentMessageNumUtil.getAllMessageNum();
            updateUnreadLabel(count);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * A total above zero shows the badge. Zero or a negative total hides it with INVISIBLE, so it
     * keeps its space in the popup layout.
     */
    public void updateUnreadLabel(int total) {
        if (total > 0) {
            noticeImg.setVisibility(View.VISIBLE);
        } else {
            noticeImg.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Fetches the order detail for orderId and type and, on success, hands the data to updateData.
     * It is the single reload path used by pull-to-refresh, by every successful action, by the
     * after-sale event and by onActivityResult.
     */
    private void initData() {
        String url = String.format("https://www.shop.example/api/members/orders/orderDetail.jhtml?orderId=%1$s&orderType=%2$s", orderId, type);
        new RestRequest.Builder<OrderDetailVTwoVO>()
                .url(url)
                .method(1)
                .clazz(OrderDetailVTwoVO.class)
                .flag(TAG)
                .setContext(context)
                .build()
                .request(new RestCallback<OrderDetailVTwoVO>() {
                    @Override
                    public void onStart() {
                        // The full-screen loader replaces the list only for loads not started by a
                        // pull, so a pull-to-refresh never hides the list under the spinner.
                        if (!swipeRefreshLayout.isRefreshing()) {
                            acOrderDetailLoading.setVisibility(View.VISIBLE);
                            swipeRefreshLayout.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(OrderDetailVTwoVO response) {
                        // Only a successful response fills the list. A server message is shown
                        // as a toast otherwise.
                        if (response.isSuccess()) {
                            updateData(response.getData());
                        } else {
                            Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // Any failure shows the same fixed message, whatever the exception says;
                        // the exception itself is only logged.
                        Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... errorMsg) {
                        // Runs after success or failure, so the refresh spinner always stops
                        // and the list shows, where a pull can retry a failed load.
                        acOrderDetailLoading.setVisibility(View.GONE);
                        swipeRefreshLayout.setVisibility(View.VISIBLE);
                        if (swipeRefreshLayout.isRefreshing()) {
                            swipeRefreshLayout.setRefreshing(false);
                        }
                    }
                });
    }

    /**
     * Turns one response into screen state. It presets selections, refills dataList, expands all
     * groups, writes the header and footer, and sets button visibility and listeners. Each load
     * calls it with new objects, so earlier supplier selections are replaced by the first-entry
     * defaults.
     */
    private void updateData(final OrderDetailVTwoVO.DataBean dataBean) {
        // The chain-shop row shows only when a name is present. A null or empty name hides the
        // whole row.
        if (!TextUtils.isEmpty(dataBean.getChainShopName())) {
            headViewHolder.shopNameLayout.setVisibility(View.VISIBLE);
            headViewHolder.shopNameText.setText(dataBean.getChainShopName());
        } else {
            headViewHolder.shopNameLayout.setVisibility(View.GONE);
        }
        // Marks the first supplier user of each group, and the first manager of each item's
        // supplier, as selected, so the chat and call events find an entry. Only these nested
        // lists are null-checked; the group list and each group's item list must not be null.
        for (int i = 0; i < dataBean.getGroupList().size(); i++) {
            if (dataBean.getGroupList().get(i).getSupplierUserList() != null && dataBean.getGroupList().get(i).getSupplierUserList().size() != 0) {
                dataBean.getGroupList().get(i).getSupplierUserList().get(0).setSelect(true);
            }
            for (int j = 0; j < dataBean.getGroupList().get(i).getOrderItemList().size(); j++) {
                if (dataBean.getGroupList().get(i).getOrderItemList().get(j).getSupplierInfo() != null && dataBean.getGroupList().get(i).getOrderItemList().get(j).getSupplierInfo().getManagerList() != null && dataBean.getGroupList().get(i).getOrderItemList().get(j).getSupplierInfo().getManagerList().size() != 0) {
                    dataBean.getGroupList().get(i).getOrderItemList().get(j).getSupplierInfo().getManagerList().get(0).setSelect(true);
                }
            }
        }
        // Clearing and refilling the list instance the adapter already holds lets
        // notifyDataSetChanged pick up the new groups without a new adapter.
        dataList.clear();
        dataList.addAll(dataBean.getGroupList());
        orderDetailVTwoAdapter.notifyDataSetChanged();
        // Expands every group after the data change. Returning true from the group click listener
        // consumes the click, so groups stay expanded.
        for (int i = 0; i < dataBean.getGroupList().size(); i++) {
            orderDetailListView.expandGroup(i);
        }
        orderDetailListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });

        headViewHolder.orderSnText.setText(dataBean.getSn());
        headViewHolder.orderDateShowText.setText(format.format(new Date(dataBean.getOrderDate())));
        // Consignee and mobile number share one line, separated by a run of spaces.
        headViewHolder.createUserText.setText(dataBean.getConsignee() + "       " + dataBean.getMobileNo());
        headViewHolder.orderAddressText.setText(dataBean.getAddress());
        headViewHolder.orderLogisticsText.setText(dataBean.getLogisticsLevelName());
        headViewHolder.invoiceTypeText.setText(dataBean.getInvoiceInfo());

        footViewHolder.orderPayTypeText.setText(dataBean.getPaymentMethodName());
        footViewHolder.orderItemText.setText(String.valueOf(dataBean.getProductTypeNum()));
        footViewHolder.orderNumText.setText(String.valueOf(dataBean.getProductNum()));

        // The button bar shows if any of the pay, cancel-all or confirm-receipt flags is set. Each
        // button then follows its own flag. Without order-management rights, cancel and confirm
        // are hidden again. Example: pay false, cancel true, confirm false and no rights gives
        // cancel hidden, all three gone, bar hidden.
        if (dataBean.isIsShowPayBtn() || dataBean.isIsShowCancelAllBtn() || dataBean.isIsCanTotalReceived()) {
            btnLayout.setVisibility(View.VISIBLE);
            if (dataBean.isIsShowPayBtn()) {
                orderToPayBtn.setVisibility(View.VISIBLE);
                // Listeners are set again on every load and replace the previous ones. The pay
                // screen receives orderId as a string extra.
                orderToPayBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, PayOnlineActivity.class);
                        intent.putExtra("orderId", String.valueOf(orderId));
                        startActivity(intent);
                    }
                });
            } else {
                orderToPayBtn.setVisibility(View.GONE);
            }
            if (dataBean.isIsShowCancelAllBtn()) {
                orderCancelBtn.setVisibility(View.VISIBLE);
                orderCancelBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
                        builder.setMessage("确定要取消订单吗");
                        builder.setPositiveButton("确定取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The whole-order cancel sends no reason, so orderCancel leaves
                                // the reason parameter out.
                                orderCancel(null);
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("暂不取消", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            } else {
                orderCancelBtn.setVisibility(View.GONE);
            }
            if (dataBean.isIsCanTotalReceived()) {
                toConfirmBtn.setVisibility(View.VISIBLE);
                toConfirmBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
                        builder.setMessage("确定要确认收货吗");
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                confirmData();
                                dialog.dismiss();
                            }
                        });
                        builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }
                });
            } else {
                toConfirmBtn.setVisibility(View.GONE);
            }
            // This check runs after the per-flag branches, so missing rights override a server
            // flag that asked to show cancel or confirm.
            if (!UserAuthUtil.getUserAuthOrderManage()) {
                orderCancelBtn.setVisibility(View.GONE);
                toConfirmBtn.setVisibility(View.GONE);
            }
            // Recomputed from the final visibilities, so the bar never shows empty when every
            // button ended up hidden.
            if (orderCancelBtn.getVisibility() == View.GONE && toConfirmBtn.getVisibility() == View.GONE && orderToPayBtn.getVisibility() == View.GONE) {
                btnLayout.setVisibility(View.GONE);
            }
        } else {
            btnLayout.setVisibility(View.GONE);
        }
        // Each amount goes through df, then the price pattern. The four discounts get a leading
        // minus sign: a coupon discount of 5 shows as a minus sign before the pattern filled with
        // 5.00.
        footViewHolder.orderPayPriceText.setText(String.format(priceStr, df.format(dataBean.getSubTotalPrice())));
        footViewHolder.couponPriceText.setText("-" + String.format(priceStr, df.format(dataBean.getCouponDiscount())));
        footViewHolder.onlinePayDiscountText.setText("-" + String.format(priceStr, df.format(dataBean.getOnlinePayDiscount())));
        footViewHolder.promotionDiscountText.setText("-" + String.format(priceStr, df.format(dataBean.getPromotionDiscount())));
        footViewHolder.balanceDiscountText.setText("-" + String.format(priceStr, df.format(dataBean.getBalanceDiscount())));
        footViewHolder.orderPriceShowText.setText(String.format(priceStr, df.format(dataBean.getActualPayAmount())));


        // An empty or null memo shows a fixed placeholder text instead of a blank line.
        if (!TextUtils.isEmpty(dataBean.getOrderMemo())) {
            headViewHolder.orderMemoText.setText(dataBean.getOrderMemo());
        } else {
            headViewHolder.orderMemoText.setText("暂无");
        }

    }

    /**
     * Cancels the whole order for userid and orderId. reason is added only when non-null, and the
     * button path passes null. On success the screen reloads through updateView; a refused request
     * shows the server message.
     */
    private void orderCancel(String reason) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userid);
        params.put("orderId", orderId);
        if (reason != null) {
            params.put("reason", reason);
        }
        new RestRequest.Builder<BaseVO>()
                .url("https://www.shop.example/api/members/orders/cancel.jhtml")
                .params(params)
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(context)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        // Exceptions thrown while handling the response, including from the
                        // reload, are logged and swallowed, so the callback still reaches
                        // onFinish.
                        try {
                            if (response.isSuccess()) {
                                updateView();
                            } else {
                                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        // The failure toast appears only when the exception carries a non-empty
                        // message; otherwise the user sees nothing beyond the dialog closing.
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(Object... errorMsg) {
                        // The one progressDialog is shared by every action request here, and each
                        // onFinish hides it after success or failure.
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Confirms receipt for the whole order, sending orderId as the supplier order id in the URL.
     * On success it reloads, checks for a lottery, and posts OrderChangedEvent so other
     * subscribers can refresh.
     */
    private void confirmData() {
        new RestRequest.Builder<BaseVO>()
                .url(String.format("https://www.shop.example/api/members/orders/go/confirmReceived.jhtml?supplierOrderId=%1$s", orderId))
                .method(1)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        try {
                            if (response.isSuccess()) {
                                updateView();
                                checkCanDrawLottery();
                                BusProvider.getBus().post(new OrderChangedEvent());
                            } else {
                                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... errorMsg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Reloads the whole detail; it only delegates to initData.
     */
    private void updateView() {
        initData();
    }

    /**
     * Confirms receipt of one item. The int id is sent as a string parameter. Success reloads,
     * checks for a lottery and posts OrderChangedEvent, the same follow-up as whole-order
     * confirmation.
     */
    private void confirmDataItem(int orderItemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderItemId", String.valueOf(orderItemId));

        new RestRequest.Builder<BaseVO>()
                .url("https://www.shop.example/api/members/orders/confirmReceiveOrderItem.jhtml")
                .params(params)
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        try {
                            if (response.isSuccess()) {
                                initData();
                                checkCanDrawLottery();
                                BusProvider.getBus().post(new OrderChangedEvent());
                            } else {
                                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFinish(Object... errorMsg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Cancels one item with the reason the user typed, which the event handler has already checked
     * for being non-empty. Success reloads and posts OrderChangedEvent.
     */
    private void orderItemCancel(String reason, String orderItemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userid);
        params.put("orderItemId", orderItemId);
        params.put("reason", reason);

        new RestRequest.Builder<BaseVO>()
                .url("https://www.shop.example/api/members/orders/cancelOrderItem.jhtml")
                .params(params)
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        try {
                            if (response.isSuccess()) {
                                initData();
                                BusProvider.getBus().post(new OrderChangedEvent());
                            } else {
                                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... errorMsg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Rejects one item with a required reason. Unlike item cancel, userId is not sent. Success
     * reloads and posts OrderChangedEvent.
     */
    private void rejectDataItem(String reason, String orderItemId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderItemId", orderItemId);
        params.put("reason", reason);

        new RestRequest.Builder<BaseVO>()
                .url("https://www.shop.example/api/members/orders/rejectOrderItem.jhtml")
                .params(params)
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        try {
                            if (response.isSuccess()) {
                                initData();
                                BusProvider.getBus().post(new OrderChangedEvent());
                            } else {
                                Toast.makeText(context, response.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... errorMsg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });

    }

    /**
     * Asks the server whether this order earns a lottery draw and opens the draw page only when
     * the response is a success and its status is 200; any other answer does nothing visible.
     */
    private void checkCanDrawLottery() {
        new HashMap<>();

        String url = String.format("https://www.shop.example/api/members/orders/go/%1$s/drawLottery.jhtml", orderId);
        new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(1)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO response) {
                        try {
                            if (response.isSuccess() && response.getStatus() == 200) {
                                // The page URL carries orderId and the stored user token read from
                                // the named preferences file.
                                SharedPreferences sharedPreferences = context.getSharedPreferences("XCR_HTTP", Context.MODE_PRIVATE);
                                String userToken = PrefsUtil.getString(sharedPreferences, "userToken", "");
                                String shareUrl = String.format("https://www.shop.example/icar/share/DrawLottery.html?OrderId=%1$s&UK=%2$s", orderId, userToken);
                                Intent intent = new Intent(context, HtmlLuckDrawActivity.class);
                                intent.putExtra("url", shareUrl);
                                intent.putExtra("isShare", false);
                                // Integer.parseInt throws for a non-numeric orderId. The catch
                                // below logs it, and startActivity is never reached, so no page
                                // opens.
                                intent.putExtra("orderId", Integer.parseInt(orderId));
                                context.startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        if (!TextUtils.isEmpty(e.getMessage())) {
                            Toast.makeText(context, e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... errorMsg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * After an after-sale submission elsewhere, reloads the detail 1500 ms later without blocking
     * the main thread.
     */
    @Subscribe
    public void onAfterSaleSubmitSuccess(AfterSaleSubmitSuccessEvent afterSaleSubmitSuccessEvent) {
        // postDelayed runs the reload on the main thread through the refresh layout's handler. The
        // try only guards scheduling the post, not the later load.
        try {
            swipeRefreshLayout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initData();
                }
            }, 1500);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Handles item and group actions raised with a type code and positions into dataList.
     * groupPosition and childPosition are read when the user confirms a dialog, so they index
     * whatever dataList holds at that moment. Types outside 1 to 8 do nothing.
     */
    @Subscribe
    public void onOrderDetailOperationEvent(final OrderActionMessage orderDetailOperationEvent) {
        switch (orderDetailOperationEvent.type) {
            // Item cancel needs a reason. autoDismiss(false) keeps the dialog open when the input
            // is empty, and the positive handler dismisses it itself only after a request is sent.
            // The input callback is empty because the text is read straight from the edit field.
            case 1:
                //取消商品
                new MaterialDialog.Builder(this).title("提示")
                        .content("确定要取消该商品吗")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入取消理由！", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                            }
                        }).positiveText("确定").negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (dialog.getInputEditText().length() != 0) {
                            orderItemCancel(dialog.getInputEditText().getText().toString(),
                                    String.valueOf(dataList.get(orderDetailOperationEvent.groupPosition).getOrderItemList().get(orderDetailOperationEvent.childPosition).getOrderItemId()));
                            dialog.dismiss();
                        } else {
                            showToast("请输入取消理由");
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).autoDismiss(false).show();

                break;
            // Item receipt needs only a yes or no; the item id is looked up from dataList when the
            // user presses the positive button.
            case 2:
                //确认收货
                ConfirmDialog.Builder builder = new ConfirmDialog.Builder(context);
                builder.setMessage("确定要确认收货吗");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        confirmDataItem(dataList.get(orderDetailOperationEvent.groupPosition).getOrderItemList().get(orderDetailOperationEvent.childPosition).getOrderItemId());
                        dialog.dismiss();
                    }
                });
                builder.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                break;

            // Item rejection follows the same pattern as cancel: a reason is required, and the
            // dialog stays open until one is typed.
            case 3:
                //拒收
                new MaterialDialog.Builder(this).title("提示")
                        .content("确定要拒收该商品吗")
                        .inputType(InputType.TYPE_CLASS_TEXT)
                        .input("请输入拒收理由！", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {

                            }
                        }).positiveText("确定").negativeText("取消").callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (dialog.getInputEditText().length() != 0) {
                            rejectDataItem(dialog.getInputEditText().getText().toString(),
                                    String.valueOf(dataList.get(orderDetailOperationEvent.groupPosition).getOrderItemList().get(orderDetailOperationEvent.childPosition).getOrderItemId()));
                            dialog.dismiss();
                        } else {
                            showToast("请输入拒收理由");
                        }
                    }

                    @Override
                    public void onNegative(MaterialDialog dialog) {
                        dialog.dismiss();
                    }
                }).autoDismiss(false).show();
                break;
            // Opens chat with every selected supplier user of the group. updateData selects the
            // first entry and type 8 keeps exactly one selected, so one chat normally starts.
            case 4:
                //与选中的供应商聊天
                for (int i = 0; i < dataList.get(orderDetailOperationEvent.groupPosition).getSupplierUserList().size(); i++) {
                    if (dataList.get(orderDetailOperationEvent.groupPosition).getSupplierUserList().get(i).isSelect()) {
                        MyChatActivity.startChat(this, dataList.get(orderDetailOperationEvent.groupPosition).getSupplierUserList().get(i).getImUserName());
                    }
                }
                break;
            // Dials the selected supplier user. With a fixed-line number present, a chooser lists
            // fixed first and mobile second, so position 0 dials the fixed line and 1 the mobile.
            // Without one, the mobile is dialed directly.
            case 5:
                //拨打选中供应商的电话
                OrderDetailVTwoVO.DataBean.GroupListBean groupListBean = dataList.get(orderDetailOperationEvent.groupPosition);
                for (int i = 0; i < groupListBean.getSupplierUserList().size(); i++) {
                    final OrderDetailVTwoVO.DataBean.GroupListBean.SupplierUserListBean matchSupplierListBean = groupListBean.getSupplierUserList().get(i);
                    if (matchSupplierListBean.isSelect()) {
                        if (!TextUtils.isEmpty(matchSupplierListBean.getFixPhone())) {
                            String[] phones = new String[]{matchSupplierListBean.getFixPhone(), matchSupplierListBean.getMobile()};
                            new MaterialDialog.Builder(context)
                                    .title("请选择")
                                    .items(phones)
                                    .itemsCallback(new MaterialDialog.ListCallback() {
                                        @Override
                                        public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                            if (!TextUtils.isEmpty(matchSupplierListBean.getFixPhone())) {
                                                if (position == 0) {
                                                    callToSuplier(matchSupplierListBean.getFixPhone());
                                                } else if (position == 1) {
                                                    callToSuplier(matchSupplierListBean.getMobile());
                                                }
                                            } else {
                                                if (position == 0) {
                                                    callToSuplier(matchSupplierListBean.getMobile());
                                                }
                                            }
                                        }
                                    }).show();
                        } else {
                            callToSuplier(matchSupplierListBean.getMobile());
                        }
                    }
                }
                break;
            // Dials the complaint number of the item's own supplier, only when the supplier info
            // exists and the number is non-empty.
            case 6:
                //拨打商品供应商的投诉电话
                OrderDetailVTwoVO.DataBean.GroupListBean.OrderItemListBean orderItemListBean = dataList.get(orderDetailOperationEvent.groupPosition).getOrderItemList().get(orderDetailOperationEvent.childPosition);
                if (orderItemListBean.getSupplierInfo() != null && !TextUtils.isEmpty(orderItemListBean.getSupplierInfo().getComplainTel())) {
                    callToSuplier(orderItemListBean.getSupplierInfo().getComplainTel());
                }
                break;
            // Dials the complaint number of the group's first supplier user, whatever entry is
            // currently selected; nothing happens for an empty list or a blank number.
            case 7:
                //拨打第一个供应商的投诉电话
                OrderDetailVTwoVO.DataBean.GroupListBean groupListBean1 = dataList.get(orderDetailOperationEvent.groupPosition);
                if (groupListBean1.getSupplierUserList() != null && groupListBean1.getSupplierUserList().size() != 0 && !TextUtils.isEmpty(groupListBean1.getSupplierUserList().get(0).getComplainTel())) {
                    callToSuplier(groupListBean1.getSupplierUserList().get(0).getComplainTel());
                }
                break;
            // Lets the user pick the group's active supplier user. A null or empty list returns
            // early. Labels are built index for index with the supplier list, so a chosen position
            // maps straight back to it.
            case 8:
                //选择供应商
                OrderDetailVTwoVO.DataBean.GroupListBean supplierUserList = dataList.get(orderDetailOperationEvent.groupPosition);
                if (supplierUserList.getSupplierUserList() == null || supplierUserList.getSupplierUserList().size() == 0) {
                    return;
                }
                String[] supplierInfo = new String[supplierUserList.getSupplierUserList().size()];
                for (int i = 0; i < supplierUserList.getSupplierUserList().size(); i++) {
                    if (!TextUtils.isEmpty(supplierUserList.getSupplierUserList().get(i).getFixPhone())) {
                        // Label is the name and mobile on one line, plus a second line with the
                        // fixed-line number when one exists.
                        supplierInfo[i] = supplierUserList.getSupplierUserList().get(i).getUserName() + "   " + supplierUserList.getSupplierUserList().get(i).getMobile() + "\n固话 " + supplierUserList.getSupplierUserList().get(i).getFixPhone();
                    } else {
                        supplierInfo[i] = supplierUserList.getSupplierUserList().get(i).getUserName() + "   " + supplierUserList.getSupplierUserList().get(i).getMobile();
                    }
                }
                new MaterialDialog.Builder(context)
                        .title("请选择")
                        .items(supplierInfo)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                                // Clears every selection before marking the chosen one, so exactly
                                // one entry stays selected. Picking position 2 of three leaves
                                // only the third marked. The adapter refresh redraws the group
                                // with the new choice.
                                for (int i = 0; i < dataList.get(orderDetailOperationEvent.groupPosition).getSupplierUserList().size(); i++) {
                                    if (dataList.get(orderDetailOperationEvent.groupPosition).getSupplierUserList().get(i).isSelect())
                                        dataList.get(orderDetailOperationEvent.groupPosition).getSupplierUserList().get(i).setSelect(false);
                                }
                                dataList.get(orderDetailOperationEvent.groupPosition).getSupplierUserList().get(position).setSelect(true);
                                orderDetailVTwoAdapter.notifyDataSetChanged();
                            }
                        }).show();
                break;
        }

    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in and does not place the call, so no
     * call permission is needed. A null phone yields the text null after the tel: scheme.
     */
    private void callToSuplier(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                .parse("tel:" + phone));
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops bus events from reaching a finished screen. An open popup is
        // dismissed so its window does not outlive the activity.
        super.onDestroy();
        BusProvider.getBus().unregister(this);
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on resultCode, not requestCode. A result of 1 whose status extra equals
        // success triggers a reload; for that case data and its status extra must be non-null.
        switch (resultCode) {
            case 1:
                if (data.getStringExtra("status").equals("success")) {
                    initData();
                }
                break;
        }
    }

    /**
     * Holds the header views inflated in initUI. The constructor binds the fields from that view
     * at creation, and updateData writes to them on every load.
     */
    static class HeadViewHolder {
        @Bind(R.id.orderSnText)
        TextView orderSnText;
        @Bind(R.id.orderDateShowText)
        TextView orderDateShowText;
        @Bind(R.id.invoiceTypeText)
        TextView invoiceTypeText;
        @Bind(R.id.createUserText)
        TextView createUserText;
        @Bind(R.id.orderAddressText)
        TextView orderAddressText;
        @Bind(R.id.orderLogisticsText)
        TextView orderLogisticsText;
        @Bind(R.id.shopNameLayout)
        LinearLayout shopNameLayout;
        @Bind(R.id.shopNameText)
        TextView shopNameText;
        @Bind(R.id.orderMemoText)
        TextView orderMemoText;

        HeadViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    static class ViewHolder {
        @Bind(R.id.view_top)
        View viewTop;
        @Bind(R.id.view_shape)
        View viewShape;
        @Bind(R.id.view_bottom)
        View viewBottom;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_apply_man)
        TextView tvApplyMan;
        @Bind(R.id.tv_desc)
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the footer views. updateData fills the counts, the payment type and the amounts.
     */
    static class FootViewHolder {
        @Bind(R.id.orderPayTypeText)
        TextView orderPayTypeText;
        @Bind(R.id.orderPayPriceText)
        TextView orderPayPriceText;
        @Bind(R.id.promotionDiscountShowText)
        TextView promotionDiscountShowText;
        @Bind(R.id.promotionDiscountText)
        TextView promotionDiscountText;
        @Bind(R.id.couponPriceShowText)
        TextView couponPriceShowText;
        @Bind(R.id.couponPriceText)
        TextView couponPriceText;
        @Bind(R.id.balanceDiscountShowText)
        TextView balanceDiscountShowText;
        @Bind(R.id.balanceDiscountText)
        TextView balanceDiscountText;
        @Bind(R.id.onlinePayDiscountShowText)
        TextView onlinePayDiscountShowText;
        @Bind(R.id.onlinePayDiscountText)
        TextView onlinePayDiscountText;
        @Bind(R.id.orderItemText)
        TextView orderItemText;
        @Bind(R.id.orderNumText)
        TextView orderNumText;
        @Bind(R.id.orderPriceShowText)
        TextView orderPriceShowText;

        FootViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One listener type serves the more button and both popup entries, dispatching on the clicked
     * view's id. The more button toggles the popup below itself.
     */
    class PopWinOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.moreBtn:
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(moreBtn, 0, 0);
                    }
                    break;
                case R.id.toHomeBtn:
                    // Goes to the main screen with an int extra and finishes this screen, so back
                    // does not return here.
                    Intent intent = new Intent(context, MainActivity.class);
                    intent.putExtra("cart", 101);
                    context.startActivity(intent);
                    finish();
                    break;
                case R.id.toMessageBtn:
                    // The badge is hidden at once, before the messages screen opens; onResume
                    // recomputes it on return.
                    noticeImg.setVisibility(View.INVISIBLE);
                    intent = new Intent(context, MessageActivity.class);
                    intent.putExtra("status", ConstUtil.hxStatus);
                    context.startActivity(intent);
                    break;
            }
        }
    }

    @Subscribe
    public void onOrderDetailOperationChat(OrderDetailChatEvent namedCountEntry) {
        getChatData(namedCountEntry.name);

    }

    /**
     * Loads the after-sale contact list for one order item and shows it in a dialog through
     * updataData. A refused request shows the server message, and a failure shows the exception
     * text.
     */
    private void getChatData(String orderItemId) {

        String url = String.format("https://www.shop.example/api/members/orders/afterSale/detail.jhtml?orderItemId=%1$s", orderItemId);
        new RestRequest.Builder<OrderAfterSelectDetailVO>()
                .url(url)
                .method(1)
                .clazz(OrderAfterSelectDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<OrderAfterSelectDetailVO>() {
                    @Override
                    public void onStart() {
                        progressDialog.show();
                    }

                    @Override
                    public void onSuccess(OrderAfterSelectDetailVO response) {
                        if (response.isSuccess()) {
                            updataData(response);
                        } else {
                            Toast.makeText(OrderDetailVTwoActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(OrderDetailVTwoActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... errorMsg) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                });


    }

    /**
     * Replaced on each after-sale load; it holds the contacts shown in the latest dialog.
     */
    List<OrderAfterSelectDetailVO.DataBean.ContactListBean> contactList;

    /**
     * Builds a dialog with one row per contact. The dialog is shown before its window content is
     * replaced, because AlertDialog builds its own content on first show and would otherwise
     * overwrite the custom view.
     */
    private void updataData(OrderAfterSelectDetailVO response) {
        contactList = response.getData().getContactList();
        final AlertDialog dlg = new AlertDialog.Builder(this).create();
        dlg.show();
        View view = LayoutInflater.from(this).inflate(R.layout.popwin_order_after_supplier_list_order, null);
        LinearLayout ll_supplier = (LinearLayout) view.findViewById(R.id.ll_supplier);
        for (int i = 0; i < contactList.size(); i++) {
            final OrderAfterSelectDetailVO.DataBean.ContactListBean contactListBean = contactList.get(i);
            View view1 = getLayoutInflater().inflate(R.layout.popwin_order_after_supplier_list_show_order, null);
            ViewHolderPop viewHolder = new ViewHolderPop(view1);
            // Only the exact text Online picks the online icon. Any other value, including null,
            // gets the other icon.
            if (TextUtils.equals(contactListBean.getOnlineState(), "Online")) {
                viewHolder.ivStatus.setImageResource(R.drawable.icon_dian_zx);
            } else {
                viewHolder.ivStatus.setImageResource(R.drawable.icon_dian_lx);
            }

            viewHolder.tvSupplierUserName.setText(contactListBean.getUserName());
            // The mobile number is always shown, with the fixed line on a second line when
            // present; the call icon dials only the mobile.
            String supplierPhone = contactListBean.getMobile();
            if (!TextUtils.isEmpty(contactListBean.getFixPhone())) {
                supplierPhone = supplierPhone + "\n" + contactListBean.getFixPhone();
            }
            viewHolder.tv_supplier_user_phone.setText(supplierPhone);
            if (!TextUtils.isEmpty(contactListBean.getJobName())) {
                viewHolder.tvSupplierUserRole.setText("[" + contactListBean.getJobName() + "]");
            } else {
                viewHolder.tvSupplierUserRole.setText("");
            }
            viewHolder.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callToSuplier(contactListBean.getMobile());
                }
            });
            viewHolder.ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chat opens only when FastClickUtil.isFastClick() returns true; otherwise
                    // the tap is ignored.
                    if (FastClickUtil.isFastClick()) {
                        MyChatActivity.startChat(OrderDetailVTwoActivity.this, contactListBean.getImUserName());
                    }
                }
            });
            // Vehicle names are split on commas, one grid cell each. For example, A,B gives two
            // cells, and A,B, also gives two because split drops trailing empty strings. An empty
            // or null value hides the grid.
            if (!TextUtils.isEmpty(contactListBean.getVehicleNames())) {
                viewHolder.nsgUserCarModel.setVisibility(View.VISIBLE);
                String[] vehicleDesc = contactListBean.getVehicleNames().split(",");
                List<String> data = new ArrayList<>();
                for (int j = 0; j < vehicleDesc.length; j++) {
                    data.add(vehicleDesc[j]);
                }
                MakesUserAdapter admin = new MakesUserAdapter(this, data);
                viewHolder.nsgUserCarModel.setAdapter(admin);
            } else {
                viewHolder.nsgUserCarModel.setVisibility(View.GONE);
            }
            ll_supplier.addView(view1);
        }
        dlg.getWindow().setContentView(view);

        // 让对话框可获取焦点并弹出软键盘
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    static class ViewHolderPop {
        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.tv_supplier_user_name)
        TextView tvSupplierUserName;
        @Bind(R.id.tv_supplier_user_role)
        TextView tvSupplierUserRole;
        @Bind(R.id.iv_call)
        ImageView ivCall;
        @Bind(R.id.iv_chat)
        ImageView ivChat;
        @Bind(R.id.nsg_user_car_model)
        NoScrollGridView nsgUserCarModel;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;
        @Bind(R.id.tv_supplier_user_phone)
        TextView tv_supplier_user_phone;

        ViewHolderPop(View view) {
            ButterKnife.bind(this, view);
        }
    }


    /**
     * Adapter for a row's vehicle grid, showing one string per cell. The item id is simply the
     * position.
     */
    class MakesUserAdapter extends BaseAdapter {
        private Context context;
        private List<String> data;

        public MakesUserAdapter(Context context, List<String> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MakesUserAdapter.ViewHolder holder = null;
            // A recycled view reuses the holder stored in its tag; only a new view is inflated and
            // has its text view looked up.
            if (convertView == null) {
                holder = new MakesUserAdapter.ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_catalog_makes_c, null);
                holder.tv_make_name = (TextView) convertView.findViewById(R.id.tv_make_name);
                convertView.setTag(holder);
            } else {
                holder = (MakesUserAdapter.ViewHolder) convertView.getTag();
            }
            holder.tv_make_name.setText(data.get(position));
            return convertView;
        }

        class ViewHolder {
            private TextView tv_make_name;
        }
    }


}
