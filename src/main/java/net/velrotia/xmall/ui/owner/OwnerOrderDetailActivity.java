/*
 * Shows one service order's details and lets the shop-side user act on it. initData loads the
 * order by orderId. Its success callback picks a layout by status code. For "created" and
 * "recepted" it shows the compact layout, filled by updateCreateData. For any other status it
 * shows the full layout, filled by updataData, which ends in getBtn to show the action buttons for
 * that status. Click handlers dial, open chat, open receive-car screens, or call modifyStatus,
 * which reloads through initData on success. Fields such as sendPhone, dueCharge, totalPrice and
 * orderDetail are set while rendering and read later by the handlers, so those handlers assume a
 * load has finished.
 */
package net.velrotia.xmall.ui.owner;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.OwnerOrderReceiveCarEvent;
import net.velrotia.xmall.bus.event.OwnerOrderDetailCloseEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.EaseAccountCallBack;
import net.velrotia.xmall.util.EaseAccountCheckUtil;
import net.velrotia.xmall.util.OwnerOrderStatusUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.EaseAccountVO;
import net.velrotia.xmall.vo.OwnerOrderDetailVO;
import net.velrotia.xmall.vo.OwnerOrderNoticeVO;

/******************************************************************************
 * <p>订单详情</>
 ******************************************************************************/
public class OwnerOrderDetailActivity extends BaseActivity {
    /**
     * Passed as the flag of every RestRequest built here.
     */
    private static final String TAG = OwnerOrderDetailActivity.class.getSimpleName();
    /**
     * Read from the "orderId" intent extra, defaulting to 0. It is formatted into every endpoint
     * URL and compared against the id in incoming broadcasts.
     */
    private int orderId;
    private TextView titleText, deletedText;
    private ScrollView myOrderDetailView;
    private TextView orderIdText, exceptionText;//orderIdText 订单号;
    private TextView carOwnerNameText, carOwnerPhoneText, sendPeopleNameText, sendPeoplePhoneText;//车主姓名+联系方式;
    private TextView serverTypeShowText, carCardCreateText, receptionDateText, statusCreateText, carOwnerNameCreateText, carOwnerPhoneCreateText;//创建订单中的
    private TextView takeCarDateText, planTackDateText, carCardText, statusText, totalText;//车牌号；
    private Button completedBtn, paidBtn, agreeCancelBtn, callOwnerBtnS, telOwnerBtn;
    private LinearLayout smallBtn, oncreateLayout;
    /**
     * Read from preferences with a default of 1, and appended as the operator query parameter on
     * the complete and balance requests.
     */
    private long userid;
    private Button failBtn;
    private ImageView backBtn;

    private View layoutDialog;
    private RelativeLayout acLoding, vehicleNameLayout,vehicleNameOrderLayout;
    private OwnerOrderDetailBroadcastReciever orderReceiver;
    /**
     * Set to true after a status change succeeds in modifyStatus.
     */
    private boolean isEditStatus = false;
    private TextView serviceNoticeText;
    /**
     * HTML with coloured font spans, rendered once into exceptionText through Html.fromHtml. The
     * dial target of the exceptionText click case matches the number in this text.
     */
    private String showDesc = "<font color='#999999'>若服务中您与车主产生意见冲突或纠纷无法协商解决，请拨打</font><font color='#FF0000' >400-123-4567</font><font color='#999999'>申请安途客服介入处理</font>";
    /**
     * These are copied from the loaded order and read later by click handlers. sendPhone is the
     * dial target, hornBizUsername the chat account, and dueCharge and totalPrice the prefilled
     * amounts of the two price dialogs. orderStatus keeps the last status passed to getBtn.
     */
    private String sendPhone, ownerId, ownerName, hornBizUsername, dueCharge, orderStatus, totalPrice;
    /**
     * Stored only when the order carries IM user info, in updateCreateData.
     */
    private OwnerOrderDetailVO.ImUserInfo imUserInfo;//环信用户信息
    /**
     * Kept by updataData so the agree-cancel dialog can read the check-fee fields later.
     */
    private OwnerOrderDetailVO.OrderDetail orderDetail;
    private LinearLayout onlyCheckFeeLayout, telLayout;
    private TextView freeCheckFeeText, checkFeeText;//免检标记,初检费
    /**
     * Formats the discount with exactly two decimals, so 12.5 becomes "12.50" and 0 becomes
     * "0.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private TextView shouldPrice, privilegePrice;
    private LinearLayout chatLayout;
    private View lineView;
    /**
     * HTML notice rendered into serviceNoticeText on the compact layout each time updateCreateData
     * runs.
     */
    private String noticeDesc = "<font color='#333333'>请及时联系车主并进行沟通。请通过</font><font color='#EA2929' >antu.example>云平台>服务订单</font><font color='#333333'>编辑工单内容。</font>";
    /**
     * One progress dialog shared by modifyStatus, which shows and dismisses it, and by
     * getEaseAccount, which hands it to the account callback.
     */
    private ProgressDialog dialog;
    private LinearLayout receiveChatLayout, receiveTelLayout;
    private ImageView arrowCircleImg, arrowImg;
    private Animation mAnimation;
    /**
     * Set by the receive-car bus event before a reload. It is consumed by the next compact-layout
     * render, which plays the arrow animation once and then clears the flag.
     */
    private boolean isReceiveCar = false;
    private ImageView arrowCardImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before initData runs because the request callbacks write to them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_order_detail);
        orderId = getIntent().getIntExtra("orderId", 0);
        userid = PreferenceUtil.getInstance(OwnerOrderDetailActivity.this).get().getLong("userId", 1);
        // Registration is paired with the unregister in onDestroy. While registered, an
        // OwnerOrderReceiveCarEvent triggers a reload.
        BusProvider.getBus().register(this);
        initView();
        initData();

    }

    private void initView() {
        // Created here so it already exists when modifyStatus or a chat request first needs it.
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        lineView = findViewById(R.id.lineView);
        serviceNoticeText = (TextView) findViewById(R.id.serviceNoticeText);
        carOwnerNameCreateText = (TextView) findViewById(R.id.carOwnerNameCreateText);
        carOwnerPhoneCreateText = (TextView) findViewById(R.id.carOwnerPhoneCreateText);
        receptionDateText = (TextView) findViewById(R.id.receptionDateText);
        statusCreateText = (TextView) findViewById(R.id.statusCreateText);
        serverTypeShowText = (TextView) findViewById(R.id.serverTypeShowText);
        carCardCreateText = (TextView) findViewById(R.id.carCardCreateText);
        oncreateLayout = (LinearLayout) findViewById(R.id.oncreateLayout);
        telOwnerBtn = (Button) findViewById(R.id.telOwnerBtn);

        sendPeopleNameText = (TextView) findViewById(R.id.sendPeopleNameText);
        sendPeoplePhoneText = (TextView) findViewById(R.id.sendPeoplePhoneText);
        carOwnerNameText = (TextView) findViewById(R.id.carOwnerNameText);
        carOwnerPhoneText = (TextView) findViewById(R.id.carOwnerPhoneText);
        takeCarDateText = (TextView) findViewById(R.id.takeCarDateText);
        planTackDateText = (TextView) findViewById(R.id.planTackDateText);
        carCardText = (TextView) findViewById(R.id.carCardText);
        statusText = (TextView) findViewById(R.id.statusText);
        totalText = (TextView) findViewById(R.id.totalText);
        titleText = (TextView) findViewById(R.id.titleText);
        completedBtn = (Button) findViewById(R.id.completedBtn);
        callOwnerBtnS = (Button) findViewById(R.id.callOwnerBtnS);
        failBtn = (Button) findViewById(R.id.failBtn);
        paidBtn = (Button) findViewById(R.id.paidBtn);
        agreeCancelBtn = (Button) findViewById(R.id.agreeCancelBtn);
        smallBtn = (LinearLayout) findViewById(R.id.smallBtn);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        myOrderDetailView = (ScrollView) findViewById(R.id.myOrderDetailView);
        onlyCheckFeeLayout = (LinearLayout) findViewById(R.id.onlyCheckFeeLayout);
        freeCheckFeeText = (TextView) findViewById(R.id.freeCheckFeeText);
        checkFeeText = (TextView) findViewById(R.id.checkFeeText);
        exceptionText = (TextView) findViewById(R.id.exceptionText);
        deletedText = (TextView) findViewById(R.id.deletedText);
        orderIdText = (TextView) findViewById(R.id.orderIdText);
        shouldPrice = (TextView) findViewById(R.id.shouldPrice);
        privilegePrice = (TextView) findViewById(R.id.privilegePrice);
        chatLayout = (LinearLayout) findViewById(R.id.chatLayout);
        telLayout = (LinearLayout) findViewById(R.id.telLayout);

        // The HTML is set only once here. Whether exceptionText is visible is decided later by
        // hintBtn and getBtn.
        exceptionText.setText(Html.fromHtml(showDesc));
        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        arrowImg = (ImageView) findViewById(R.id.arrowImg);
        arrowCircleImg = (ImageView) findViewById(R.id.arrowCircleImg);
        receiveChatLayout = (LinearLayout) findViewById(R.id.receiveChatLayout);
        receiveTelLayout = (LinearLayout) findViewById(R.id.receiveTelLayout);
        vehicleNameLayout = (RelativeLayout) findViewById(R.id.vehicleNameLayout);

        //车牌号箭头动画
        mAnimation = AnimationUtils.loadAnimation(this, R.anim.ownerordercaranim);
        // When the one-shot circle animation ends, the circle is hidden and the plain arrow is
        // shown. The arrow was hidden before a receive-car reload, so the transient indicator
        // hands over to the steady one.
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                arrowCircleImg.setVisibility(View.GONE);
                if (arrowImg.getVisibility() == View.GONE) {
                    arrowImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });


        vehicleNameOrderLayout= (RelativeLayout) findViewById(R.id.vehicleNameOrderLayout);
        arrowCardImg= (ImageView) findViewById(R.id.arrowCardImg);
    }


    @Override
    protected void onResume() {
        // Nothing is reloaded here. Refreshes come from the broadcast receiver, the bus event and
        // successful status changes.
        super.onResume();
    }

    /**
     * 拼装数据
     */
    private void updataData(final OwnerOrderDetailVO.OrderDetail orderDetail) {
        String carCard = getResources().getString(R.string.carCard);//车牌号
        String price = getResources().getString(R.string.price);
        this.orderDetail = orderDetail;
        // Only orders with a check fee touch the free-check mark. Otherwise the mark keeps
        // whatever visibility it already has.
        if (orderDetail.isCheckFee()) {
            if (orderDetail.isCheckFeeFree()) {
                freeCheckFeeText.setVisibility(View.VISIBLE);
            } else {
                freeCheckFeeText.setVisibility(View.GONE);
            }
        }

        // getReceptioned returns a Boolean that may be null, and null counts as false. The
        // listener is cleared in the else branch so a click target from an earlier load does not
        // survive a reload.
        if(orderDetail.getReceptioned()!=null&&orderDetail.getReceptioned()==true){
            arrowCardImg.setVisibility(View.VISIBLE);
            vehicleNameOrderLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent(OwnerOrderDetailActivity.this,OwnerOrderDetailReceiveCarShowActivity.class);
                    intent.putExtra("ownerOrderId",String.valueOf(orderId));
                    startActivity(intent);
                }
            });
        }else{
            arrowCardImg.setVisibility(View.GONE);
            vehicleNameOrderLayout.setOnClickListener(null);
        }

        checkFeeText.setText(String.format(price, orderDetail.getCheckFee()));
        sendPeopleNameText.setText(orderDetail.getBringer());
        sendPeoplePhoneText.setText(orderDetail.getBringerPhone());
        carOwnerNameText.setText(orderDetail.getOwnerName());
        carOwnerPhoneText.setText(orderDetail.getOwnerMobile());
        takeCarDateText.setText(orderDetail.getReceptionDate());
        planTackDateText.setText(orderDetail.getExpectReturnDate());
        // The resource format wraps the plate number, and the vehicle name is appended right after
        // it.
        carCardText.setText(String.format(carCard, orderDetail.getVehicleNumber()) + orderDetail.getVehicleName());
        totalPrice = orderDetail.getTotalPrice();
        totalText.setText(String.format(price, orderDetail.getTotalPrice()));
        orderIdText.setText("（订单号 " + orderDetail.getSn() + "）");
        // In this layout the dial target is the bringer's phone. updateCreateData sets it to the
        // owner's mobile instead, so the target depends on which layout rendered last.
        sendPhone = orderDetail.getBringerPhone();
        dueCharge = orderDetail.getDueCharge();

        shouldPrice.setText(String.format(price, orderDetail.getDueCharge()));
        // Both prices arrive as numeric strings. For example, a due charge of "120.00" and a total
        // of "100.00" give 20.0, shown as "20.00". When the total is equal to or above the due
        // charge, "0.00" is shown instead of a negative value.
        double discount = Double.parseDouble(orderDetail.getDueCharge()) - Double.parseDouble(orderDetail.getTotalPrice());
        if (discount > 0) {
            privilegePrice.setText(String.format(price, df.format(discount)));
        } else {
            privilegePrice.setText(String.format(price, df.format(0)));
        }

        LayoutInflater inflater = LayoutInflater.from(this);

        Map<String, List<OwnerOrderDetailVO.OwnerSevice>> map = orderDetail.getMap();

        // Listeners are reattached on every render. The shared handler dispatches on view id.
        chatLayout.setOnClickListener(new OrderDetailOnClickListener());
        telLayout.setOnClickListener(new OrderDetailOnClickListener());
        //服务项 + .移除子view
        LinearLayout serviceLayout = (LinearLayout) findViewById(R.id.serviceLayout);
        // Cleared first so a reload does not stack a second copy of the service rows.
        serviceLayout.removeAllViews();
        // A null map leaves the check-fee block as it was. An empty map means the order holds only
        // the check fee, so that block and its divider are shown.
        if (map != null) {
            boolean vehiclesEmpty = map.isEmpty();
            if (vehiclesEmpty) {
                onlyCheckFeeLayout.setVisibility(View.VISIBLE);
                lineView.setVisibility(View.VISIBLE);
            } else {
                onlyCheckFeeLayout.setVisibility(View.GONE);
                lineView.setVisibility(View.GONE);
                Set<String> keySet = map.keySet();
                Iterator<String> iterator = keySet.iterator();
                List<OwnerOrderDetailVO.OwnerSevice> ownerSeviceList;
                // Each map key adds one category header, followed by one row per item under it.
                // Rows follow the map's own iteration order.
                while (iterator.hasNext()) {
                    String key2 = iterator.next();
                    ownerSeviceList = map.get(key2);
                    View itemType = inflater.inflate(R.layout.layout_order_detail_type, null);
                    TextView textType = (TextView) itemType.findViewById(R.id.titleTypeText);
                    textType.setText(key2);
                    serviceLayout.addView(itemType);
                    for (int i = 0; i < ownerSeviceList.size(); i++) {
                        OwnerOrderDetailVO.OwnerSevice ownerSevice = ownerSeviceList.get(i);
                        View item = inflater.inflate(R.layout.layout_order_detail, null);
                        TextView servicenNameText = (TextView) item.findViewById(R.id.servicenNameText);
                        ImageView chargeMeImg = (ImageView) item.findViewById(R.id.chargeMeImg);//类型图标
                        ImageView xiuxiuImg = (ImageView) item.findViewById(R.id.xiuxiuImg);//修修图标
                        // The icon appears only when the item has a non-empty code.
                        if (ownerSevice.getXxCode() != null && !ownerSevice.getXxCode().equals("")) {
                            xiuxiuImg.setVisibility(View.VISIBLE);
                        } else {
                            xiuxiuImg.setVisibility(View.GONE);
                        }
                        // Only the "service" and "part" type codes set an icon and a name. For
                        // example, name "Oil" with quantity 2 shows "Oilx2". Items with any other
                        // type keep the inflated layout's defaults and show only their price.
                        if ("service".equals(ownerSevice.getTypeCode())) {
                            chargeMeImg.setImageResource(R.drawable.icon_owner_service);
                            servicenNameText.setText(ownerSevice.getName() + "x" + ownerSevice.getQuantity() + "");
                        } else if ("part".equals(ownerSevice.getTypeCode())) {
                            chargeMeImg.setImageResource(R.drawable.icon_owner_part);
                            servicenNameText.setText(ownerSevice.getName() + "x" + ownerSevice.getQuantity() + "");
                        }

                        TextView chargesText = (TextView) item.findViewById(R.id.chargesText);
                        chargesText.setText(String.format(price, ownerSevice.getTotalPrice()));
                        serviceLayout.addView(item);
                    }

                }
            }

        }
        // Runs last so the buttons match the status of the data just rendered.
        getBtn(orderDetail.getServiceStatusCode(), orderDetail.getServiceStatusName(), orderDetail.getPayType());
    }

    /**
     * Loads the order and picks a layout from its status. During loading the spinner replaces both
     * layouts. On success exactly one of the two layouts is made visible.
     */
    private void initData() {
        String url = String.format("https://www.antu.example/api/member/serviceOrder/%1$s.jhtml",
                orderId);
        RestRequest request = new RestRequest.Builder().url(url).method(1)
                .clazz(OwnerOrderDetailVO.class).flag(TAG).setContext(OwnerOrderDetailActivity.this).build();

        request.request(new RestCallback<OwnerOrderDetailVO>() {
            @Override
            public void onStart() {
                acLoding.setVisibility(View.VISIBLE);
                myOrderDetailView.setVisibility(View.GONE);
                oncreateLayout.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(OwnerOrderDetailVO response) {
                acLoding.setVisibility(View.GONE);
                if (response.isSuccess()) {
                    // The owner and chat identifiers are captured for every status, because the
                    // chat and dial handlers of both layouts read them.
                    ownerId = String.valueOf(response.getData().getOrderDetail().getOwnerId());
                    ownerName = response.getData().getOrderDetail().getOwnerName();
                    hornBizUsername = response.getData().getOrderDetail().getHornBizUsername();
                    // "created": compact layout, with no arrow and no click on the vehicle row.
                    // The tel button is shown, and updateCreateData wires it to the receive-car
                    // activity.
                    if (TextUtils.equals(response.getData().getOrderDetail().getServiceStatusCode(), "created")) {
                        oncreateLayout.setVisibility(View.VISIBLE);
                        myOrderDetailView.setVisibility(View.GONE);
                        arrowImg.setVisibility(View.GONE);
                        vehicleNameLayout.setOnClickListener(null);
                        telOwnerBtn.setVisibility(View.VISIBLE);
                        updateCreateData(response.getData().getOrderDetail());

                    } else if (TextUtils.equals(response.getData().getOrderDetail().getServiceStatusCode(), "recepted")) {
                        oncreateLayout.setVisibility(View.VISIBLE);
                        myOrderDetailView.setVisibility(View.GONE);
                        if(isReceiveCar){
                            arrowImg.setVisibility(View.GONE);
                        }else{
                            arrowImg.setVisibility(View.VISIBLE);
                        }

                        vehicleNameLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent=new Intent(OwnerOrderDetailActivity.this,OwnerOrderDetailReceiveCarShowActivity.class);
                                intent.putExtra("ownerOrderId",String.valueOf(orderId));
                                startActivity(intent);
                            }
                        });
                        telOwnerBtn.setVisibility(View.GONE);
                        updateCreateData(response.getData().getOrderDetail());
                    } else {
                        // Any other status uses the full layout.
                        oncreateLayout.setVisibility(View.GONE);
                        myOrderDetailView.setVisibility(View.VISIBLE);
                        updataData(response.getData().getOrderDetail());
                    }
                } else {
                    // A 404 status means the order no longer exists, so the deleted notice
                    // replaces the detail. Other failures show the server's message.
                    if (response.getStatus() == 404) {
                        myOrderDetailView.setVisibility(View.GONE);
                        deletedText.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(OwnerOrderDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Exception exception) {
                // Only a toast is shown, and the visible views stay as onStart left them.
                Toast.makeText(OwnerOrderDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {
            }
        });

    }

    /**
     * Fills the compact layout for created and received orders and wires its dial, chat and
     * receive-car controls.
     */
    private void updateCreateData(final OwnerOrderDetailVO.OrderDetail orderDetail) {
        // An empty service mode name leaves the previous text in place rather than blanking it.
        if (!TextUtils.isEmpty(orderDetail.getServiceModeName())) {
            serverTypeShowText.setText(orderDetail.getServiceModeName());
        }
        orderIdText.setText("（订单号 " + orderDetail.getSn() + "）");//订单号
        serviceNoticeText.setText(Html.fromHtml(noticeDesc));
        if (!TextUtils.isEmpty(orderDetail.getOwnerName())) {
            carOwnerNameCreateText.setVisibility(View.VISIBLE);
            carOwnerNameCreateText.setText(orderDetail.getOwnerName());
        }else{
            // Hidden when the name is empty, so only the phone row shows.
            carOwnerNameCreateText.setVisibility(View.GONE);
        }
        carOwnerPhoneCreateText.setText(orderDetail.getOwnerMobile());
        // In this layout the dial target is the owner's mobile.
        sendPhone = orderDetail.getOwnerMobile();

        receptionDateText.setText(orderDetail.getReceptionDate());
        statusCreateText.setText(orderDetail.getServiceStatusName());
        statusCreateText.setTextColor(OwnerOrderStatusUtil.getStatusColor(orderDetail.getServiceStatusCode(), this));
        carCardCreateText.setText("[" + orderDetail.getVehicleNumber() + "]" + orderDetail.getVehicleName());
        telOwnerBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OwnerOrderDetailActivity.this, OwnerOrderDetailReceiveCarActivity.class);
                intent.putExtra("ownerOrderId", String.valueOf(orderId));
                startActivity(intent);
            }
        });
        // Caches "nickname,avatar" under the IM username, the same comma-joined format that
        // getEaseAccount stores.
        if (orderDetail.getImUserInfo() != null) {
            imUserInfo = orderDetail.getImUserInfo();
            PreferenceUtils.setParam(OwnerOrderDetailActivity.this, orderDetail.getImUserInfo().getUsername(), orderDetail.getImUserInfo().getNickname() + "," + orderDetail.getImUserInfo().getAvatar());
        }
        receiveChatLayout.setOnClickListener(new OrderDetailOnClickListener());
        receiveTelLayout.setOnClickListener(new OrderDetailOnClickListener());
        // Plays the circle animation once after a receive-car event, then clears the flag so later
        // reloads do not replay it.
        if(isReceiveCar){
            arrowCircleImg.setVisibility(View.VISIBLE);
            arrowCircleImg.setAnimation(mAnimation);
            arrowCircleImg.startAnimation(mAnimation);
            isReceiveCar=false;
        }
    }

    /**
     * Shows the status name and colour, then resets every action control through hintBtn before
     * the switch reveals those the status allows. Statuses with empty cases end with no action
     * shown.
     */
    public void getBtn(String status, String statusName, String payType) {
        statusText.setText(statusName);
        statusText.setTextColor(OwnerOrderStatusUtil.getStatusColor(status, this));
        orderStatus = status;
        hintBtn();
        switch (status) {
            case "waitConfirm":
                break;
            case "confirmed":
                completedBtn.setVisibility(View.VISIBLE);
                completedBtn.setOnClickListener(new OrderDetailOnClickListener());
                break;
            case "serviced":
                break;
            // For "balanced", the paid button appears only when the pay type is not "online", and
            // a null pay type also shows it. The support notice is shown too and dials when
            // tapped.
            case "balanced":
                if (payType == null || !payType.equals("online")) {
                    paidBtn.setVisibility(View.VISIBLE);
                    paidBtn.setOnClickListener(new OrderDetailOnClickListener());
                }
                exceptionText.setVisibility(View.VISIBLE);
                exceptionText.setOnClickListener(new OrderDetailOnClickListener());
                break;
            case "completed":
                break;
            case "ownerCancelled":
                break;
            // "ownerlocked" shows the agree-cancel button, whose dialog is prefilled with the due
            // charge.
            case "ownerlocked":
                agreeCancelBtn.setVisibility(View.VISIBLE);
                agreeCancelBtn.setOnClickListener(new OrderDetailOnClickListener());
                break;
            case "shoplocked":
                break;
            case "shopCancelled":
                break;
            case "modifying":
                break;
        }
    }

    /**
     * 获取环信账号
     */
    private void getEaseAccount(String hornName, boolean isOrder) {
        EaseAccountCheckUtil.getEaseAccount(OwnerOrderDetailActivity.this, new EaseAccountCallBack<EaseAccountVO>(dialog
        ) {
            @Override
            public void finishHttp(EaseAccountVO response, boolean isSuccess) {
                if (isSuccess) {
                    PreferenceUtils.setParam(OwnerOrderDetailActivity.this, response.getData().getUsername(), response.getData().getNickname() + "," + response.getData().getAvatar());
                    MyChatActivity.startChat(OwnerOrderDetailActivity.this, response.getData().getUsername());
                } else {
                    Toast.makeText(OwnerOrderDetailActivity.this, getResources().getString(R.string.ease_account_error), Toast.LENGTH_SHORT).show();
                }

            }
        }, hornName, "Owner", "Garage", isOrder);
    }

    /**
     * Sends a status-change request to the given URL while the shared progress dialog is up. On
     * success the order is reloaded, so the buttons change through getBtn. Only the "shoplocked"
     * status also shows a confirmation toast. The dialog is dismissed in onFinish.
     */
    public void modifyStatus(String url, final String status, String statusName) {
        // The isShowing check keeps a second tap from calling show again on a dialog that is
        // already up.
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
        RestRequest request = new RestRequest.Builder().url(url).method(1).clazz(BaseVO.class).flag(TAG).setContext(OwnerOrderDetailActivity.this).build();

        request.request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BaseVO response) {
                if (response.isSuccess()) {
                    initData();
                    isEditStatus = true;
                    if ("shoplocked".equals(status)) {
                        Toast.makeText(OwnerOrderDetailActivity.this, "终止服务申请提交成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(OwnerOrderDetailActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(OwnerOrderDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }

    /**
     * Hides every status action control. getBtn calls this first so that no button from a previous
     * status stays visible.
     */
    public void hintBtn() {
        completedBtn.setVisibility(View.GONE);
        paidBtn.setVisibility(View.GONE);
        smallBtn.setVisibility(View.GONE);
        agreeCancelBtn.setVisibility(View.GONE);
        exceptionText.setVisibility(View.GONE);
    }


    @Override
    protected void onStart() {
        // Any receiver left from an earlier start is unregistered before a new one is created, so
        // only one instance listens. onDestroy unregisters the last one.
        if (orderReceiver != null) unregisterReceiver(orderReceiver);
        orderReceiver = new OwnerOrderDetailBroadcastReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction("velrotia.xmall.ownerOrderDetail");
        this.registerReceiver(orderReceiver, filter, null, null);
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(orderReceiver);
        BusProvider.getBus().unregister(this);
        // Notifies other bus subscribers that the detail screen is closing, after this instance
        // has stopped listening.
        BusProvider.getBus().post(new OwnerOrderDetailCloseEvent());
        super.onDestroy();
    }

    /**
     * 广播更新详情
     */
    public class OwnerOrderDetailBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "params" extra carries JSON. The reload only happens when the parsed id equals
            // this screen's orderId, so notices about other orders are ignored.
            String params = intent.getStringExtra("params");
            Gson gson = new Gson();
            OwnerOrderNoticeVO vo = gson.fromJson(params, OwnerOrderNoticeVO.class);
            if (vo.getId() == orderId) {
                initData();
            }

        }
    }

    /**
     * Sets the flag before reloading so the compact-layout render that follows plays the arrow
     * animation.
     */
    @Subscribe
    public void onOwnerOrderDetailReceiveCar(OwnerOrderReceiveCarEvent evevt) {
        isReceiveCar=true;
        initData();
    }
    /**
     * One stateless handler for every action control, dispatching on the clicked view's id. The
     * dial and chat cases read fields filled by the last render.
     */
    private class OrderDetailOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.callOwnerBtnS:
                    Intent ownerIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sendPhone));
                    startActivity(ownerIntent);
                    break;
                case R.id.paidBtn:
                    // Completes the order by appending the operator to the completeOrder URL. The
                    // expected status is "completed".
                    String url = String.format(
                            "https://www.antu.example/api/member/serviceOrder/%1$s/completeOrder.jhtml", orderId);
                    url = url + "?operator=" + userid;
                    modifyStatus(url, "completed", OwnerOrderStatusUtil.getStatusName("completed"));
                    break;
                // Opens an amount dialog prefilled with the due charge, which is parsed and
                // re-stringified, so "80" shows as "80.0". The cursor is placed at the end.
                // Confirming sends a balance request.
                case R.id.agreeCancelBtn: {
                    layoutDialog = LayoutInflater.from(OwnerOrderDetailActivity.this).inflate(R.layout.layout_owner_detail_dialog, null);
                    final EditText priceEditCancel = (EditText) layoutDialog.findViewById(R.id.priceEdit);
                    final TextView textErrorCancel = (TextView) layoutDialog.findViewById(R.id.textError);
                    priceEditCancel.setText("" + Double.parseDouble(dueCharge));
                    priceEditCancel.setSelection(String.valueOf(Double.parseDouble(dueCharge)).length());//输入框。光标在文字末尾
                    TextView noticeText = (TextView) layoutDialog.findViewById(R.id.noticeText);
                    // When the order has a check fee, a notice tells the user that the current
                    // amount already includes that fee.
                    if (orderDetail.isCheckFee() == true) {
                        noticeText.setText("当前实收金额含" + orderDetail.getCheckFee() + "元初检费");
                        noticeText.setVisibility(View.VISIBLE);
                    } else {
                        noticeText.setVisibility(View.GONE);
                    }
                    final Context context = priceEditCancel.getContext();
                    final InputMethodManager mCancel = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                    final Dialog dialogNumCancel = new AlertDialog.Builder(OwnerOrderDetailActivity.this).create();
                    TextView cancelBtn = (TextView) layoutDialog.findViewById(R.id.cancelBtn);
                    cancelBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNumCancel.dismiss();
                            mCancel.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });
                    TextView confirmlBtn = (TextView) layoutDialog.findViewById(R.id.confirmlBtn);
                    confirmlBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            final String cancelPrice = priceEditCancel.getText().toString().trim();
                            // trim never returns null, so in practice this branch is chosen by
                            // whether the input is empty.
                            if (cancelPrice != null && !cancelPrice.equals("")) {
                                // Accepts digits with an optional one or two decimal places. "12",
                                // "12.5" and "12.50" pass. "12.", ".5", "12.345" and "-1" fail
                                // with the two-decimals message.
                                Pattern priceNumberPattern = Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$");
                                Matcher priceNumberMatcher = priceNumberPattern.matcher(cancelPrice);
                                if (priceNumberMatcher.matches()) {
                                    try {
                                        double send = Double.parseDouble(cancelPrice);
                                        String url = String.format(
                                                "https://www.antu.example/api/member/serviceOrder/%1$s/balanceOrder.jhtml", orderId);
                                        // The amount is sent as the double's string form, so an
                                        // input of "12.50" is sent as money=12.5.
                                        url = url + "?operator=" + userid + "&money=" + send;
                                        modifyStatus(url, "balanced", OwnerOrderStatusUtil.getStatusName("balanced"));
                                        mCancel.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        dialogNumCancel.dismiss();
                                    } catch (Exception e) {
                                        textErrorCancel.setVisibility(View.VISIBLE);
                                        textErrorCancel.setText("请输入正确报价");
                                    }
                                } else {
                                    textErrorCancel.setVisibility(View.VISIBLE);
                                    textErrorCancel.setText("小数点后只能保留两位有效数字");
                                }
                            } else {
                                textErrorCancel.setVisibility(View.VISIBLE);
                                textErrorCancel.setText("请输入报价");
                            }
                        }
                    });
                    // The dialog is shown before its window content is replaced with the inflated
                    // layout. Clearing the focus flags lets the EditText inside take keyboard
                    // input.
                    dialogNumCancel.show();
                    dialogNumCancel.getWindow().setContentView(layoutDialog);
                    dialogNumCancel.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams
                            .FLAG_ALT_FOCUSABLE_IM);
                    dialogNumCancel.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    mCancel.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    Display d = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = dialogNumCancel.getWindow().getAttributes();
                    // The dialog width is 90% of the display width, so a 1080-pixel-wide screen
                    // gives a 972-pixel dialog.
                    p.width = (int) (d.getWidth() * 0.9);
                    dialogNumCancel.getWindow().setAttributes(p);
                    break;
                }
                // Opens the same amount dialog as the agree-cancel case, but prefilled with the
                // total price and without the check-fee notice. Confirming sends the same balance
                // request with the expected status "balanced".
                case R.id.completedBtn: {
                    layoutDialog = LayoutInflater.from(OwnerOrderDetailActivity.this).inflate(R.layout.layout_owner_detail_dialog, null);
                    final EditText priceEdit = (EditText) layoutDialog.findViewById(R.id.priceEdit);
                    final TextView textError = (TextView) layoutDialog.findViewById(R.id.textError);
                    String total = String.valueOf(Double.parseDouble(totalPrice));
                    priceEdit.setText(total);
                    priceEdit.setSelection(total.length());
                    final Context priceEditContext = priceEdit.getContext();
                    final InputMethodManager inputManager = (InputMethodManager) priceEditContext.getSystemService(Context.INPUT_METHOD_SERVICE);

                    final Dialog dialogNum = new AlertDialog.Builder(OwnerOrderDetailActivity.this).create();
                    TextView cancelPriceBtn = (TextView) layoutDialog.findViewById(R.id.cancelBtn);
                    cancelPriceBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialogNum.dismiss();
                            inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        }
                    });
                    TextView confirmlBtnPrice = (TextView) layoutDialog.findViewById(R.id.confirmlBtn);
                    confirmlBtnPrice.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final String priceNum = priceEdit.getText().toString().trim();
                            if (priceNum != null && !priceNum.equals("")) {
                                // Same rule as the cancel dialog: digits with at most two decimal
                                // places.
                                Pattern priceNumberPattern = Pattern.compile("^[0-9]+(\\.[0-9]{1,2})?$");
                                Matcher priceNumberMatcher = priceNumberPattern.matcher(priceNum);
                                if (priceNumberMatcher.matches()) {
                                    try {
                                        double send = Double.parseDouble(priceNum);
                                        String url = String.format(
                                                "https://www.antu.example/api/member/serviceOrder/%1$s/balanceOrder.jhtml", orderId);
                                        url = url + "?operator=" + userid + "&money=" + send;
                                        modifyStatus(url, "balanced", OwnerOrderStatusUtil.getStatusName("balanced"));
                                        inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                                        dialogNum.dismiss();
                                    } catch (Exception e) {
                                        textError.setVisibility(View.VISIBLE);
                                        textError.setText("请输入正确报价");
                                    }
                                } else {
                                    textError.setVisibility(View.VISIBLE);
                                    textError.setText("小数点后只能保留两位有效数字");
                                }
                            } else {
                                textError.setVisibility(View.VISIBLE);
                                textError.setText("请输入报价");
                            }
                        }
                    });
                    dialogNum.show();
                    dialogNum.getWindow().setContentView(layoutDialog);
                    dialogNum.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialogNum.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    Display d = getWindowManager().getDefaultDisplay();
                    WindowManager.LayoutParams p = dialogNum.getWindow().getAttributes();
                    p.width = (int) (d.getWidth() * 0.9);
                    dialogNum.getWindow().setAttributes(p);

                    break;
                }
                // Chat opens through the order's business IM username, both here and from the
                // compact layout's chat row.
                case R.id.chatLayout:
                    getEaseAccount(hornBizUsername, false);
                    break;
                case R.id.telLayout:
                    // Dials sendPhone, which holds the bringer's phone after a full-layout render.
                    Intent intentTel = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sendPhone));
                    startActivity(intentTel);
                    break;
                case R.id.receiveChatLayout:
                    getEaseAccount(hornBizUsername, false);
                    break;
                case R.id.receiveTelLayout:
                    // Dials sendPhone, which holds the owner's mobile after a compact-layout
                    // render.
                    Intent receiveTelIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + sendPhone));
                    startActivity(receiveTelIntent);
                    break;
                case R.id.exceptionText:
                    // Dials the support line shown in the exceptionText HTML.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-123-4567"));
                    startActivity(intent);
                    break;
                default:
                    break;
            }
        }
    }

}
