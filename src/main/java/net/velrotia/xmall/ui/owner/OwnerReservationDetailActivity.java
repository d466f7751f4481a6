/*
 * Shows one reservation fetched by the "id" intent extra and lets the owner accept or refuse it.
 * onCreate reads the id, initUI binds the views and reads the member id, and initData loads the
 * detail. updateData then fills the views, stores the service-order fields and calls showBtn,
 * which picks the visible buttons from the status code. The accept and refuse buttons call
 * requestResult, whose reply re-runs showBtn with the new status. A receiver registered in onStart
 * reloads the page, or closes it, when a notice arrives for this same reservation.
 */
package net.velrotia.xmall.ui.owner;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudNewOrderActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.OwnerReservationNoticeVO;
import net.velrotia.xmall.vo.ReservationDetailVO;
import net.velrotia.xmall.vo.ReservationResultVO;

/**
 * 车主预约订单详情
 */
public class OwnerReservationDetailActivity extends BaseActivity {
    /**
     * Reservation id from the "id" extra, -1 when the extra is absent; it forms the path of every
     * request and filters incoming broadcasts.
     */
    private int id;

    /**
     * Loading panel that onStart of initData shows in place of reservationDetailView.
     */
    private RelativeLayout acLoding;
    private LinearLayout reservationDetailView;

    private TextView statusText;
    private TextView serverType;
    private TextView ownerCarName;
    private TextView ownerName;
    private TextView ownerPhone;
    private TextView messageShow;
    private TextView yearText;
    private TextView monthText;
    private TextView dayText;
    private TextView timeText;
    private Button confirmBtn;
    private Button cancelBtn;
    private Button closeBtn;
    private Button showListBtn;
    private TextView toShowOrderText;

    /**
     * Modal progress dialog used only around the accept and refuse requests in requestResult.
     */
    private ProgressDialog dialog;

    /**
     * Member id appended as memberUserId to both the detail and the accept/refuse requests.
     */
    private Long userid;
    /**
     * Copied from the last loaded reservation; decides which order screen the underlined link
     * opens.
     */
    private String serviceOrderStatus;
    /**
     * Boxed so it can be null; while null, the underlined link does nothing when tapped.
     */
    private Integer serviceOrderId;

    /**
     * Receiver currently registered by onStart; onDestroy unregisters it.
     */
    private OwnerReservationDetailBroadcastReciever ownerReservation;

    private static final String TAG = OwnerReservationDetailActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_reservation_detail);
        id = getIntent().getIntExtra("id", -1);
        initBackBtn();
        // initUI must run before initData, because initData builds its request from userid and its
        // callbacks touch views bound in initUI.
        initUI();
        initData();
    }

    private void initUI() {
        // Falls back to 1 when no "userId" is stored in preferences.
        userid = PreferenceUtil.getInstance(this).get().getLong("userId", 1);

        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");

        statusText = (TextView) findViewById(R.id.statusText);
        serverType = (TextView) findViewById(R.id.serverType);
        ownerCarName = (TextView) findViewById(R.id.ownerCarName);
        ownerName = (TextView) findViewById(R.id.ownerName);
        ownerPhone = (TextView) findViewById(R.id.ownerPhone);
        messageShow = (TextView) findViewById(R.id.messageShow);

        yearText = (TextView) findViewById(R.id.yearText);
        monthText = (TextView) findViewById(R.id.monthText);
        dayText = (TextView) findViewById(R.id.dayText);
        timeText = (TextView) findViewById(R.id.timeText);

        confirmBtn = (Button) findViewById(R.id.confirmBtn);
        cancelBtn = (Button) findViewById(R.id.cancelBtn);
        closeBtn = (Button) findViewById(R.id.closeBtn);
        showListBtn = (Button) findViewById(R.id.showListBtn);

        toShowOrderText = (TextView) findViewById(R.id.toShowOrderText);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the paint's existing flags while underlining the
        // link text.
        toShowOrderText.getPaint().setFlags(toShowOrderText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        toShowOrderText.getPaint().setAntiAlias(true);

        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        reservationDetailView = (LinearLayout) findViewById(R.id.reservationDetailView);
    }

    /**
     * Called only from a successful detail load; it refreshes the service-order fields that the
     * link's click handler reads later.
     */
    private void updateData(ReservationDetailVO.Reservation reservation) {
        serviceOrderStatus = reservation.getServiceOrderStatus();
        serviceOrderId = reservation.getServiceOrderId();
        serverType.setText(reservation.getServiceCategory());
        ownerCarName.setText(reservation.getOwnerVehicleName());
        ownerName.setText(reservation.getOwnerName());
        ownerPhone.setText(reservation.getOwnerMobile());
        messageShow.setText(reservation.getMemo());
        // The date string is split on a space into date and time, then the date on '-' into three
        // parts. For example, "A-B-C T" fills year A, month B, day C and time T. A value with
        // fewer parts throws inside the try: views set before that keep the new text and the rest
        // keep their old text.
        try {
            String longTime = reservation.getReservationDate();
            String[] split = longTime.split(" ");
            String[] yeardate = split[0].split("-");

            yearText.setText(yeardate[0]);
            monthText.setText(yeardate[1]);
            dayText.setText(yeardate[2]);
            timeText.setText(split[1]);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The status code, not the name, drives the button choice; the name is only displayed.
        String reservationStatusCode = reservation.getReservationStatusCode();
        String reservationStatusName = reservation.getReservationStatusName();
        showBtn(reservationStatusCode, reservationStatusName);

    }

    /*
    * showBtn shows the buttons that match the reservation status:
    * waitConfirm: confirmBtn&cancelBtn
    * success: showListBtn&toShowOrderText
    * failure: closeBtn
    * */
    private void showBtn(String statusCode, String statusName) {
        // Hides all four action buttons first, so a change such as waitConfirm to success does not
        // leave the confirm and cancel buttons showing.
        initBtn();
        statusText.setText(statusName);
        switch (statusCode) {
            case "waitConfirm":
                confirmBtn.setVisibility(View.VISIBLE);
                confirmBtn.setOnClickListener(new OwnerReservationDetailOnClickListener());
                cancelBtn.setVisibility(View.VISIBLE);
                cancelBtn.setOnClickListener(new OwnerReservationDetailOnClickListener());
                break;
            case "success":
                showListBtn.setVisibility(View.VISIBLE);
                showListBtn.setOnClickListener(new OwnerReservationDetailOnClickListener());
                statusText.setTextColor(getResources().getColor(R.color.ownerOrderServing));
                toShowOrderText.setVisibility(View.VISIBLE);
                // The link reads serviceOrderId and serviceOrderStatus when tapped, not when
                // attached, so it follows the latest load.
                toShowOrderText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (serviceOrderId != null) {
                            Intent intent;
                            // A "created" service order opens the new-order screen with a fixed
                            // status label. Any other status opens the order detail screen. Both
                            // receive the order id as a string.
                            if (serviceOrderStatus.equals("created")) {
                                intent = new Intent(OwnerReservationDetailActivity.this, CloudNewOrderActivity.class);
                                intent.putExtra("orderId", String.valueOf(serviceOrderId));
                                intent.putExtra("orderstatus", "等待到店");
                            } else {
                                intent = new Intent(OwnerReservationDetailActivity.this, CloudOrderDetailActivity.class);
                                intent.putExtra("orderId", String.valueOf(serviceOrderId));
                            }
                            startActivity(intent);
                            // Reloads the reservation right after launching the order screen, so
                            // the fields here are fresh when the user comes back.
                            initData();
                        }
                    }
                });
                break;
            // A cancelled reservation shows only the status text; no action button stays visible
            // after initBtn.
            case "cancel":
                break;
            case "failure":
                closeBtn.setVisibility(View.VISIBLE);
                closeBtn.setOnClickListener(new OwnerReservationDetailOnClickListener());
                break;
            default:
                break;
        }
    }

    private void initBtn() {
        confirmBtn.setVisibility(View.GONE);
        cancelBtn.setVisibility(View.GONE);
        showListBtn.setVisibility(View.GONE);
        closeBtn.setVisibility(View.GONE);
    }

    /**
     * Sends the accept or refuse request for the given endpoint and shows the progress dialog
     * meanwhile. A successful reply re-runs showBtn with the returned status. If the reply carries
     * a service order id, it also opens the new-order screen for it.
     */
    private void requestResult(String url) {

        String normalRes = url + "?memberUserId=" + userid;
        LogUtil.log(normalRes);
        RestRequest request = new RestRequest.Builder<ReservationResultVO>()
                .url(normalRes)
                .method(1)
                .clazz(ReservationResultVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<ReservationResultVO>() {
            @Override
            public void onStart() {
                // The isShowing check avoids showing the dialog again if a second request starts
                // while it is already up.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onSuccess(ReservationResultVO data) {
                // When the server reports no success, its message is shown and the buttons keep
                // their current state.
                if (data.isSuccess()) {
                    showBtn(data.getData().getReservationStatus().getOrderStatusCode(), data.getData().getReservationStatus().getOrderStatusName());
                    // An accepted reservation that produced a service order jumps straight to that
                    // order's screen.
                    if (data.getData().getReservationStatus().getServiceOrderId() != null) {
                        Intent intent = new Intent(OwnerReservationDetailActivity.this, CloudNewOrderActivity.class);
                        intent.putExtra("orderId", String.valueOf(data.getData().getReservationStatus().getServiceOrderId()));
                        intent.putExtra("orderstatus", "等待到店");
                        startActivity(intent);
                    }
                } else {
                    Toast.makeText(OwnerReservationDetailActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(OwnerReservationDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
                // Runs after both success and failure, so the dialog closes either way.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Loads the reservation detail. %1$s puts the id in the path before the .jhtml suffix; for
     * example, id 42 gives ".../reservation/42.jhtml?memberUserId=" followed by userid. Called at
     * creation, after the link is tapped, and when a matching notice arrives.
     */
    private void initData() {
        String url = String.format("https://www.carservice.example/api/member/reservation/%1$s.jhtml", id);
        String normalRe = url + "?memberUserId=" + userid;
        RestRequest request = new RestRequest.Builder<ReservationDetailVO>()
                .url(normalRe)
                .method(1)
                .clazz(ReservationDetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        request.request(new RestCallback<ReservationDetailVO>() {
            @Override
            public void onStart() {
                // Each reload hides the content until a successful reply shows it again.
                acLoding.setVisibility(View.VISIBLE);
                reservationDetailView.setVisibility(View.GONE);
            }

            @Override
            public void onSuccess(ReservationDetailVO data) {
                // Only a successful reply swaps the panels back. After an unsuccessful reply or a
                // failure, the loading panel stays visible.
                if (data.isSuccess()) {
                    acLoding.setVisibility(View.GONE);
                    reservationDetailView.setVisibility(View.VISIBLE);
                    updateData(data.getData().getReservationStatus());
                } else {
                    Toast.makeText(OwnerReservationDetailActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(OwnerReservationDetailActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... args) {
            }
        });
    }


    @Override
    protected void onStart() {
        // A restart replaces the receiver, and onDestroy unregisters the last one.
        if (ownerReservation != null) unregisterReceiver(ownerReservation);
        ownerReservation = new OwnerReservationDetailBroadcastReciever();
        IntentFilter filter = new IntentFilter();
        filter.addAction("velrotia.xmall.ownerReservationDetail");
        // From Android 13 only this app's own broadcasts are delivered here. With a null
        // scheduler, onReceive runs on the main thread, so it can touch views directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(ownerReservation, filter, null, null, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(ownerReservation, filter, null, null);
        }
        super.onStart();
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver that the last onStart registered.
        if (ownerReservation != null) unregisterReceiver(ownerReservation);
        super.onDestroy();
    }

    /**
     * A single listener type serves all four action buttons and dispatches on the clicked view's
     * id.
     */
    private class OwnerReservationDetailOnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            String url;
            switch (view.getId()) {
                case R.id.closeBtn:
                    finish();
                    break;
                case R.id.confirmBtn:
                    // Accept and refuse differ only in the final path segment; both go through
                    // requestResult.
                    url = String.format("https://www.carservice.example/api/member/reservation/%1$s/acceptReservation.jhtml", id);
                    requestResult(url);
                    break;
                case R.id.cancelBtn:

                    url = String.format("https://www.carservice.example/api/member/reservation/%1$s/refuseReservation.jhtml", id);
                    requestResult(url);
                    break;
                case R.id.showListBtn:
                    // Broadcasts the reservationPageOne action before opening the reservation
                    // list. finish then removes this screen, so Back from the list does not return
                    // to it.
                    Intent intent1 = new Intent();
                    intent1.setAction("velrotia.xmall.reservationPageOne");
                    sendBroadcast(intent1);
                    Intent intent = new Intent(OwnerReservationDetailActivity.this, OwnerReservationActivity.class);
                    startActivity(intent);
                    finish();
                    break;
            }

        }
    }

    /**
     * Parses the "params" extra as JSON into OwnerReservationNoticeVO. It acts only when the
     * notice's id equals this screen's id: "closeReservation" shows a timeout toast and closes the
     * screen, and any other business type reloads the detail.
     */
    public class OwnerReservationDetailBroadcastReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String params = intent.getStringExtra("params");
            String businessType = intent.getStringExtra("businessType");
            Gson gson = new Gson();
            OwnerReservationNoticeVO ownerReservationNoticeVO = gson.fromJson(params, OwnerReservationNoticeVO.class);
            int reservationId = ownerReservationNoticeVO.getId();

            // For example, a notice for reservation 42 is ignored while reservation 7 is shown.
            if (reservationId == id) {
                if (businessType.equals("closeReservation")) {
                    Toast.makeText(OwnerReservationDetailActivity.this, "预约请求已超时", Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    initData();
                }
            }
        }
    }
}
