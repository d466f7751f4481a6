/*
 * Shows a grab's outcome from its status: on success it reveals the owner's phone and an
 * underlined link that opens the matching order screen, while fail, bidding and any other status
 * show only a status line; every branch hides the bidding layout. A countdown runs through
 * handler: each what=1 message carries the remaining seconds, updateTime redraws minutes and
 * seconds and reposts itself one second later with one less, and at zero it shows a waiting text
 * and hands over to mListener.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Grab;
import net.velrotia.xmall.bean.GrabStatus;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudNewOrderActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;
import net.velrotia.xmall.ui.owner.GrabInfoActivity;

/**
 * 系统接单信息
 */
public class GrabStatusFragment extends AbsGrabFragment {

    private View statusLayout, concatLayout, biddingLayout;
    private TextView statusText, concatText, toShowOrderText;
    private TextView tv_min_decade, tv_sec_decade;

    /**
     * Only what=1 is handled, and its obj must be an Integer count of seconds left; other codes
     * are ignored.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1 :
                    int currentTime = (Integer) msg.obj;
                    updateTime(currentTime);
                    break;

                default :
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_grab_status, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusLayout = view.findViewById(R.id.statusLayout);
        statusText = (TextView) view.findViewById(R.id.statusText);
        concatLayout = view.findViewById(R.id.concatLayout);
        concatText = (TextView) view.findViewById(R.id.concatText);
        biddingLayout = view.findViewById(R.id.biddingLayout);
        tv_min_decade = (TextView) view.findViewById(R.id.tv_min_decade);
        tv_sec_decade = (TextView) view.findViewById(R.id.tv_sec_decade);
        toShowOrderText = (TextView) view.findViewById(R.id.toShowOrderText);
        // ORs the underline bit into the existing paint flags so the other flags are kept.
        toShowOrderText.getPaint().setFlags(toShowOrderText.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        toShowOrderText.getPaint().setAntiAlias(true);

        // Runs after the lookups because setGrab writes to these views.
        setGrab();
    }

    /**
     * Hands the new fragment and the grab to addParams and returns its result.
     */
    public static GrabStatusFragment newInstance(Grab grab) {
        GrabStatusFragment fragment = new GrabStatusFragment();
        return addParams(fragment, grab);
    }

    /**
     * Each check calls equals on the enum constant, so a null status falls through to the last
     * branch and shows the placeholder text.
     */
    private void setGrab() {
        if (GrabStatus.success.equals(grab.getStatus())) {
            // 显示成功
            statusLayout.setVisibility(View.VISIBLE);
            biddingLayout.setVisibility(View.GONE);
            statusText.setText(getActivity().getResources().getString(R.string.grab_success));
            concatLayout.setVisibility(View.VISIBLE);
            concatText.setText(grab.getOwnerPhone());
            toShowOrderText.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View v) {

                    // Does nothing when there is no order id. getOrderStatus is dereferenced
                    // directly, so it must be non-null whenever an order id is set. A created
                    // order opens the new-order screen with a fixed status label; any other status
                    // opens the detail screen.
                    if (grab.getOrderId() != null) {
                        Intent intent;
                        if (grab.getOrderStatus().equals("created"))
                        {
                            intent = new Intent(getActivity(), CloudNewOrderActivity.class);
                            intent.putExtra("orderId", String.valueOf(grab.getOrderId()));
                            intent.putExtra("orderstatus", "等待到店");
                        }
                        else
                        {
                            intent = new Intent(getActivity(), CloudOrderDetailActivity.class);
                            intent.putExtra("orderId", String.valueOf(grab.getOrderId()));
                        }

                        // After launching, the host is cast to GrabInfoActivity, so this fragment
                        // must be hosted there or the cast throws.
                        startActivity(intent);
                        ((GrabInfoActivity) getActivity()).initData();
                    }
                }
            });
        } else if (GrabStatus.fail.equals(grab.getStatus())) {
            statusLayout.setVisibility(View.VISIBLE);
            biddingLayout.setVisibility(View.GONE);
            statusText.setText(getActivity().getResources().getString(R.string.grab_fail));
            concatLayout.setVisibility(View.GONE);

        } else if (GrabStatus.bidding.equals(grab.getStatus())) {
            statusLayout.setVisibility(View.VISIBLE);
            biddingLayout.setVisibility(View.GONE);
            statusText.setText(getActivity().getResources().getString(R.string.grab_watting));
            // Only the bidding branch changes the text colour.
            statusText.setTextColor(getResources().getColor(R.color.waitStatus));
            concatLayout.setVisibility(View.GONE);


        } else {
            // Any status other than the three above shows its own text.
            if (grab.getStatus() != null) {
                statusText.setText(grab.getStatus().getText());
            } else {
                statusText.setText("无状态....");
            }

            statusLayout.setVisibility(View.VISIBLE);
            biddingLayout.setVisibility(View.GONE);

            concatLayout.setVisibility(View.GONE);
        }
    }


    /**
     * Splits a count of seconds into two-digit minutes and seconds, e.g. 125 gives 2 and 5, shown
     * as 02 and 05, then posts 124 after 1000 ms. Minutes above 99 show all their digits. At 0 no
     * further message is posted, which ends the countdown.
     */
    private void updateTime(int min) {
        int mins = min % 60;
        int minute = (min - mins) / 60;
        Message msg;
        tv_min_decade.setText((minute > 9) ? ("" + minute) : ("0" + minute));
        tv_sec_decade.setText((mins > 9) ? ("" + mins) : ("0" + mins));
        if (min > 0) {
            msg = handler.obtainMessage(1, min - 1);
            handler.sendMessageDelayed(msg, 1000);
        } else {
            statusLayout.setVisibility(View.VISIBLE);
            biddingLayout.setVisibility(View.GONE);
            statusText.setText("请稍等...");
            concatLayout.setVisibility(View.GONE);
            // With a listener, timeOutReload always runs; only when isReview is false is the local
            // status set to timeout, its text shown and reView called. Without a listener only the
            // waiting text remains.
            if (mListener != null) {
                mListener.timeOutReload();
                if (!mListener.isReview()) {
                    grab.setStatus(GrabStatus.timeout);
                    statusText.setText(grab.getStatus().getText());
                    mListener.reView();
                }
            }
        }
    }

}
