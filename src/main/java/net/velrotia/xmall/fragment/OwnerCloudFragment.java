/*
 * Runs a shop owner's dashboard: a fixed six-cell grid of module shortcuts and a card for the
 * first open demand with a minute-and-second countdown. initData fetches demands on first build,
 * swipe refresh, unhide and becoming visible, and updataData fills the card. updataData also
 * starts the countdown chain that handler keeps alive through the shared time and isRun fields.
 * Each grid click re-reads the stored shop id, and positions 0 to 4 are sent to a no-shop screen
 * when it is 0.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.CloudAdapter;
import net.velrotia.xmall.ui.cloud.customermanager.CustomerListActivity;
import net.velrotia.xmall.ui.cloud.serveritems.ServiceItemsActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderlistActivity;
import net.velrotia.xmall.ui.owner.NoShopActivity;
import net.velrotia.xmall.ui.owner.OwnerReservationActivity;
import net.velrotia.xmall.ui.owner.OwnerRobOrderActivity;
import net.velrotia.xmall.ui.owner.OwnerRobOrderDetailActivity;
import net.velrotia.xmall.ui.owner.PhotoActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.OwnerRobVO;

public class OwnerCloudFragment extends Fragment {

    private static final String TAG = OwnerCloudFragment.class.getSimpleName();
    private View fragmentView;
    private NoScrollGridView cloudGridView;
    private CloudAdapter cloudAdapter;
    private List<Map<String,Object>> list;
    private RelativeLayout demendIdLayout;
    private ImageView typeImg;
    private TextView demandTypeText;
    private TextView demandCarText;
    private TextView demandServiceText;
    private TextView minuteText;
    private TextView secondText;
    private LinearLayout cloudEmptyLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Remaining seconds for the shown demand, set by updataData and decremented once per handler
     * tick. Once it reaches 0, clicking the card shows the timeout message instead of opening the
     * detail.
     */
    private int time;//抢单剩余时间
    /**
     * True while a tick message chain is pending. It keeps repeated refreshes from starting a
     * second chain, which would count down twice per second.
     */
    private boolean isRun = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built once and reused, so initList, initUI and the first request run once
        // per fragment instance.
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_owner_cloud,container,false);
            initList();
            initUI();
            return fragmentView;
        }else{
            return fragmentView;
        }
    }

    public void initUI(){
        cloudGridView = (NoScrollGridView) fragmentView.findViewById(R.id.cloudGridView);
        cloudAdapter = new CloudAdapter(getActivity(),list);
        cloudGridView.setAdapter(cloudAdapter);
        cloudGridView.setOnItemClickListener(new OwnerCloudOnItemClickListener());
        demendIdLayout = (RelativeLayout) fragmentView.findViewById(R.id.demendIdLayout);
        typeImg = (ImageView) fragmentView.findViewById(R.id.typeImg);
        demandTypeText = (TextView) fragmentView.findViewById(R.id.demandTypeText);
        demandServiceText = (TextView) fragmentView.findViewById(R.id.demandServiceText);
        demandCarText = (TextView) fragmentView.findViewById(R.id.demandCarText);
        minuteText = (TextView) fragmentView.findViewById(R.id.minuteText);
        secondText = (TextView) fragmentView.findViewById(R.id.secondText);
        cloudEmptyLayout = (LinearLayout) fragmentView.findViewById(R.id.cloudEmptyLayout);
        cloudEmptyLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) fragmentView.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        // A swipe reruns initData; the spinner is cleared in onFinish whether the request succeeds
        // or fails.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initData();
            }
        });
        initData();
    }

    /**
     * Always asks for page 1 for the stored shop id, which is sent as an int and defaults to 0.
     * Only the first demand of the reply is ever shown.
     */
    public void initData(){
        int serviceShopId = PreferenceUtil.getInstance(getActivity()).get().getInt("serviceShopId",0);
        Map<String,Object> params = new HashMap<>();
        params.put("serviceShopId",serviceShopId);
        params.put("pageNo",1);
        RestRequest.Builder<OwnerRobVO> build = new RestRequest.Builder<>();
        RestRequest<OwnerRobVO> request = build.url("https://www.partsmall.example/api/owner/demand/list.jhtml")
                .method(2)
                .clazz(OwnerRobVO.class)
                .params(params)
                .flag(TAG)
                .setContext(getActivity())
                .build();
        request.request(new RestCallback<OwnerRobVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OwnerRobVO obj) {
                // The reply can arrive after the fragment is detached, so the views and toasts are
                // touched only while attached.
                if(isAdded()){
                    if(obj.isSuccess()){
                        updataData(obj.getData());
                    }else{
                        Toast.makeText(getActivity(),obj.getMsg(),Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                 if(isAdded())   Toast.makeText(getActivity(),e.getMessage(),Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {
                // Runs after both success and failure, so the refresh spinner is always stopped.
                if(swipeRefreshLayout.isRefreshing()){
                    swipeRefreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void updataData(final OwnerRobVO.OwnerRobData data){
        if(data.getDemandList() == null || data.getDemandList().size() == 0){
            demendIdLayout.setVisibility(View.GONE);
            cloudEmptyLayout.setVisibility(View.VISIBLE);
        }else {
            cloudEmptyLayout.setVisibility(View.GONE);
            demendIdLayout.setVisibility(View.VISIBLE);
            // Only the first demand is shown on the card.
            final OwnerRobVO.Demand demand = data.getDemandList().get(0);
            demandTypeText.setText(demand.getProjectName());
            demandServiceText.setText(demand.getServiceMode());
            demandCarText.setText(demand.getVehicleName());
            // A refresh overwrites the remaining time. A chain already running keeps ticking and
            // simply continues from the new value.
            time = demand.getEndDate();
            // A new chain starts only if none is pending. The first tick is sent at once, so the
            // display updates immediately.
            if(!isRun){
                isRun = true;
                Message message = handler.obtainMessage(1);
                handler.sendMessage(message);
            }
            demendIdLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Time 0 means the countdown has ended.
                    if(time != 0){
                        Intent intent = new Intent(getActivity(),OwnerRobOrderDetailActivity.class);
                        intent.putExtra("demandId",demand.getDemandId());
                        startActivity(intent);
                    }else{
                        Toast.makeText(getActivity(),"该抢单已超时",Toast.LENGTH_SHORT).show();
                    }
                }
            });
        }
    }

    /**
     * Each what==1 message decrements time, redraws it and schedules the next tick one second
     * later. When time is already 0 the chain stops and isRun is cleared, so the next updataData
     * can start a new one. For example, time 3 shows 2, 1 and 0 over about two seconds, and the
     * following tick ends the chain.
     */
    Handler handler = new Handler(){
        public void handleMessage(android.os.Message msg) {
            switch (msg.what){
                case 1:
                    if (time > 0){
                        time--;
                        updataTime(time);
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message,1000);
                    }else {
                        isRun = false;
                    }
                    break;
            }
            super.handleMessage(msg);
        };
    };

    /**
     * Splits the seconds into zero-padded fields. For example, 125 gives minute 2 and second 5,
     * shown as "02" and "05". Values of 100 minutes or more show three digits.
     */
    public void updataTime(int time){
        int minute = time / 60;
        int second = time - minute*60;
        if(minute < 10){
            minuteText.setText("0"+String.valueOf(minute));
        }else{
            minuteText.setText(String.valueOf(minute));
        }
        if (second < 10){
            secondText.setText("0"+String.valueOf(second));
        }else{
            secondText.setText(String.valueOf(second));
        }
    }

    /**
     * Builds the grid's six cells, each with an icon resource and a label. The click listener maps
     * positions 0 to 5 in this same order.
     */
    public void initList(){
        list = new ArrayList<>(6);
        Map<String,Object> demand = new HashMap<>();
        demand.put("iconImg",R.drawable.icon_owner_demand);
        demand.put("moduleText","抢单");
        list.add(demand);
        Map<String,Object> reservation = new HashMap<>();
        reservation.put("iconImg",R.drawable.icon_owner_reservation);
        reservation.put("moduleText","预约记录");
        list.add(reservation);
        Map<String,Object> order = new HashMap<>();
        order.put("iconImg",R.drawable.icon_owner_order);
        order.put("moduleText","服务订单");
        list.add(order);
        Map<String,Object> users = new HashMap<>();
        users.put("iconImg",R.drawable.icon_owner_users);
        users.put("moduleText","客户管理");
        list.add(users);
        Map<String,Object> phone = new HashMap<>();
        phone.put("iconImg",R.drawable.icon_owner_phone);
        phone.put("moduleText","相册设置");
        list.add(phone);
        // The sixth cell is a null entry, and position 5 in the click listener opens the
        // service-items screen for it.
        list.add(null);
    }

    public class OwnerCloudOnItemClickListener implements AdapterView.OnItemClickListener{

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = null;
            // Read on every click, so a shop id stored after the fragment was created takes effect
            // at once. A stored 0 means no shop.
            int serviceShopId = PreferenceUtil.getInstance(getActivity()).get().getInt("serviceShopId",0);
            switch (position){
                case 0:
                    if (serviceShopId == 0){
                        intent = new Intent(getActivity(), NoShopActivity.class);
                        intent.putExtra("type","rob");
                    }else{
                        intent = new Intent(getActivity(), OwnerRobOrderActivity.class);
                        // The analytics event is logged only when the real module opens, not for
                        // the no-shop screen.
                        UmengUtil.umengMobclick(getActivity(),"抢单","owner_rob");
                    }
                    break;
                case 1:
                    if (serviceShopId == 0){
                        intent = new Intent(getActivity(), NoShopActivity.class);
                        intent.putExtra("type","owner");
                    }else{
                        intent = new Intent(getActivity(), OwnerReservationActivity.class);
                        UmengUtil.umengMobclick(getActivity(),"预约记录","owner_reservation");
                    }
                    break;
                case 2:
                    if(serviceShopId == 0){
                        intent = new Intent(getActivity(), NoShopActivity.class);
                        intent.putExtra("type","order");
                    }else{
                        intent = new Intent(getActivity(), CloudOrderlistActivity.class);
                        UmengUtil.umengMobclick(getActivity(),"服务订单","owner_order");
                    }
                    break;
                case 3:
                    if(serviceShopId == 0){
                        intent = new Intent(getActivity(), NoShopActivity.class);
                        intent.putExtra("type","owner");
                    }else{
                        intent = new Intent(getActivity(), CustomerListActivity.class);
                        UmengUtil.umengMobclick(getActivity(),"客户管理","owner_owners");
                    }
                    break;
                case 4:
                    if (serviceShopId == 0){
                        intent = new Intent(getActivity(), NoShopActivity.class);
                        intent.putExtra("type","photo");
                    }else{
                        intent = new Intent(getActivity(), PhotoActivity.class);
                        UmengUtil.umengMobclick(getActivity(),"相册设置","owner_photo");
                    }
                    break;
                case 5:
                    // Position 5 opens its screen directly and returns, skipping the shared
                    // startActivity below.
                    startActivity(new Intent(getActivity(),ServiceItemsActivity.class));
                    return;
            }
            // Positions 0 to 4 each assign an intent in their branch, and it is started here.
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // Drops any pending tick so the countdown stops, and clears isRun to match.
        handler.removeCallbacksAndMessages(null);
        isRun = false;
        super.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The demand is refreshed each time the fragment is shown again, so the card and countdown
        // reflect the server.
        if(!hidden){
            initData();
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints can arrive before onCreateView. The fragmentView check makes sure
        // initUI has bound the views that the reply will update.
        if(isVisibleToUser && isAdded() && fragmentView != null){
            initData();
        }
    }
}
