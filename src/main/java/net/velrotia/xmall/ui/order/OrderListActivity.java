/*
 * Hosts a tabbed order list with six status pages, a filter panel and a badge count on three of
 * the tabs. onCreate binds views, registers on the event bus and builds the tabs, pager, click
 * handlers and branch list. Filters chosen in the panel are checked, copied into the public fields
 * and posted as an OrderListFilterEvent. Bus events received here show or hide the branch
 * selector, set chainId, and update the tab badges and the overdue banner. A branch list fetched
 * from the server feeds the branch picker dialog. The activity unregisters from the bus in
 * onDestroy, pairing the registration in onCreate.
 */
package net.velrotia.xmall.ui.order;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PhotoFragmentAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.OrderListChainShopEvent;
import net.velrotia.xmall.bus.event.OrderCountEvent;
import net.velrotia.xmall.bus.event.OrderListFilterEvent;
import net.velrotia.xmall.fragment.OrderListVTwoFragment;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.GarageChainVO;
import net.velrotia.xmall.vo.OrderStatVO;

public class OrderListActivity extends BaseActivity {
    private static final String TAG = OrderListActivity.class.getSimpleName();
    private TabLayout orderTab;
    /**
     * The position of each title is its tab index and its page index; the badge views are taken
     * from positions 1, 2 and 4.
     */
    private List<String> titleList = Arrays.asList("全部", "待付款", "待发货", "退货|拒收", "待处理", "已完成");
    /**
     * Insertion order is kept, so the adapter sees pages in the same order as titleList and the
     * tab indices match.
     */
    private Map<String, Fragment> fragmentMap = new LinkedHashMap<String, Fragment>();
    private ViewPager reservationViewPager;
    private List<OrderListVTwoFragment> fragments;
    private LinearLayout windowConditionLayout;
    private LinearLayout orderSelectLayout;
    private EditText productNameText;
    private TextView beginEditText;
    private TextView endEditText;
    /**
     * Captured once when the activity is created, so both date pickers open on that day rather
     * than on the current one.
     */
    private Calendar c = Calendar.getInstance();
    /**
     * -1 means no begin or end date has been picked; the range check on submit runs only when all
     * six parts are set.
     */
    private int beginYear = -1;
    private int beginMonth = -1;
    private int beginDay = -1;
    private int endYear = -1;
    private int endMonth = -1;
    private int endDay = -1;
    private ImageButton backBtn;//上一个按钮
    private TextView shopChainSelectText;
    private RelativeLayout shopChainShowLayout;

    //判断有没有待付款的数字
    private TextView unDeliveriedText;
    private TextView unPaidNumText;
    private TextView unResolvedText;
    //已经选择的额分店的ID
    public String chainId = "";
    public String productNameStr = "";
    public String vehicleSelectStr = "";
    /**
     * Epoch milliseconds at 00:00:00 of the begin day, or 0 when no parsable date was entered;
     * endDate uses 23:59:59 of its day.
     */
    public long beginDate = 0;
    public long endDate = 0;

    //筛选条件
    private Button orderSelectSubmitBtn;
    private TextView selectOrderText;
    @Bind(R.id.vehicleShowText)
    TextView vehicleShowText;
    @Bind(R.id.vehicleSelectText)
    EditText vehicleSelectText;
    private List<GarageChainVO.DataBean> dataChain;

    private String userId;
    /**
     * Branch id picked in the dialog but not yet applied; submit copies it into chainId, and
     * tapping the panel background clears it.
     */
    private String temporary="";//临时数据
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_cancel_price)
    TextView tvCancelPrice;
    @Bind(R.id.tv_refuse_price)
    TextView tvRefusePrice;
    @Bind(R.id.tv_return_price)
    TextView tvReturnPrice;
    /**
     * Two decimals with at least one integer digit, so 1234.5 prints as "1234.50" and 0.5 as
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    @Bind(R.id.iv_goto_pay_overdue)
    ImageView ivGotoPayOverdue;
    @Bind(R.id.ll_over_due)
    LinearLayout llOverDue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_list);
        // Fills the @Bind fields; they stay null until this call.
        ButterKnife.bind(this);
        // Registered before the UI is built.
        BusProvider.getBus().register(this);
        try {
            initUI();
        } catch (Exception e) {
        }
    }

    private void initUI() {
        dataChain = new ArrayList<GarageChainVO.DataBean>();
        // With no stored user id, the default 0 gives the string "0".
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));

        //初始化tab的数据
        Intent intent = getIntent();
        // Tab index to open first; 0, the all-orders tab, when the intent has none.
        int index = intent.getIntExtra("index", 0);
        fragments = new ArrayList<OrderListVTwoFragment>();
        reservationViewPager = (ViewPager) this.findViewById(R.id.reservationViewPager);
        orderTab = (TabLayout) this.findViewById(R.id.orderTab);
        // Each position gets a fragment with its tab number "1" to "6" and a status key; position
        // 0 has an empty key, while later positions use keys such as "unpaid".
        for (int j = 0; j < titleList.size(); j++) {
            String title = titleList.get(j);
            if (j == 0) {
                OrderListVTwoFragment fragment = OrderListVTwoFragment.newInstance("1", "", "");
                fragmentMap.put(title, fragment);
                fragments.add(fragment);
            } else if (j == 1) {
                OrderListVTwoFragment fragment = OrderListVTwoFragment.newInstance("2", "unpaid", "");
                fragmentMap.put(title, fragment);
                fragments.add(fragment);
            } else if (j == 2) {
                OrderListVTwoFragment fragment = OrderListVTwoFragment.newInstance("3", "undeliveried", "");
                fragmentMap.put(title, fragment);
                fragments.add(fragment);
            } else if (j == 3) {
                OrderListVTwoFragment fragment = OrderListVTwoFragment.newInstance("4", "afterSale", "");
                fragmentMap.put(title, fragment);
                fragments.add(fragment);
            } else if (j == 4) {
                OrderListVTwoFragment fragment = OrderListVTwoFragment.newInstance("5", "unresolved", "");
                fragmentMap.put(title, fragment);
                fragments.add(fragment);
            } else if (j == 5) {
                OrderListVTwoFragment fragment = OrderListVTwoFragment.newInstance("6", "completed", "");
                fragmentMap.put(title, fragment);
                fragments.add(fragment);
            }

        }
        PhotoFragmentAdapter adapter = new PhotoFragmentAdapter(getSupportFragmentManager(), fragmentMap);
        reservationViewPager.setAdapter(adapter);
        // Creates one tab per adapter page, titled by the page titles.
        orderTab.setupWithViewPager(reservationViewPager);
        orderTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Selects the tab given by the intent's index extra.
        orderTab.getTabAt(index).select();

        //筛选条件处理
        selectOrderText = (TextView) this.findViewById(R.id.selectOrderText);
        selectOrderText.setOnClickListener(new OrderListOnClickListener());
        orderSelectSubmitBtn = (Button) this.findViewById(R.id.orderSelectSubmitBtn);
        orderSelectSubmitBtn.setOnClickListener(new OrderListOnClickListener());
        windowConditionLayout = (LinearLayout) this.findViewById(R.id.windowConditionLayout);
        windowConditionLayout.setOnClickListener(new OrderListOnClickListener());
        orderSelectLayout = (LinearLayout) this.findViewById(R.id.orderSelectLayout);
        orderSelectLayout.setOnClickListener(new OrderListOnClickListener());
        productNameText = (EditText) this.findViewById(R.id.productNameText);
        beginEditText = (TextView) this.findViewById(R.id.beginEditText);
        endEditText = (TextView) this.findViewById(R.id.endEditText);
        shopChainSelectText = (TextView) this.findViewById(R.id.shopChainSelectText);
        beginEditText.setOnClickListener(new OrderListOnClickListener());
        endEditText.setOnClickListener(new OrderListOnClickListener());
        shopChainSelectText.setOnClickListener(new OrderListOnClickListener());
        backBtn = (ImageButton) this.findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new OrderListOnClickListener());
        shopChainShowLayout = (RelativeLayout) this.findViewById(R.id.shopChainShowLayout);
        // Starts the asynchronous branch fetch; the branch dialog stays unavailable until it
        // succeeds and fills dataChain.
        loadChain();
        // Must run after setupWithViewPager, since the tabs it decorates exist only once the pager
        // is attached.
        setUpTabBadge();
    }

    /**
     * 给TAB添加数字wigets
     */
    private void setUpTabBadge() {
        for (int i = 0; i < fragments.size(); i++) {
            TabLayout.Tab tab = orderTab.getTabAt(i);
            View tabview = tab.getCustomView();
            if (tabview != null) {
                // The old custom view is detached from its parent before the replacement is set.
                ViewParent viewParent = tabview.getParent();
                if (viewParent != null) {
                    ViewGroup viewGroup = (ViewGroup) viewParent;
                    viewGroup.removeView(tabview);
                }
            }

            // Each tab gets a new view with its title and a badge TextView.
            View view1 = LayoutInflater.from(this).inflate(R.layout.tab_layout_item, null);
            TextView textView = (TextView) view1.findViewById(R.id.textview);
            textView.setText(titleList.get(i));
            // Only the unpaid, undelivered and unresolved tabs keep a reference to their badge,
            // which onUnresolvedOrder later updates.
            if (i == 1) {
                unPaidNumText = (TextView) view1.findViewById(R.id.badgeview_target);
            }
            if (i == 2) {
                unDeliveriedText = (TextView) view1.findViewById(R.id.badgeview_target);
            }
            if (i == 4) {
                unResolvedText = (TextView) view1.findViewById(R.id.badgeview_target);
            }
            tab.setCustomView(view1);
        }
        // Marks the custom view of the tab selected from the intent index as selected, since that
        // view was created after the selection was made.
        View view = orderTab.getTabAt(orderTab.getSelectedTabPosition()).getCustomView();
        view.setSelected(true);
    }

    /**
     * Parses picked dates with a time suffix appended; the single-digit months and days produced
     * by the pickers, such as "-3-5", are still accepted by these numeric fields.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * One listener type serves every clickable view and dispatches on the view id; each view gets
     * its own instance, and the instances hold no state of their own.
     */
    public class OrderListOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.backBtn://退出按钮
                    finish();
                    break;
                case R.id.beginEditText:
                    DatePickerDialog beginDatePickerDialog = new DatePickerDialog(OrderListActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, so the shown month is one higher
                            // than the stored beginMonth; for example, 0 is shown as 1.
                            beginEditText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            beginYear = year;
                            beginMonth = monthOfYear;
                            beginDay = dayOfMonth;
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    beginDatePickerDialog.show();
                    break;
                case R.id.endEditText:
                    DatePickerDialog endDatePickerDialog = new DatePickerDialog(OrderListActivity.this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            endEditText.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                            endYear = year;
                            endMonth = monthOfYear;
                            endDay = dayOfMonth;
                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
                    endDatePickerDialog.show();
                    break;

                case R.id.orderSelectSubmitBtn://提交筛选条件
                    String productName = productNameText.getText().toString();
                    String vehicleSelect = vehicleSelectText.getText().toString();
                    // Compares year, then month, then day. For example, with equal years and begin
                    // month 5 against end month 3, a toast is shown. Without both dates set, no
                    // check is done.
                    if (beginYear != -1 && beginMonth != -1 && beginDay != -1 && endYear != -1 && endMonth != -1 && endDay != -1) {
                        if (beginYear > endYear) {
                            Toast.makeText(OrderListActivity.this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                            // The break leaves the switch, so no filter value is applied and the
                            // panel stays open with its inputs.
                            break;
                        } else if (beginYear == endYear) {
                            if (beginMonth > endMonth) {
                                Toast.makeText(OrderListActivity.this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                                break;
                            } else if (beginMonth == endMonth) {
                                if (beginDay > endDay) {
                                    Toast.makeText(OrderListActivity.this, "结束日期不能小于开始日期", Toast.LENGTH_SHORT).show();
                                    break;
                                }
                            }
                        }
                    }
                    // Applies the pending branch and text inputs only once the date check has
                    // passed.
                    chainId=temporary;
                    productNameStr = productName;
                    vehicleSelectStr = vehicleSelect;
                    try {
                        // An empty or unparsable field throws inside the try block and leaves the
                        // value at 0, so one date may be set without the other.
                        beginDate = format.parse(beginEditText.getText().toString() + " 00:00:00").getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                        beginDate = 0;
                    }
                    try {
                        endDate = format.parse(endEditText.getText().toString() + " 23:59:59").getTime();
                    } catch (Exception e) {
                        e.printStackTrace();
                        endDate = 0;
                    }
                    // The event carries the raw date text, not the parsed milliseconds, and it is
                    // posted before the inputs are cleared below.
                    BusProvider.getBus().post(new OrderListFilterEvent(productName, beginEditText.getText().toString(), endEditText.getText().toString()));
                    selectOrderText.setText("筛选");
                    windowConditionLayout.setVisibility(View.GONE);
                    // Clears the inputs and resets the date parts to -1, so the next panel opens
                    // empty; the applied values stay in the public fields.
                    beginEditText.setText("");
                    endEditText.setText("");
                    beginYear = beginMonth = beginDay = -1;
                    endYear = endMonth = endDay = -1;
                    productNameText.setText("");
                    vehicleSelectText.setText("");
                    ActivityLauncher.onOrderSearch();
                    UmengUtil.umengMobclick(OrderListActivity.this, "订单搜索", "order_list_search");
                    break;

                case R.id.selectOrderText:
                    // Toggles the filter panel and switches the header text between the open and
                    // closed labels.
                    if (windowConditionLayout.getVisibility() == View.GONE) {
                        selectOrderText.setText("取消");
                        windowConditionLayout.setVisibility(View.VISIBLE);
                    } else {
                        selectOrderText.setText("筛选");
                        windowConditionLayout.setVisibility(View.GONE);
                    }
                    // Shows the name of the branch whose id equals the applied chainId; with no
                    // match the previous text stays.
                    for (int i = 0; i < dataChain.size(); i++) {
                        if (TextUtils.equals(String.valueOf(dataChain.get(i).getId()), chainId)) {
                            shopChainSelectText.setText(dataChain.get(i).getName());
                        }
                    }
                    break;
                case R.id.shopChainSelectText:
                    showChainDialog();
                    break;
                case R.id.windowConditionLayout:
                    if (windowConditionLayout.getVisibility() == View.GONE) {
                        selectOrderText.setText("取消");
                        windowConditionLayout.setVisibility(View.VISIBLE);
                    } else {
                        selectOrderText.setText("筛选");
                        windowConditionLayout.setVisibility(View.GONE);
                    }
                    // Tapping the panel background toggles it the same way and also discards a
                    // branch picked but not submitted.
                    temporary="";
                    break;

            }
        }
    }

    /**
     * 初始化数据，计算总价和
     *
     * @param productName 商品名
     * @param startDate   开始时间
     * @param endDate     结束时间
     */
    private void initData(String productName, String startDate, String endDate) {
        // Requests order totals for the current user, branch, vehicle text and optional date
        // range, then writes four amounts into the price views.
        String url = "https://www.mall.example/api/members/orders/group/order/stat.jhtml";
        Map<String, Object> params = new HashMap<>();
        params.put("garageUserId", userId);
        params.put("productName", productName);
        params.put("chainShopId", chainId);
        params.put("vehicleInfo", vehicleSelectStr);
        try {
            // Dates are widened to whole days as on submit. A parse failure skips the remaining
            // date parameters but still sends the request.
            if (!TextUtils.isEmpty(startDate)) params.put("startDate", format.parse(startDate + " 00:00:00").getTime());
            if (!TextUtils.isEmpty(endDate)) params.put("endDate", format.parse(endDate + " 23:59:59").getTime());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The request body is sent as JSON built from params.
        new RestRequest.Builder<OrderStatVO>().method(3).url(url).flag(TAG).clazz(OrderStatVO.class).paramJSON(params).setContext(OrderListActivity.this)
                .build().request(new RestCallback<OrderStatVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderStatVO response) {
                // Amounts are written only when the response reports success; a failed request is
                // printed and leaves the views as they were.
                if (response.isSuccess()) {
                    tvTotalPrice.setText(df.format(response.getData().getTotalAmount()));
                    tvCancelPrice.setText(df.format(response.getData().getCancelAmount()));
                    tvRefusePrice.setText(df.format(response.getData().getRejectAmount()));
                    tvReturnPrice.setText(df.format(response.getData().getReturnAmount()));
                }
            }

            @Override
            public void onFailure(Exception e) {
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {

            }
        });
    }

    /**
     * 选择分店的对话框
     */
    private void showChainDialog() {
        // Without loaded branches, tapping the selector does nothing.
        if (dataChain==null||dataChain.size()==0){
            return;
        }
        // The array index matches the dataChain index, so the picked position maps straight back
        // to a branch id.
        String[] strings = new String[dataChain.size()];//分店的数组
        for (int i = 0; i < dataChain.size(); i++) {
            strings[i] = dataChain.get(i).getName();
        }
        new MaterialDialog.Builder(OrderListActivity.this)
                .title("请选择分店")
                .items(strings)
                .itemsCallback(new MaterialDialog.ListCallback() {
                    @Override
                    public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                        // Holds the choice in temporary and shows its name; chainId changes only
                        // on submit.
                        temporary=String.valueOf(dataChain.get(position).getId());
                        shopChainSelectText.setText(dataChain.get(position).getName());
                    }
                })
                .show();
    }


    private void loadChain() {
        // The user id goes into the query string; the request is built with .method(1), while
        // initData uses .method(3).
        String addressUrl = String.format("https://www.mall.example/api/member/garageChain/getShop.jhtml?garageUserId=%1$s", userId);
        new RestRequest.Builder<GarageChainVO>().url(addressUrl).method(1).clazz(GarageChainVO.class).flag(TAG)
                .setContext(OrderListActivity.this).build().request(new RestCallback<GarageChainVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(GarageChainVO response) {
                if (response.isSuccess()) {
                    // Appends without clearing, so each successful call adds to what is already in
                    // the list.
                    dataChain.addAll(response.getData());
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Shows the exception's message in a short toast.
                Toast.makeText(OrderListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... args) {

            }
        });
    }

    /**
     * 接收订单列表的筛选条件,控制分店选择的显示与隐藏
     *
     * @param event
     */
    @Subscribe
    public void onLoadOrderList(OrderListChainShopEvent event) {
        // The branch selector row is visible only when the event enables it.
        if (event.enabled) {
            shopChainShowLayout.setVisibility(View.VISIBLE);
        } else {
            shopChainShowLayout.setVisibility(View.GONE);
        }
        // chainId is set to event.count turned into a string, replacing any branch chosen from the
        // dialog.
        chainId = String.valueOf(event.count);
    }

    /**
     * 给TAB增加数字
     *
     * @param event 用于更新各个tab数字的eventbus
     */
    @Subscribe
    public void onUnresolvedOrder(OrderCountEvent event) {
        // The overdue row is shown for any nonzero overdueCount, and the tap handler that opens
        // OrderUnpayShipActivity is attached each time it is shown.
        if (event.overdueCount == 0) {
            llOverDue.setVisibility(View.GONE);
        } else {
            llOverDue.setVisibility(View.VISIBLE);
            ivGotoPayOverdue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderListActivity.this, OrderUnpayShipActivity.class);
                    startActivity(intent);
                }
            });
        }
        // Each badge uses the same rule: a count of 0 or less hides it, 42 shows "42", and 100 or
        // more shows "99+". This relies on setUpTabBadge having stored the three badge views.
        if (event.unresolvedCount > 0) {
            unResolvedText.setVisibility(View.VISIBLE);
            if (event.unresolvedCount < 100) {
                unResolvedText.setText(String.valueOf(event.unresolvedCount));
            } else {
                unResolvedText.setText("99+");
            }
        } else {
            unResolvedText.setVisibility(View.GONE);
        }
        if (event.undeliveriedCount > 0) {
            unDeliveriedText.setVisibility(View.VISIBLE);
            if (event.undeliveriedCount < 100) {
                unDeliveriedText.setText(String.valueOf(event.undeliveriedCount));
            } else {
                unDeliveriedText.setText("99+");
            }
        } else {
            unDeliveriedText.setVisibility(View.GONE);
        }
        if (event.unpaidCount > 0) {
            unPaidNumText.setVisibility(View.VISIBLE);
            if (event.unpaidCount < 100) {
                unPaidNumText.setText(String.valueOf(event.unpaidCount));
            } else {
                unPaidNumText.setText("99+");
            }

        } else {
            unPaidNumText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the bus registration made in onCreate, so no more events reach this activity's
        // handlers.
        BusProvider.getBus().unregister(this);
    }
}
