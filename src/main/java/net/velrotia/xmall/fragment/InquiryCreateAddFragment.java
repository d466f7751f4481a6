/*
 * Shows a small frameless dialog at the top-left of the screen, pushed down by the pixel offset
 * passed to newInstance. It offers three ways to start an inquiry: search by name, look up parts
 * on a drawing, or pick a repair item. Each choice starts its activity and then closes the dialog.
 * The vehicle details passed on come from the fragment's arguments. The views are bound by
 * ButterKnife and unbound in onDestroyView.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.inquiry.InquiryPartByDrawActivity;
import net.velrotia.xmall.ui.inquiry.InquiryRepairItemActivity;
import net.velrotia.xmall.ui.inquiry.InquirySearchByNameActivity;

public class InquiryCreateAddFragment extends DialogFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Vertical pixel offset of the dialog window, taken from the first newInstance argument.
     */
    private int mParam1;
    private String mParam2;
    private String facNumber;
    private String seriesNumber;
    private String facType;
    private String modelYear;
    private String models;
    private String vin;
    private String grpId;
    private String brandNumber;

    @Bind(R.id.iv_close)
    ImageView ivClose;
    @Bind(R.id.ll_by_repair)
    LinearLayout llByRepair;
    @Bind(R.id.ll_by_mind)
    LinearLayout llByMind;
    @Bind(R.id.ll_by_hand)
    LinearLayout llByHand;
    @Bind(R.id.ll_main)
    LinearLayout llMain;

    public InquiryCreateAddFragment() {
        // Required empty public constructor
    }

    /**
     * Only param1 and param2 are stored here. The vehicle keys read in onCreate stay null unless
     * the caller adds them to the same arguments Bundle before the fragment is created.
     */
    public static InquiryCreateAddFragment newInstance(int param1, String param2) {
        InquiryCreateAddFragment fragment = new InquiryCreateAddFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mParam1 = getArguments().getInt(ARG_PARAM1);
            facNumber = getArguments().getString("facNumber");
            seriesNumber = getArguments().getString("seriesNumber");
            facType = getArguments().getString("facType");
            models = getArguments().getString("models");
            modelYear = getArguments().getString("modelYear");
            grpId = getArguments().getString("grpId");
            brandNumber = getArguments().getString("brandNumber");
            vin = getArguments().getString("vin");
        }

        // setStyle must run before the dialog is built, which is why it is called in onCreate.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_inquiry_create_add, container, false);
        // Fills the @Bind fields; onDestroyView undoes this with ButterKnife.unbind.
        ButterKnife.bind(this, view);

        Window window = getDialog().getWindow();
        WindowManager.LayoutParams wl = window.getAttributes();
        // With top-left gravity, wl.x and wl.y are offsets from that corner; for example, mParam1
        // of 200 places the dialog 200 pixels below the top with no horizontal shift.
        window.setGravity(Gravity.TOP| Gravity.LEFT);

        wl.x = 0;
        wl.y = mParam1;

        window.setAttributes(wl);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.iv_close, R.id.ll_by_hand, R.id.ll_by_mind, R.id.ll_by_repair})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.ll_by_hand:
                Intent handByInquirySearch = new Intent(getActivity(), InquirySearchByNameActivity.class);
                // Passes -1 as the position.
                handByInquirySearch.putExtra("position", -1);
                // Extras are added only when non-empty, so the receiving activity sees them as
                // absent, not as empty text.
                if (!TextUtils.isEmpty(facNumber)) {
                    handByInquirySearch.putExtra("facNumber", facNumber);
                }
                if (!TextUtils.isEmpty(seriesNumber)) {
                    handByInquirySearch.putExtra("seriesNumber", seriesNumber);
                }
                startActivity(handByInquirySearch);
                dismiss();
                break;
            case R.id.ll_by_mind:
                // 按图索骥
                Intent intent = new Intent(getActivity(), InquiryPartByDrawActivity.class);
                // The same manufacturer and series values are put under both camelCase and
                // snake_case keys, alongside the other vehicle details.
                intent.putExtra("facNumber", facNumber);
                intent.putExtra("seriesNumber", seriesNumber);
                intent.putExtra("vin", vin);
                intent.putExtra("fac_type", facType);
                intent.putExtra("fac_number", facNumber);
                intent.putExtra("series_number", seriesNumber);
                intent.putExtra("models", models);
                intent.putExtra("modelyear", modelYear);
                intent.putExtra("grp_id", grpId);
                intent.putExtra("brand_number", brandNumber);

                startActivity(intent);
                dismiss();
                break;
            case R.id.ll_by_repair:
                // Opens the repair item screen with no extras.
                startActivity(new Intent(getActivity(), InquiryRepairItemActivity.class));
                dismiss();
                break;
        }
    }
}
