/*
 * Hosts the after-sale order screen: a pager of three OrderAfterSaleFragment tabs plus a filter
 * panel overlaid on them. Coordination with other components runs over the Otto bus. An
 * OpenFilterEvent fills and shows the panel, a submit posts an OrderAfterSaleQuery built from the
 * panel's fields, and an AfterSaleResolvingCountEvent drives the badge on the second tab. Shop and
 * supplier choices come from two REST lookups whose results appear in a pick-list dialog, storing
 * both the shown name and the matching id. Bus registration in onCreate is paired with
 * unregistration in onDestroy.
 */
package net.velrotia.xmall.ui.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.otto.Subscribe;

import java.util.Arrays;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.AfterSaleResolvingCountEvent;
import net.velrotia.xmall.bus.event.OpenFilterEvent;
import net.velrotia.xmall.bus.event.OrderAfterSaleQuery;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.product.ProductRushActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.GarageChainVO;
import net.velrotia.xmall.vo.OrderAfterSupplierVO;

/**
 * 订单售后
 */
public class OrderAfterSaleActivity extends BaseActivity {

    /**
     * Also passed as the request flag for both REST lookups.
     */
    private static final String TAG = OrderAfterSaleActivity.class.getSimpleName();

    @Bind(R.id.backBtn)
    ImageButton backBtn;

    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.orderTab)
    TabLayout orderTab;
    @Bind(R.id.reservationViewPager)
    ViewPager reservationViewPager;
    @Bind(R.id.tv_select_shop)
    TextView tvSelectShop;
    @Bind(R.id.tv_select_supplier)
    TextView tvSelectSupplier;
    @Bind(R.id.et_order_id)
    EditText etOrderId;
    @Bind(R.id.tv_select_open_date)
    TextView tvSelectOpenDate;
    @Bind(R.id.tv_reset)
    TextView tvReset;
    @Bind(R.id.tv_submit)
    TextView tvSubmit;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    @Bind(R.id.ll_filter_layout)
    LinearLayout llFilterLayout;
    @Bind(R.id.et_order_vehicle)
    EditText etOrderVehicle;

    /**
     * Reuses the pager adapter declared in ProductRushActivity, filled through addFragment with a
     * fragment and a title.
     */
    private ProductRushActivity.Adapter adapter;
    /**
     * Tab titles in page order. setUpTabBadge iterates this list and calls getTabAt for each
     * index, so its size must match the three pages added in initUI.
     */
    private List<String> titleList = Arrays.asList("售后申请", "处理中", "全部");
    private ProgressDialog dialog;
    /**
     * Zero means no shop is chosen; reset returns it to 0. supplierId below follows the same rule.
     */
    private int chainShopId;
    private int supplierId;
    private String dateSelect;
    /**
     * Taken unchanged from the last OpenFilterEvent and sent back unchanged in the submitted
     * query.
     */
    private String type;
    private String dateSelectId;
    /**
     * dateIds and dateStrs are parallel: picking index 1 shows "最近3个月" and stores "last3Month" in
     * dateSelectId.
     */
    private String[] dateIds = {"lastMonth", "last3Month", "3MonthAgo"};
    private String[] dateStrs = {"最近1个月", "最近3个月", "3个月以前"};
    private String garageId;
    private String userId;


    private String vehicleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_after_sale);
        // Must follow setContentView, since binding looks up views in the inflated layout.
        ButterKnife.bind(this);

        // Registration lets the @Subscribe methods below receive bus events; onDestroy undoes it.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        // A missing preference yields 0, so the id strings become "0". garageId feeds the supplier
        // lookup and userId feeds the shop lookup.
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        userId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("userId", 0));
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        // With three pages and a limit of 3, every tab's fragment stays attached while switching
        // tabs.
        reservationViewPager.setOffscreenPageLimit(3);
        adapter = new ProductRushActivity.Adapter(getSupportFragmentManager());
        // Each fragment gets a status key and a number passed through unchanged; the third tab's
        // key is empty.
        adapter.addFragment(OrderAfterSaleFragment.newInstance("applyAfterSale","1"), titleList.get(0));
        adapter.addFragment(OrderAfterSaleFragment.newInstance("resolving","2"), titleList.get(1));
        adapter.addFragment(OrderAfterSaleFragment.newInstance("","3"), titleList.get(2));
        reservationViewPager.setAdapter(adapter);
        orderTab.setupWithViewPager(reservationViewPager);
        orderTab.setTabMode(TabLayout.MODE_FIXED);
        // Must run after setupWithViewPager, because only then do the tabs returned by getTabAt
        // exist.
        setUpTabBadge();
    }

    private void setUpTabBadge() {
        for(int i=0;i<titleList.size();i++){
            final TabLayout.Tab tabAt = orderTab.getTabAt(i);
            View customView = tabAt.getCustomView();
            // A view that still has a parent cannot be added elsewhere, so any previous custom
            // view is detached from its parent before the tab gets a new one.
            if(customView!=null){
                ViewParent parent = customView.getParent();
                if(parent!=null){
                    ((ViewGroup)parent).removeView(customView);
                }
            }
            View view = LayoutInflater.from(this).inflate(R.layout.tab_layout_item, null);
            ((TextView)view.findViewById(R.id.textview)).setText(titleList.get(i));
            // Only index 1, the "处理中" tab, keeps a reference to its badge view; the other tabs'
            // badges stay as inflated.
            switch (i) {
                case 1:
                    afterSaleing = (TextView) view.findViewById(R.id.badgeview_target);
                    break;
            }
            tabAt.setCustomView(view);
        }
        // Marks the currently selected tab's new custom view as selected so its selected-state
        // styling shows from the start.
        orderTab.getTabAt(orderTab.getSelectedTabPosition()).getCustomView().setSelected(true);
    }
    /**
     * Assigned in setUpTabBadge and read by the badge handler below, so it depends on initUI
     * having run.
     */
    TextView afterSaleing;
    @Subscribe
    public void onAfterSaleSubRecevingNum(AfterSaleResolvingCountEvent intBox) {
        // A count of 5 shows the badge reading "5"; 0 or a negative value hides it with GONE.
        if (intBox.value > 0) {
            afterSaleing.setVisibility(View.VISIBLE);
            afterSaleing.setText(String.valueOf(intBox.value));
        } else {
            afterSaleing.setVisibility(View.GONE);
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }
    @Subscribe
    public void onOrderAfterSaleEvent(OpenFilterEvent event) {
        // Copies every filter value and id from the event into the fields and views, then makes
        // the panel visible, so it opens prefilled with the event's values.
        type = event.type;
        tvSelectShop.setText(event.shopName);
        chainShopId = event.chainShopId;
        tvSelectSupplier.setText(event.supplierName);
        supplierId = event.supplierId;
        etOrderId.setText(event.orderId);
        tvSelectOpenDate.setText(event.openDate);
        dateSelectId = event.dateSelectId;
        llFilterLayout.setVisibility(View.VISIBLE);
        etOrderVehicle.setText(event.vehicleName);
    }


    @OnClick({R.id.ll_filter_layout,R.id.tv_select_supplier,R.id.tv_select_shop, R.id.tv_select_open_date, R.id.tv_reset, R.id.tv_submit, R.id.ll_filter})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The shop and supplier lists are fetched from the server each time their field is
            // tapped.
            case R.id.tv_select_shop:
                getChainShop();
                break;
            case R.id.tv_select_supplier:
                getSupplierIds();
                break;
            case R.id.tv_select_open_date:
                new MaterialDialog.Builder(this)
                        .title("请选择")
                        .items(dateStrs)
                        .itemsCallback(new MaterialDialog.ListCallback() {
                            @Override
                            public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                // The dialog index i selects both the shown label and the stored
                                // id from the parallel arrays.
                                tvSelectOpenDate.setText(dateStrs[i]);
                                dateSelectId = dateIds[i];

                            }
                        })
                        .show();
                break;
            case R.id.tv_reset:
                // Reset clears the criteria but leaves type and the panel's visibility unchanged;
                // nothing is posted until submit.
                tvSelectShop.setText("");
                chainShopId = 0;
                tvSelectSupplier.setText("");
                supplierId = 0;
                etOrderId.setText("");
                tvSelectOpenDate.setText("");
                dateSelectId = "";
                etOrderVehicle.setText("");
                break;
            case R.id.tv_submit:
                // Ids come from the fields while the shop, supplier and date texts are read back
                // from the views, so the receiver gets both the ids and their shown labels.
                BusProvider.getBus().post(new OrderAfterSaleQuery(type,
                        chainShopId,
                        tvSelectShop.getText().toString(),
                        supplierId,
                        tvSelectSupplier.getText().toString(),
                        etOrderId.getText().toString(),
                        tvSelectOpenDate.getText().toString(),
                        dateSelectId,
                        etOrderVehicle.getText().toString()
                ));
                llFilterLayout.setVisibility(View.GONE);
                break;
            // Tapping the panel's outer layout dismisses it without posting a query.
            case R.id.ll_filter_layout:
                llFilterLayout.setVisibility(View.GONE);
                break;
        }
    }

    private void getChainShop() {
        // The shop list is requested for the current user id read from preferences.
        String url = String.format("https://www.mall.example/api/member/garageChain/getShop.jhtml?garageUserId=%1$s", userId);
        RestRequest<GarageChainVO> request = new RestRequest.Builder<GarageChainVO>()
                .url(url)
                .method(1)
                .clazz(GarageChainVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        // onStart shows the progress dialog and onFinish dismisses it if it is showing, so it
        // closes on both the success and the failure path.
        request.request(new RestCallback<GarageChainVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(final GarageChainVO result) {
                // When the server reports failure, its message is shown as a toast instead of the
                // pick list.
                if (result.isSuccess()) {

                    // Names are built in data order, so the index picked in the dialog maps
                    // directly to result.getData().get(i).
                    String[] names = new String[result.getData().size()];
                    for (int i = 0; i < result.getData().size(); i++) {
                        names[i] = result.getData().get(i).getName();
                    }
                    new MaterialDialog.Builder(OrderAfterSaleActivity.this)
                            .title("请选择")
                            .items(names)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                    tvSelectShop.setText(result.getData().get(i).getName());
                                    // Stores the chosen entry's id alongside its name for the next
                                    // query.
                                    chainShopId = result.getData().get(i).getId();
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(OrderAfterSaleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                // A transport or parsing failure shows the exception's message.
                Toast.makeText(OrderAfterSaleActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... arrays) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    private void getSupplierIds() {
        // Suppliers are listed for the garage id read from preferences.
        String url = String.format("https://www.mall.example/api/members/supplier/list.jhtml?garageId=%1$s", garageId);
        RestRequest<OrderAfterSupplierVO> request = new RestRequest.Builder<OrderAfterSupplierVO>()
                .url(url)
                .method(1)
                .clazz(OrderAfterSupplierVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<OrderAfterSupplierVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(final OrderAfterSupplierVO result) {
                if (result.isSuccess()) {
                    // Same name-to-index mapping as the shop list, so the dialog index selects the
                    // supplier entry.
                    String[] names = new String[result.getData().size()];
                    for (int i = 0; i < result.getData().size(); i++) {

                        names[i] = result.getData().get(i).getName();
                    }
                    new MaterialDialog.Builder(OrderAfterSaleActivity.this)
                            .title("请选择")
                            .items(names)
                            .itemsCallback(new MaterialDialog.ListCallback() {
                                @Override
                                public void onSelection(MaterialDialog materialDialog, View view, int i, CharSequence charSequence) {
                                    tvSelectSupplier.setText(result.getData().get(i).getName());
                                    // The stored id comes from getSupplierId rather than getId as
                                    // in the shop lookup.
                                    supplierId = result.getData().get(i).getSupplierId();
                                }
                            })
                            .show();
                } else {
                    Toast.makeText(OrderAfterSaleActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(OrderAfterSaleActivity.this, error.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... arrays) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
