/*
 * Shows one half of a settlement's coupons, either the usable or the unusable list, as chosen by
 * the canUse argument. onCreate reads the arguments, and initUI then picks the list. It shows an
 * empty message when the list is null or empty, and otherwise binds the matching adapter. On the
 * usable page, the coupon whose id matches usedCouponId starts checked, and taps allow a single
 * selection. The submit button posts a CouponSelectedEvent on the bus and finishes the hosting
 * activity. The unusable page has no selection or submit handling.
 */
package net.velrotia.xmall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.MyCouponCannotUseAdapter;
import net.velrotia.xmall.adapter.MyCouponUseAdapter;
import net.velrotia.xmall.bus.event.CouponSelectedEvent;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.vo.SettlementCouponListVO;

/**
 * Lists the usable or unusable coupons of a settlement.
 * Use the {@link MyCouponUseFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class MyCouponUseFragment extends Fragment {
    private View myCouponUseFragment;
    private ListView couponListView;
    private LinearLayout bottomLayout;
    private LinearLayout noDateLLayout;
    private RelativeLayout dataLayout;
    private TextView noDataText,submitText;
    private Button confirmBtn;

    /**
     * Set from the arguments in onCreate. initUI reads couponList without a null check, so it must
     * be supplied.
     */
    private boolean canUse;
    private SettlementCouponListVO couponList;
    private List<SettlementCouponListVO.SettlementCouponVO> settlementCouponVOs;
    private MyCouponCannotUseAdapter myCouponCannotUseAdapter;
    private MyCouponUseAdapter myCouponUseAdapter;
    private View viewFoot;
    /**
     * Id of the coupon already applied, compared with each coupon's id as a string. When it is
     * null, no coupon starts checked.
     */
    private String usedCouponId;

    /**
     * couponList is stored with putSerializable and usedCouponId may be null.
     */
    public static MyCouponUseFragment newInstance(boolean canUse, SettlementCouponListVO couponList, String usedCouponId) {
        MyCouponUseFragment fragment = new MyCouponUseFragment();
        Bundle args = new Bundle();
        args.putBoolean("canUse", canUse);
        args.putSerializable("couponList", couponList);
        args.putString("usedCouponId", usedCouponId);
        fragment.setArguments(args);
        return fragment;
    }

    public MyCouponUseFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            canUse = getArguments().getBoolean("canUse");
            couponList = (SettlementCouponListVO) getArguments().getSerializable("couponList");
            usedCouponId = getArguments().getString("usedCouponId");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        myCouponUseFragment = inflater.inflate(R.layout.fragment_my_coupon_use, container, false);
        initUI();
        return myCouponUseFragment;
    }

    private void initUI(){
        couponListView = (ListView) myCouponUseFragment.findViewById(R.id.couponListView);
        noDateLLayout = (LinearLayout) myCouponUseFragment.findViewById(R.id.noDateLLayout);
        noDataText = (TextView) myCouponUseFragment.findViewById(R.id.noDataText);
        dataLayout = (RelativeLayout) myCouponUseFragment.findViewById(R.id.dataLayout);
        //判断是否为可用优惠券页
        if(canUse){//可用优惠券页：获取可用优惠券列表，加载对应的适配器
            settlementCouponVOs = couponList.getUsableCouponList();
            if(settlementCouponVOs == null || settlementCouponVOs.size() == 0){
                noDateLLayout.setVisibility(View.VISIBLE);
                noDataText.setText("暂无可以使用的优惠券");
                dataLayout.setVisibility(View.GONE);
            }else {
                // Each coupon whose id, as a string, equals usedCouponId is checked; for example,
                // id 15 becomes "15" and matches usedCouponId "15". Coupons that do not match keep
                // whatever check state they already had.
                for(int i=0;i<settlementCouponVOs.size();i++){
                    if(String.valueOf(settlementCouponVOs.get(i).getId()).equals(usedCouponId)){
                        settlementCouponVOs.get(i).setIsCheck(true);
                    }
                }
                // The submit bar is looked up and shown only on a usable page that has coupons.
                submitText = (TextView) myCouponUseFragment.findViewById(R.id.submitText);
                bottomLayout = (LinearLayout) myCouponUseFragment.findViewById(R.id.bottomLayout);
                bottomLayout.setVisibility(View.VISIBLE);

                submitText.setOnClickListener(new MyCouponUseOnClickListener());
                myCouponUseAdapter = new MyCouponUseAdapter(getActivity(),settlementCouponVOs);
                couponListView.setAdapter(myCouponUseAdapter);
                couponListView.setOnItemClickListener(new MyCouponUseOnItemClickListener());
                noDateLLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
            }

        }else {
            //不可用优惠券页：获取不可用优惠券列表，加载对应的适配器
            settlementCouponVOs = couponList.getUnusableCouponList();
            if(settlementCouponVOs == null || settlementCouponVOs.size() == 0){
                noDataText.setText("暂无不可用的优惠券");
                noDateLLayout.setVisibility(View.VISIBLE);
                dataLayout.setVisibility(View.GONE);
            }else {
                myCouponCannotUseAdapter = new MyCouponCannotUseAdapter(getActivity(),settlementCouponVOs);
                couponListView.setAdapter(myCouponCannotUseAdapter);
                noDateLLayout.setVisibility(View.GONE);
                dataLayout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Handles only the submit button, dispatching on the view id.
     */
    class MyCouponUseOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.submitText:
                    // Posts the first checked coupon, with its id as a string and its benefit,
                    // then closes the activity. If no coupon is checked, it posts a null id with a
                    // benefit of 0.0 instead.
                    for(int i=0;i<settlementCouponVOs.size();i++){
                        if(settlementCouponVOs.get(i).isCheck()){
                            BusProvider.getBus().post(new CouponSelectedEvent(String.valueOf(settlementCouponVOs.get(i).getId()), settlementCouponVOs.get(i).getBenefit()));
                            getActivity().finish();
                            return;
                        }
                    }
                    BusProvider.getBus().post(new CouponSelectedEvent(null,0.0));
                    getActivity().finish();
                    break;
            }

        }
    }

    class MyCouponUseOnItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // position indexes the list directly because this list has no header view. Tapping an
            // unchecked coupon unchecks all others and checks it, so afterwards only that one is
            // checked. Tapping the checked coupon unchecks it and leaves none. For example, with
            // coupon 2 checked, tapping coupon 0 leaves only coupon 0 checked.
            if(!settlementCouponVOs.get(position).isCheck()){
                for(int i=0;i<settlementCouponVOs.size();i++){
                    if(settlementCouponVOs.get(i).isCheck()){
                        settlementCouponVOs.get(i).setIsCheck(false);
                    }
                }
                settlementCouponVOs.get(position).setIsCheck(true);
                // This listener is attached only where myCouponUseAdapter is created, so the
                // adapter is non-null here.
                myCouponUseAdapter.notifyDataSetChanged();

            }else {
                settlementCouponVOs.get(position).setIsCheck(false);
                myCouponUseAdapter.notifyDataSetChanged();
            }
        }
    }
}
