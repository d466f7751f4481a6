/*
 * Shows the help panel for a grab according to its status. While bidding, it shows the hours left,
 * with the number coloured. On success, it shows a contact panel with part of its tip coloured.
 * For any other status, or no grab, the panel is hidden. setGrab runs after the views are found
 * and again through reView. The two buttons either return to MainActivity and broadcast two
 * destroy actions, or open the dialer with the owner's number and report the call.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.CallEvent;
import net.velrotia.xmall.bean.Grab;
import net.velrotia.xmall.bean.GrabStatus;
import net.velrotia.xmall.service.CallLogReporter;
import net.velrotia.xmall.ui.MainActivity;
import net.velrotia.xmall.util.GrabUtil;

public class GrabHelpFragment extends AbsGrabFragment implements View.OnClickListener {
    private View helpContentLayout;
    private View contactLayout;
    private Button contactOwnerBtn;
    private View biddingLayout;
    private TextView biddingText;
    private Button toHomeBtn;
    private TextView opaterText;

    /**
     * addParams from the base class attaches the grab to the new fragment.
     */
    public static GrabHelpFragment newInstance(Grab grab) {
        GrabHelpFragment grabHelpFragment = new GrabHelpFragment();
        return addParams(grabHelpFragment, grab);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_grab_help, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        helpContentLayout = view.findViewById(R.id.helpContentLayout);
        contactLayout = view.findViewById(R.id.contactLayout);
        contactOwnerBtn = (Button) view.findViewById(R.id.contactOwnerBtn);
        biddingLayout = view.findViewById(R.id.biddingLayout);
        biddingText = (TextView) view.findViewById(R.id.biddingText);
        toHomeBtn = (Button) view.findViewById(R.id.toHomeBtn);
        opaterText = (TextView) view.findViewById(R.id.opaterText);

        contactOwnerBtn.setOnClickListener(this);
        toHomeBtn.setOnClickListener(this);

        // Must come after every findViewById above, because setGrab changes those views.
        setGrab();
    }

    private void setGrab() {
        if (grab != null) {
            if (GrabStatus.bidding.equals(grab.getStatus())) {
                helpContentLayout.setVisibility(View.VISIBLE);
                biddingLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.GONE);
                String bidingTipText = getResources().getString(R.string.bidingTipText);
                // Remaining hours until the grab's end date; the value fills the %s-style slot of
                // the tip string.
                int  hours = GrabUtil.getMoreTime(grab.getEndDate());
                bidingTipText = String.format(bidingTipText, String.valueOf(hours));
                SpannableStringBuilder builder = new SpannableStringBuilder(bidingTipText);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                // The coloured span starts at character 13 and covers the hours digits: for
                // example, hours = 12 gives two digits and span 13–15, while hours = 7 gives one
                // digit and span 13–14.
                if (hours > 9) {
                    builder.setSpan(redSpan, 13, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                } else {
                    builder.setSpan(redSpan, 13, 14, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                }
                biddingText.setText(builder);
            } else if (GrabStatus.success.equals(grab.getStatus())) {
                helpContentLayout.setVisibility(View.VISIBLE);
                contactLayout.setVisibility(View.VISIBLE);
                biddingLayout.setVisibility(View.GONE);

                String opaterTipText = getResources().getString(R.string.opaterTipText);
                SpannableStringBuilder builder = new SpannableStringBuilder(opaterTipText);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
                // A fixed span over characters 10 to 19 of the tip; it depends on how that string
                // resource is laid out.
                builder.setSpan(redSpan, 10, 19, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                opaterText.setText(builder);
            } else {
                helpContentLayout.setVisibility(View.GONE);
            }
        } else {
            helpContentLayout.setVisibility(View.GONE);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toHomeBtn:
                Intent intent = new Intent(getActivity(), MainActivity.class);
                // Extra "cart" = 101 is passed to MainActivity.
                intent.putExtra("cart", 101);
                getActivity().startActivity(intent);
                // Finishes the current activity, then broadcasts the two destroy actions so
                // receivers registered for them can close their own screens.
                getActivity().finish();
                context.sendBroadcast(new Intent("velrotia.xmall.grab.destroy"));
                context.sendBroadcast(new Intent("velrotia.xmall.message.destroy"));
                break;
            case R.id.contactOwnerBtn:
                Intent phone = new Intent();
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                phone.setAction(Intent.ACTION_DIAL);
                phone.setData(Uri.parse("tel:" + grab.getOwnerPhone()));
                getActivity().startActivity(phone);
                // Reports the owner call to CallLogReporter; the two null arguments are passed as
                // they stand.
                CallLogReporter.getInstance().onCallEvent(CallEvent.createOwnerEvent(null, grab.getOwnerPhone(), null));
                break;
        }
    }


    /**
     * Re-applies the status layout, for callers that have changed the inherited grab after the
     * view was created.
     */
    public void reView() {
        setGrab();
    }
}
