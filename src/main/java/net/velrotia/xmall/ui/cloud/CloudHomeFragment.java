/*
 * Home dashboard of the cloud section: it shows three order counts fetched for the shop id saved
 * in preferences, four badge images driven by counters kept in shared preferences, and a set of
 * entries that each open another activity. onCreateView inflates the layout and binds the fields;
 * onViewCreated then reads the shop id, sizes the status bar spacer, sets up pull-to-refresh,
 * shows the badges, starts the statistics request and registers on the event bus. onDestroyView
 * reverses this by unbinding views, cancelling requests tagged with TAG and unregistering. Tap
 * handlers switch on the view id, and some also call clearTip, which zeroes the stored counter and
 * hides its badge.
 */
package net.velrotia.xmall.ui.cloud;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.MessageReceivedEvent;
import net.velrotia.xmall.ui.cloud.category.CategoryManageActivity;
import net.velrotia.xmall.ui.cloud.customermanager.CustomerListActivity;
import net.velrotia.xmall.ui.cloud.customermanager.SimpleRestCallback;
import net.velrotia.xmall.ui.cloud.employee.EmployeeManagerActivity;
import net.velrotia.xmall.ui.cloud.finance.FinanceListActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartDepotListActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartInAndOutListActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartOutStorageOtherActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartUnCompleteOrderActivity;
import net.velrotia.xmall.ui.cloud.serveritems.ServiceItemsActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderlistActivity;
import net.velrotia.xmall.ui.owner.OwnerReservationActivity;
import net.velrotia.xmall.ui.owner.OwnerRobOrderActivity;
import net.velrotia.xmall.util.BarHeightUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.CloudOrderStatisticsVO;

public class CloudHomeFragment extends Fragment {

    /**
     * Used as the flag on the statistics request; onDestroyView cancels by the literal
     * "CloudHomeFragment", so the two strings must stay equal.
     */
    private static final String TAG = "CloudHomeFragment";

    /**
     * Each key serves both as a shared preference key holding an int counter and as a case label
     * in updateTip and clearTip; a stored value above zero shows the matching badge.
     */
    public static final String TIP_APPOINTMENT_RECORD = "tip_cloud_appointent";
    public static final String TIP_SERVICE_ORDER = "tip_cloud_service_order";
    public static final String TIP_PANIC_ORDER = "tip_panic_order";
    public static final String TIP_INOUT_MATERIAL = "tip_inout_material";

    /**
     * Zero means no shop id was saved, and then loadData makes no request.
     */
    private int serviceShopId;

    /**
     * Request code passed with the camera permission request in onPeiJianGuangliClick.
     */
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;

    /**
     * Bound fields are package-private because the view binder in this package assigns them
     * directly; making them private would break binding.
     */
    @Bind(R.id.tv_wait_to_shop_num)
    TextView tvWaitToShopNum;
    @Bind(R.id.tv_repairing_num)
    TextView tvRepairingNum;
    @Bind(R.id.tv_completed_num)
    TextView tvCompletedNum;
    @Bind(R.id.view_service_order)
    RelativeLayout viewServiceOrder;
    @Bind(R.id.view_yuyue_records)
    RelativeLayout viewYuyueRecords;
    @Bind(R.id.view_qiangdan)
    RelativeLayout viewQiangdan;
    @Bind(R.id.view_peijianku)
    RelativeLayout viewPeijianku;
    @Bind(R.id.view_lingliao_tuiliao)
    RelativeLayout viewLingliaoTuiliao;
    @Bind(R.id.view_other_output)
    RelativeLayout viewOtherOutput;
    @Bind(R.id.view_churuku_record)
    RelativeLayout viewChurukuRecord;
    @Bind(R.id.view_finance_manage)
    RelativeLayout viewFinanceManage;
    @Bind(R.id.view_customer_manage)
    RelativeLayout viewCustomerManage;
    @Bind(R.id.view_customer_tuiguang)
    RelativeLayout viewCustomerTuiguang;
    @Bind(R.id.view_employee_manage)
    RelativeLayout viewEmployeeManage;
    @Bind(R.id.view_service_items)
    RelativeLayout viewServiceItems;
    @Bind(R.id.view_peijian_mulu)
    RelativeLayout viewPeijianMulu;
    @Bind(R.id.cloud_swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.img_tip_service_order)
    ImageView imgTipServiceOrder;
    @Bind(R.id.img_tip_appointment_record)
    ImageView imgTipAppointmentRecord;
    @Bind(R.id.img_tip_panic_order)
    ImageView imgTipPanicOrder;
    @Bind(R.id.img_tip_inout_material)
    ImageView imgTipInoutMaterial;
    @Bind(R.id.v_status_bar)
    View vStatusBar;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_cloud_home, container, false);
        // Must come before any field use; onViewCreated runs after this and depends on every field
        // being set.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read on each view creation, so a shop id saved later is picked up the next time the view
        // is built; a missing key gives 0.
        SharedPreferences sp = PreferenceUtil.getInstance(getActivity()).get();
        serviceShopId = sp.getInt("serviceShopId", 0);

        // Views are initialised before loadData, which may stop the refresh spinner, and bus
        // registration comes last, once every view is ready.
        initView();

        updateAllTip();

        loadData();

        BusProvider.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding nulls the fields, so the request is cancelled next because its success and
        // finish callbacks write to those views.
        ButterKnife.unbind(this);
        RestRequest.cancelRequest("CloudHomeFragment");
        // Pairs with the register in onViewCreated, so the fragment is registered exactly once per
        // view lifetime.
        BusProvider.getBus().unregister(this);
    }

    private void initView() {
        // The spacer is given the status bar's height so the content below begins under the bar;
        // the view has not been laid out yet, so the new height applies on the first layout pass.
        vStatusBar.getLayoutParams().height= BarHeightUtil.getStatusBarHeight(getActivity());
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh repeats the statistics request. The spinner is stopped in that
                // request's onFinish, or at once when no request is made.
                loadData();
            }
        });
    }

    @OnClick({R.id.view_qiangdan, R.id.view_service_order, R.id.view_yuyue_records})
    public void onWeiXiuFuWuClick(View v) {
        // Each case starts its activity and then clears that entry's badge, so returning to this
        // screen shows the badge hidden.
        switch (v.getId()) {
            case R.id.view_qiangdan:
                enter(OwnerRobOrderActivity.class);
                clearTip(TIP_PANIC_ORDER);
                break;
            case R.id.view_service_order:
                enter(CloudOrderlistActivity.class);
                clearTip(TIP_SERVICE_ORDER);
                break;
            case R.id.view_yuyue_records:
                enter(OwnerReservationActivity.class);
                clearTip(TIP_APPOINTMENT_RECORD);
                break;
            default:
                break;
        }
    }


    @OnClick({R.id.view_peijianku, R.id.view_lingliao_tuiliao, R.id.view_other_output, R.id.view_churuku_record})
    public void onPeiJianGuangliClick(View v) {
        switch (v.getId()) {
            case R.id.view_peijianku:
                enter(PartDepotListActivity.class);
                break;
            case R.id.view_lingliao_tuiliao:
                // The badge is cleared before the activity starts here, unlike the other handler;
                // both orders end with the counter at zero and the image hidden.
                clearTip(TIP_INOUT_MATERIAL);
                enter(PartUnCompleteOrderActivity.class);
                break;
            case R.id.view_other_output:
                try {
                    // Without camera permission, the tap only asks for it and opens nothing; once
                    // permission is granted, a later tap opens the screen. The request goes
                    // through the activity, so its result reaches the activity's callback.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
                            PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.CAMERA},
                                MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    }else{
                        enter(PartOutStorageOtherActivity.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.view_churuku_record:
                enter(PartInAndOutListActivity.class);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.view_finance_manage, R.id.view_customer_manage, R.id.view_customer_tuiguang})
    public void onCaiWuYunYingClick(View v) {
        switch (v.getId()) {
            case R.id.view_finance_manage:
                enter(FinanceListActivity.class);
                break;
            case R.id.view_customer_manage:
                enter(CustomerListActivity.class);
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.view_employee_manage, R.id.view_service_items, R.id.view_peijian_mulu})
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.view_employee_manage:
                enter(EmployeeManagerActivity.class);
                break;
            case R.id.view_service_items:
                enter(ServiceItemsActivity.class);
                break;
            case R.id.view_peijian_mulu:
                enter(CategoryManageActivity.class);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onReceiveMessage(MessageReceivedEvent event2) {
    }

    private void loadData() {
        // With no saved shop, nothing is fetched and the spinner is simply stopped; for example,
        // shop id 12 sends a request with serviceShopId=12, while 0 sends none.
        if (serviceShopId != 0) {
            // The shop id is added as the serviceShopId query parameter of the statistics request.
            String requestUlr = "https://www.51xcr.com/api/member/serviceOrder/statistics.jhtml?serviceShopId=" + serviceShopId;
            // flag(TAG) marks the request so onDestroyView can cancel it with the same string.
            new RestRequest.Builder<CloudOrderStatisticsVO>()
                    .clazz(CloudOrderStatisticsVO.class)
                    .url(requestUlr)
                    .method(1)
                    .setContext(getContext())
                    .flag(TAG)
                    .build().request(new SimpleRestCallback<CloudOrderStatisticsVO>() {
                @Override
                public void onSuccess(CloudOrderStatisticsVO result) {
                    // A reply flagged unsuccessful leaves the three counts as they were and shows
                    // the server's message as a short toast.
                    if (result.isSuccess()) {
                        // Joining with a string makes setText take text; passed a bare int,
                        // setText would treat the number as a string resource id.
                        tvWaitToShopNum.setText(result.getData().getWaitConfirmNum() + "");
                        tvRepairingNum.setText(result.getData().getRepairingNum() + "");
                        tvCompletedNum.setText(result.getData().getCompleteNum() + "");
                    } else {
                        Toast.makeText(getContext(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFinish(Object... objects) {
                    // Runs whether the request succeeded or not, so the pull-to-refresh spinner
                    // always stops.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        } else {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Opens the given activity from this fragment's activity with no extras.
     */
    private void enter(Class<? extends Activity> activityClazz) {
        Intent intent = new Intent(getActivity(), activityClazz);
        startActivity(intent);
    }

    /**
     * Same as above but with one string extra under the given name.
     */
    private void enter(Class<? extends Activity> activityClazz, String name, String value) {
        Intent intent = new Intent(getActivity(), activityClazz);
        intent.putExtra(name, value);
        startActivity(intent);
    }

    /**
     * Public, but it writes to bound images, so callers may use it only between onCreateView and
     * onDestroyView; outside that span the fields are null.
     */
    public void updateTip(String msgKey) {
        // Uses the application-wide instance, so the preferences are read without this fragment's
        // activity.
        PreferenceUtil mPreferenceUtil = PreferenceUtil.getInstance(XmallApplication.instance);
        switch (msgKey) {
            case TIP_SERVICE_ORDER:
                int count = mPreferenceUtil.get().getInt(TIP_SERVICE_ORDER, 0);
                // A stored 3 shows the badge; 0 or a missing key hides it with GONE, which also
                // frees its layout space.
                imgTipServiceOrder.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                break;
            case TIP_APPOINTMENT_RECORD:
                count = mPreferenceUtil.get().getInt(TIP_APPOINTMENT_RECORD, 0);
                imgTipAppointmentRecord.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                break;
            case TIP_PANIC_ORDER:
                count = mPreferenceUtil.get().getInt(TIP_PANIC_ORDER, 0);
                imgTipPanicOrder.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                break;
            case TIP_INOUT_MATERIAL:
                count = mPreferenceUtil.get().getInt(TIP_INOUT_MATERIAL, 0);
                imgTipInoutMaterial.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                break;
            // An unknown key changes nothing.
            default:
                break;
        }
    }

    /**
     * Refreshes all four badges from storage; onViewCreated calls it so the badges match the saved
     * counters whenever the view is rebuilt.
     */
    private void updateAllTip() {
        updateTip(TIP_SERVICE_ORDER);
        updateTip(TIP_APPOINTMENT_RECORD);
        updateTip(TIP_PANIC_ORDER);
        updateTip(TIP_INOUT_MATERIAL);
    }

    /**
     * Writes zero with apply, which updates the in-memory preferences at once and writes to disk
     * in the background, so an updateTip right after already reads 0.
     */
    private void clearTip(String msgKey) {
        PreferenceUtil mPreferenceUtil = PreferenceUtil.getInstance(XmallApplication.instance);
        switch (msgKey) {
            case TIP_SERVICE_ORDER:
                mPreferenceUtil.get().edit().putInt(TIP_SERVICE_ORDER, 0).apply();
                imgTipServiceOrder.setVisibility(View.GONE);
                break;
            case TIP_APPOINTMENT_RECORD:
                mPreferenceUtil.get().edit().putInt(TIP_APPOINTMENT_RECORD, 0).apply();
                imgTipAppointmentRecord.setVisibility(View.GONE);
                break;
            case TIP_PANIC_ORDER:
                mPreferenceUtil.get().edit().putInt(TIP_PANIC_ORDER, 0).apply();
                imgTipPanicOrder.setVisibility(View.GONE);
                break;
            case TIP_INOUT_MATERIAL:
                mPreferenceUtil.get().edit().putInt(TIP_INOUT_MATERIAL, 0).apply();
                imgTipInoutMaterial.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }
}
