/*
 * Shows one service work order. onCreate reads the order id, puts three tab fragments into one
 * container and fetches the order detail. A successful detail is handed to the fragments through
 * registered listener interfaces and sets the label of the single bottom action button from the
 * order status. Pressing that button dispatches on its current label: it sends the order to the
 * owner, starts the repair, settles with a price entered in a bottom sheet, takes payment, or
 * opens the parts activity. Each successful action, and a parts result of RESULT_OK, reloads the
 * detail so the label follows the new status. A pop-up behind moreBtn offers voiding the order,
 * dialing the owner or the bringer, and opening a chat, and all requests share the acLoding
 * overlay.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.BottomSheetDialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.squareup.otto.Subscribe;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.MapBean;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.MessageReceivedEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.cloud.partdepot.PartOrderOperationActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.IPermissionHelper;
import net.velrotia.xmall.util.PermissionHelper;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.CloudAbandonVO;
import net.velrotia.xmall.vo.CloudConfirmPayed;
import net.velrotia.xmall.vo.CloudOrderDetailVO;
import net.velrotia.xmall.vo.CloudOwnerConfirmVO;
import net.velrotia.xmall.vo.EaseAccountVO;

public class CloudOrderDetailActivity extends BaseActivity {
    private static final String TAG = CloudOrderDetailActivity.class.getSimpleName();

    /**
     * Request code for the parts activity. onActivityResult reloads only when this code comes back
     * with RESULT_OK.
     */
    private static final int REQUEST_PART_OPERATION = 1000;

    @Bind(R.id.LeftBtn)
    Button LeftBtn;
    @Bind(R.id.ModdleBtn)
    Button ModdleBtn;
    @Bind(R.id.RightBtn)
    Button RightBtn;
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.moreBtn)
    ImageButton moreBtn;
    @Bind(R.id.rl_title)
    RelativeLayout rlTitle;
    @Bind(R.id.fl)
    FrameLayout fl;//内容
    @Bind(R.id.btn_confirm)
    Button btnConfirm;
    @Bind(R.id.rl_btns)
    RelativeLayout rlBtns;
    @Bind(R.id.mainViewLayout)
    RelativeLayout mainViewLayout;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.tv_failed)
    TextView tvFailed;
    @Bind(R.id.ll_failed)
    LinearLayout llFailed;
    @Bind(R.id.srl)
    SwipeRefreshLayout srl;

    //一般成员变量
    /**
     * 控制Fragment布局的按钮（数组)
     */
    private Button[] btns;
    /**
     * 工单Fragment
     */
    private CloudOrderDetailFragment orderDetailFragment;
    /**
     * 服务单Fragment
     */
    private CloudServiceSheetDetailFragment serviceSheetDetailFragment;
    /**
     * 客户与车辆Fragment
     */
    private CloudCustomerAndVehicleFragment customerAndVehicleFragment;
    /**
     * Listeners that receive each successful detail response. loadData calls whichever are
     * non-null at that moment, so a listener set after a response arrives gets data only on the
     * next load.
     */
    private ICloudOrderDetailFragmentInterface cloudOrderDetailFragmentInterface;
    private ICloudCustomerAndVehicleFragmentInterface cloudCustomerAndVehicleFragmentInterface;
    private ICloudServiceSheetDetailFragmentInterface cloudServiceSheetDetailFragmentInterface;
    /**
     * Kept in the same order as btns and the TAB_ indices: 0 is the order detail, 1 the service
     * sheet, 2 customer and vehicle. clickTab and the click listener index both arrays with the
     * same value.
     */
    private Fragment[] fragments;

    /**
     * Last successful detail response. It is null until the first load succeeds, and the
     * send-message menu row reads from it.
     */
    private CloudOrderDetailVO orderResult;//工单结果
    private ProgressDialog progressDialog;


    //其他成员变量
    private String orderId;
    /**
     * Positions used to index both btns and fragments.
     */
    private int TAB_ORDER_ITEM = 0;
    private int TAB_SERVICE_ITEM = 1;
    private int TAB_VEHICLE_ITEM = 2;
    /**
     * Tab chosen by the latest click. currentTabIndex still holds the tab on screen until the
     * click listener copies index into it after the swap.
     */
    private int index;
    /**
     * 被选中index
     */
    private int currentTabIndex;

    private View viewPop;
    private PopupWindow popupWindow;
    /**
     * Copied from the last successful detail. An empty value blocks settlement in
     * doWanGongJieSuan.
     */
    private String totalPrice = "";
    /**
     * Operator name sent with the settlement and payment requests. It is read from preferences in
     * initParams and replaced by the stored username if still empty at settlement.
     */
    String realName = "";
    /**
     * True when the last detail lists at least one service or one part. The owner-confirm and
     * start-repair actions refuse to run without it.
     */
    private boolean isHaveServiceOrPart = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views must be bound before initViews uses them. initViews must run
        // before loadData, because setOptionBtn touches llAbandonOrder, which initMoreBtn creates.
        // Registering on the bus pairs with the unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_order_detail);
        ButterKnife.bind(this);
        BusProvider.getBus().register(this);
        initBackBtn();
        initParams();
        initViews();
        loadData();
    }

    private void initParams() {
        // Every request URL embeds this id from the launching intent. If the extra is missing, the
        // id is null and is formatted into the path as such.
        orderId = getIntent().getStringExtra("orderId");
        realName = PreferenceUtil.getInstance(this).get().getString("realName", "");
    }

    public String getOrderId() {
        return orderId;
    }


    /**
     * Fetches the order detail and is the single refresh path: pull-to-refresh, the failure panel,
     * each successful order action and the parts result all call it again.
     */
    public void loadData() {
        String url = String.format("https://www.carrepair.example/api/member/serviceOrder/%1$s.jhtml", orderId);
        RestRequest<CloudOrderDetailVO> request = new RestRequest.Builder<CloudOrderDetailVO>()
                .url(url)
                .method(1)
                .clazz(CloudOrderDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<CloudOrderDetailVO>() {
            @Override
            public void onStart() {
                // Shows the overlay and hides the failure panel, so a retry does not leave an old
                // failure panel on screen.
                acLoding.setVisibility(View.VISIBLE);
                llFailed.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(CloudOrderDetailVO vo) {
                // A response whose isSuccess is false only toasts its message. orderResult, the
                // phones, totalPrice and the button state keep their earlier values.
                if (vo.isSuccess()) {
                    orderResult = vo;
                    if (cloudOrderDetailFragmentInterface != null) {
                        cloudOrderDetailFragmentInterface.onCloudOrderDetailFragmentDataFinish(vo);
                    }
                    if (cloudCustomerAndVehicleFragmentInterface != null) {
                        cloudCustomerAndVehicleFragmentInterface.onCloudCustomerAndVehicleFragmentDataFinish(vo);
                    }
                    if (cloudServiceSheetDetailFragmentInterface != null) {
                        cloudServiceSheetDetailFragmentInterface.onCloudServiceSheetDetailFragmentDataFinish(vo);
                    }

                    totalPrice = vo.getData().getOrderDetail().getTotalPrice();

                    //根据状态设置按钮样式
                    setOptionBtn(vo);

                    // && binds tighter than ||, so either list being non-null and non-empty is
                    // enough. Example: no services and one part gives true, while both lists null
                    // or empty gives false.
                    if (vo.getData().getOrderDetail().getMap().get服务() != null && vo.getData().getOrderDetail().getMap().get服务().size() > 0
                            || vo.getData().getOrderDetail().getMap().get配件() != null && vo.getData().getOrderDetail().getMap().get配件().size() > 0) {
                        isHaveServiceOrPart = true;
                    } else {
                        isHaveServiceOrPart = false;
                    }

                    // Numbers used by the two call rows in the pop-up. They start empty and keep
                    // their previous values when a load fails.
                    customerPhone = vo.getData().getOrderDetail().getOwnerMobile();
                    senderPhone = vo.getData().getOrderDetail().getBringerPhone();
                } else {
                    Toast.makeText(CloudOrderDetailActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure leaves the failure panel showing until the user taps it,
                // which calls doReload.
                Toast.makeText(CloudOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                llFailed.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish(Object... args) {
                // Runs after success or failure. It hides the overlay and stops the
                // pull-to-refresh spinner if one is active.
                acLoding.setVisibility(View.GONE);
                if (srl.isRefreshing()) {
                    srl.setRefreshing(false);//下拉刷新结束
                }
            }
        });
    }

    /**
     * Maps the status code to the action button's label and the visibility of its bar. btnConfirm
     * dispatches on exactly these label strings, so a label changed here must also change there.
     * recepted gives the owner-confirm label for system owners or the start-repair label for
     * shop-created ones. waitConfirm hides the bar. repairing gives settlement once stock is out,
     * or parts checkout before that. balanced gives the cashier label, and completed hides both
     * the bar and moreBtn. A recepted order with any other owner source keeps whatever label the
     * button had before.
     */
    private void setOptionBtn(CloudOrderDetailVO vo) {
        String status = vo.getData().getOrderDetail().getServiceStatusCode();
        if (status.equals("recepted")) {
            if (vo.getData().getOrderDetail().getOwnerSource().equals("system")) {
                btnConfirm.setText("发送车主确认");
            } else if (vo.getData().getOrderDetail().getOwnerSource().equals("shopCreate")) {
                //这个状态需要让用户先添加服务和配件
                btnConfirm.setText("开始维修");
            }
            rlBtns.setVisibility(View.VISIBLE);
        } else if (status.equals("waitConfirm")) {
            //这个状态要等对方确认 这里没有操作只有查看功能
            rlBtns.setVisibility(View.GONE);
        } else if (status.equals("repairing")) {
            if (vo.getData().getOrderDetail().isStockOut()) {
                btnConfirm.setText("完工结算");
            } else {
                btnConfirm.setText("配件出库");
            }
            rlBtns.setVisibility(View.VISIBLE);
        } else if (status.equals("balanced")) {
            btnConfirm.setText("收银");
            rlBtns.setVisibility(View.VISIBLE);
        } else if (status.equals("completed")) {
            rlBtns.setVisibility(View.GONE);
            moreBtn.setVisibility(View.GONE);
        }

        //设置右上角下拉菜单中作废订单项是否可见
        if (status.equals("recepted")) {
            llAbandonOrder.setVisibility(View.VISIBLE);
        } else {
            llAbandonOrder.setVisibility(View.GONE);
        }
    }

    /**
     * Each setter replaces the previous listener of its kind. Passing null stops delivery of later
     * responses to that kind.
     */
    public void setCloudOrderDetailFragmentInterface(ICloudOrderDetailFragmentInterface cloudOrderDetailFragmentInterface) {
        this.cloudOrderDetailFragmentInterface = cloudOrderDetailFragmentInterface;
    }

    public void setCloudCustomerAndVehicleFragmentInterface(ICloudCustomerAndVehicleFragmentInterface cloudCustomerAndVehicleFragmentInterface) {
        this.cloudCustomerAndVehicleFragmentInterface = cloudCustomerAndVehicleFragmentInterface;
    }

    public void setCloudServiceSheetDetailFragmentInterface(ICloudServiceSheetDetailFragmentInterface cloudServiceSheetDetailFragmentInterface) {
        this.cloudServiceSheetDetailFragmentInterface = cloudServiceSheetDetailFragmentInterface;
    }

    /**
     * Bottom sheet for settlement. It is built once in initViews and reopened by btnConfirm
     * whenever the label is the settlement one.
     */
    View contactView = null;
    BottomSheetDialog contactDialog;
    /**
     * Rows of the pop-up menu, assigned in initMoreBtn. setOptionBtn toggles llAbandonOrder.
     */
    LinearLayout llAbandonOrder, llCall, llCallRepair, llSendMessage;

    private void initViews() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("加载中...");

        orderDetailFragment = new CloudOrderDetailFragment();
        serviceSheetDetailFragment = new CloudServiceSheetDetailFragment();
        customerAndVehicleFragment = new CloudCustomerAndVehicleFragment();

        // The three fragments are created once and reused for the activity's whole life.
        fragments = new Fragment[]{
                orderDetailFragment
                , serviceSheetDetailFragment
                , customerAndVehicleFragment
        };

        //添加tab
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl, orderDetailFragment)
                .add(R.id.fl, serviceSheetDetailFragment)
                .add(R.id.fl, customerAndVehicleFragment)
                .hide(customerAndVehicleFragment)
                .hide(serviceSheetDetailFragment)
                .show(orderDetailFragment)
                .commitAllowingStateLoss();


        // tab点击初始化
        btns = new Button[3];
        // Each tab button gets clickListener and is stored at its TAB_ index, so btns[i] and
        // fragments[i] belong to the same tab.
        btns[TAB_ORDER_ITEM] = (Button) findViewById(R.id.LeftBtn);
        btns[TAB_ORDER_ITEM].setOnClickListener(clickListener);
        btns[TAB_SERVICE_ITEM] = (Button) findViewById(R.id.ModdleBtn);
        btns[TAB_SERVICE_ITEM].setOnClickListener(clickListener);
        btns[TAB_VEHICLE_ITEM] = (Button) findViewById(R.id.RightBtn);
        btns[TAB_VEHICLE_ITEM].setOnClickListener(clickListener);

        //设置默认菜单项
        index = TAB_ORDER_ITEM;
        // currentTabIndex is still 0 here, so this call changes nothing. The order fragment is
        // already visible from the transaction above.
        clickTab(index);
        //设置被选中
        btns[TAB_ORDER_ITEM].setSelected(true);

        //初始化 底部 dialog
        contactView = getLayoutInflater().inflate(R.layout.item_cloud_wangongjiesuan, null);
        // The dialog wraps contactView, so its confirm button and price field are found through
        // the dialog below.
        contactDialog = new BottomSheetDialog(this);
        contactDialog.setContentView(contactView);

        //取消
        contactView.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contactDialog.dismiss();
            }
        });
        //确认
        contactDialog.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed price must be non-empty, otherwise a toast is shown and the sheet
                // stays open. No numeric check is made before the price goes into the settlement
                // request.
                String price = ((EditText) contactDialog.findViewById(R.id.et_price)).getText().toString().trim();
                if (TextUtils.isEmpty(price)) {
                    Toast.makeText(CloudOrderDetailActivity.this, "请先填写价格", Toast.LENGTH_SHORT).show();
                } else {
                    doWanGongJieSuan(price);
                }
            }
        });

        initMoreBtn();
        //下拉刷新
        srl.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });
    }

    private void initMoreBtn() {
        // The pop-up is built once. One PopWinOnclick instance per row and one for moreBtn all
        // branch on the clicked view id.
        viewPop = getLayoutInflater().inflate(R.layout.layout_cloud_title_popwindow, null);

        llAbandonOrder = (LinearLayout) viewPop.findViewById(R.id.ll_abandon_order);
        llCall = (LinearLayout) viewPop.findViewById(R.id.ll_call);
        llCall.setOnClickListener(new PopWinOnclick());
        llCallRepair = (LinearLayout) viewPop.findViewById(R.id.ll_call_repair);
        llCallRepair.setOnClickListener(new PopWinOnclick());
        llAbandonOrder.setOnClickListener(new PopWinOnclick());
        llSendMessage = (LinearLayout) viewPop.findViewById(R.id.ll_send_message);
        llSendMessage.setOnClickListener(new PopWinOnclick());

        popupWindow = new PopupWindow(viewPop, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with outside touch lets a tap outside the pop-up dismiss
        // it.
        ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
        popupWindow.setBackgroundDrawable(dw);
        popupWindow.setOutsideTouchable(true);
        popupWindow.update();

        moreBtn.setOnClickListener(new PopWinOnclick());

    }

    private void change2middleTab() {
        // Uses performClick, so selection states and currentTabIndex update exactly as they would
        // for a user tap on the middle tab.
        btns[TAB_SERVICE_ITEM].performClick();
    }

    /**
     * Swaps fragments only and does not update currentTabIndex; the click listener does that
     * afterwards. Example: with tab 0 shown and index 2, it hides fragments[0] and shows
     * fragments[2], adding fragments[2] first if it is not yet in the container. Asking for the
     * tab already shown does nothing.
     */
    private void clickTab(int index) {
        if (this.currentTabIndex != index) {
            FragmentTransaction trx = getSupportFragmentManager().beginTransaction();
            trx.hide(fragments[this.currentTabIndex]);
            if (!fragments[index].isAdded()) {
                trx.add(R.id.fl, fragments[index]);
            }
            trx.show(fragments[index]).commit();
        }
    }

    /**
     * Example: with tab 0 shown, tapping RightBtn sets index to 2, swaps to fragments[2],
     * deselects btns[0], selects btns[2] and stores 2 as currentTabIndex. An id not listed keeps
     * the previous index, so nothing changes.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.LeftBtn:
                    index = TAB_ORDER_ITEM;
                    break;
                case R.id.ModdleBtn:
                    index = TAB_SERVICE_ITEM;
                    break;
                case R.id.RightBtn:
                    index = TAB_VEHICLE_ITEM;
                    break;
            }

            clickTab(index);

            //设置被选中
            btns[currentTabIndex].setSelected(false);
            btns[index].setSelected(true);
            currentTabIndex = index;
        }
    };

    /**
     * 退出当前服务单 作废订单
     */
    private void doAbandanOrder() {
        // The user id comes from preferences and is 0 when none is stored. The same lookup recurs
        // in every order action.
        String url = String.format("https://www.carrepair.example/api/member/serviceOrder/%1$s/shopCancelOrder.jhtml", this.orderId)
                + "?memberUserId=" + String.valueOf(PreferenceUtil.getInstance(CloudOrderDetailActivity.this).get().getLong("userId", 0l));
        RestRequest<CloudAbandonVO> request = new RestRequest.Builder<CloudAbandonVO>()
                .url(url)
                .method(1)
                .clazz(CloudAbandonVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<CloudAbandonVO>() {
            @Override
            public void onStart() {
                acLoding.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(CloudAbandonVO vo) {
                // On success the activity returns RESULT_OK to its caller and closes. Any other
                // outcome leaves it open with a toast.
                if (vo.isSuccess()) {
                    Toast.makeText(CloudOrderDetailActivity.this, "作废订单成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(CloudOrderDetailActivity.this, "作废订单失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CloudOrderDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                acLoding.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.btn_confirm)
    public void btnConfirm() {
        // Dispatches on the label set by setOptionBtn. Owner-confirm and start-repair need at
        // least one service or part; without one, the user is sent to the service tab with a
        // prompt. Settlement opens the price sheet, the cashier label takes payment, and parts
        // checkout opens the parts activity. An unmatched label does nothing.
        if (btnConfirm.getText().equals("发送车主确认")) {
            if (isHaveServiceOrPart) {
                doSendOwnerConfirm();
            } else {
                change2middleTab();
                Toast.makeText(CloudOrderDetailActivity.this, "请先添加服务项目或配件", Toast.LENGTH_SHORT).show();
            }
        } else if (btnConfirm.getText().equals("开始维修")) {
            if (isHaveServiceOrPart) {
                doStartRepaired();
            } else {
                change2middleTab();
                Toast.makeText(CloudOrderDetailActivity.this, "请先添加服务项目或配件", Toast.LENGTH_SHORT).show();
            }
        } else if (btnConfirm.getText().equals("完工结算")) {
            contactDialog.show();
        } else if (btnConfirm.getText().equals("收银")) {
            doConfirmPayed();
        } else if (btnConfirm.getText().equals("配件出库")) {
            doPartOperation();
        }
    }

    @OnClick(R.id.ll_failed)
    public void doReload() {
        // Called by the failure panel's click and simply repeats the detail load.
        loadData();
    }

    /**
     * 开始维修（当无车主的时候 直接点开始维修按钮。。。）
     */
    private void doStartRepaired() {
        // Like the other order actions, success triggers a reload, so the new status relabels the
        // button. A refused response toasts the server's message.
        String url = String.format("https://www.carrepair.example/api/member/serviceOrder/%s/repair.jhtml", orderId)
                + "?memberUserId=" + String.valueOf(PreferenceUtil.getInstance(CloudOrderDetailActivity.this).get().getLong("userId", 0l));
        RestRequest<CloudOwnerConfirmVO> request = new RestRequest.Builder<CloudOwnerConfirmVO>()
                .url(url)
                .method(1)
                .clazz(CloudOwnerConfirmVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<CloudOwnerConfirmVO>() {
            @Override
            public void onStart() {
                acLoding.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(CloudOwnerConfirmVO vo) {
                if (vo.isSuccess()) {
                    loadData();
                } else {
                    Toast.makeText(CloudOrderDetailActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CloudOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                acLoding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 发送车主确认
     */
    private void doSendOwnerConfirm() {
        MapBean mapBean = new MapBean();
        // Unlike the other actions, this one passes the user id in a parameter map instead of the
        // query string.
        mapBean.put("memberUserId", String.valueOf(PreferenceUtil.getInstance(CloudOrderDetailActivity.this).get().getLong("userId", 0l)));

        RestRequest<CloudOwnerConfirmVO> request = new RestRequest.Builder<CloudOwnerConfirmVO>()
                .url(String.format("https://www.carrepair.example/api/member/serviceOrder/%s/notifyOwner.jhtml", orderId))
                .method(2)
                .params(mapBean)
                .clazz(CloudOwnerConfirmVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<CloudOwnerConfirmVO>() {
            @Override
            public void onStart() {
                acLoding.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(CloudOwnerConfirmVO vo) {
                if (vo.isSuccess()) {
                    loadData();
                } else {
                    Toast.makeText(CloudOrderDetailActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CloudOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                acLoding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 完工结算
     */
    private void doWanGongJieSuan(String price) {
        //请求接口传 操作人员 会计的姓名
        if (TextUtils.isEmpty(realName)) {
            realName = PreferenceUtil.getInstance(CloudOrderDetailActivity.this).get().getString("username", "");
        }
        //没有总价时不能完工结算
        if (TextUtils.isEmpty(totalPrice)) {
            Toast.makeText(this, "订单有误，请刷新服务订单", Toast.LENGTH_SHORT).show();
        } else {
            contactDialog.dismiss();

            String url = String.format("https://www.carrepair.example/api/member/serviceOrder/%s/balanceOrder.jhtml", orderId)
                    + "?operator=" + realName
                    + "&money=" + price
                    + "&memberUserId=" + String.valueOf(PreferenceUtil.getInstance(CloudOrderDetailActivity.this).get().getLong("userId", 0l));
            RestRequest<CloudOwnerConfirmVO> request = new RestRequest.Builder<CloudOwnerConfirmVO>()
                    .url(url)
                    .method(1)
                    .clazz(CloudOwnerConfirmVO.class)
                    .flag(TAG)
                    .setContext(this)
                    .build();

            request.request(new RestCallback<CloudOwnerConfirmVO>() {
                @Override
                public void onStart() {
                    acLoding.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(CloudOwnerConfirmVO vo) {
                    if (vo.isSuccess()) {
                        loadData();
                    } else {
                        Toast.makeText(CloudOrderDetailActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }


                @Override
                public void onFailure(Exception e) {
                    Toast.makeText(CloudOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                }

                @Override
                public void onFinish(Object... args) {
                    acLoding.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * 确认收款
     */
    private void doConfirmPayed() {
        // Sends the user id followed by the operator name in the query. Success reloads, so a
        // completed status hides the bar and moreBtn.
        String url = String.format("https://www.carrepair.example/api/member/serviceOrder/%s/completeOrder.jhtml", orderId)
                + "?memberUserId=" + String.valueOf(PreferenceUtil.getInstance(CloudOrderDetailActivity.this).get().getLong("userId", 0l) + "&operator=" + realName);

        RestRequest<CloudConfirmPayed> request = new RestRequest.Builder<CloudConfirmPayed>()
                .url(url)
                .method(1)
                .clazz(CloudConfirmPayed.class)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<CloudConfirmPayed>() {
            @Override
            public void onStart() {
                acLoding.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(CloudConfirmPayed vo) {
                if (vo.isSuccess()) {
                    loadData();
                } else {
                    Toast.makeText(CloudOrderDetailActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }


            @Override
            public void onFailure(Exception e) {
                Toast.makeText(CloudOrderDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                acLoding.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Handles moreBtn and every pop-up row by view id. moreBtn toggles the pop-up, shown below
     * itself and shifted 10 pixels left. The call rows need a non-empty number and go through
     * PermissionHelper before opening the dialer. Any exception, such as the chat row tapped while
     * orderResult is still null, is caught and only printed.
     */
    class PopWinOnclick implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                if (v.getId() == R.id.moreBtn) {
                    if (popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    } else {
                        popupWindow.showAsDropDown(moreBtn, -10, 0);
                    }
                } else if (v.getId() == R.id.ll_abandon_order) {//作废订单
                    popupWindow.dismiss();
                    doAbandanOrder();
                } else if (v.getId() == R.id.ll_call) {//拨打电话
                    String phone = customerPhone;
                    if (!TextUtils.isEmpty(phone)) {
                        PermissionHelper.getInstance().doCall(CloudOrderDetailActivity.this, new IPermissionHelper() {
                            @Override
                            public void onPermissionSuccess() {
                                // ACTION_DIAL only fills the dialer with the number, and the user
                                // places the call.
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied(String message) {
                                Toast.makeText(CloudOrderDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } else if (v.getId() == R.id.ll_call_repair) {
                    String phone = senderPhone;
                    if (!TextUtils.isEmpty(phone)) {
                        PermissionHelper.getInstance().doCall(CloudOrderDetailActivity.this, new IPermissionHelper() {
                            @Override
                            public void onPermissionSuccess() {
                                Intent intent = new Intent(Intent.ACTION_DIAL);
                                intent.setData(Uri.parse("tel:" + phone));
                                startActivity(intent);
                            }

                            @Override
                            public void onPermissionDenied(String message) {
                                Toast.makeText(CloudOrderDetailActivity.this, message, Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } else if (v.getId() == R.id.ll_send_message) {//我要发信息
                    // Opens a chat with the order's user name from the last loaded detail. False
                    // is passed as the final argument of the account lookup.
                    getEaseAccount(orderResult.getData().getOrderDetail().getHornBizUsername(), false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void doPartOperation() {
        // The parts activity gets the same order id. Its result comes back through
        // onActivityResult under REQUEST_PART_OPERATION.
        Intent intent = new Intent(this, PartOrderOperationActivity.class);
        intent.putExtra("orderId", orderId);
        startActivityForResult(intent, REQUEST_PART_OPERATION);
    }

    private String customerPhone = "";
    private String senderPhone = "";

    @Subscribe
    public void onMessageReceive(MessageReceivedEvent messageEvent2) {}

    private void getEaseAccount(final String userName, boolean cannelProgressAble) {
        // Resolves the chat account for userName through EaseAccountCheckUtil, with the progress
        // dialog handed to the callback. On success it stores nickname and avatar, joined by a
        // comma, under the account's username, then starts the chat. On failure it shows a toast.
        EaseAccountCheckUtil.getEaseAccount(
                this,
                new EaseAccountCallBack<EaseAccountVO>(progressDialog) {
                    @Override
                    public void finishHttp(EaseAccountVO easeAccountVO, boolean isSuccess) {
                        if (isSuccess) {
                            PreferenceUtils.setParam(CloudOrderDetailActivity.this, easeAccountVO.getData().getUsername(), easeAccountVO.getData().getNickname() + "," + easeAccountVO.getData().getAvatar());
                            MyChatActivity.startChat(CloudOrderDetailActivity.this, easeAccountVO.getData().getUsername());
                        } else {
                            Toast.makeText(CloudOrderDetailActivity.this, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                userName, "Owner", "Garage", cannelProgressAble);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or other result from the parts screen leaves the shown detail unchanged.
        if (requestCode == REQUEST_PART_OPERATION && resultCode == RESULT_OK) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so the bus no longer holds this activity after
        // it is destroyed.
        BusProvider.getBus().unregister(this);
    }
}
