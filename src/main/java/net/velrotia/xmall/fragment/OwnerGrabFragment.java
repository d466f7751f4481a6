/*
 * Shows a pull-to-refresh list of demands held by GrabAdapter, with DemandListPresenter doing the
 * loading and calling back into this fragment through GrabCallback (showProgress, dimissProgress,
 * onSuccess, onFailure, onExcepton). initUI runs once per fragment instance because the inflated
 * view is cached. It registers two broadcast receivers on the host activity, builds the presenter
 * with the shop id from preferences and starts the first refresh. Pull-down reloads, pull-up asks
 * for the next page, and onSuccess replaces or appends items and switches pull-up on or off
 * according to hasNext. A grab-result broadcast updates one item's status in place, a destroy
 * broadcast finishes the host activity, and onDestroy unregisters both receivers and cancels the
 * presenter.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.GrabAdapter;
import net.velrotia.xmall.bean.Grab;
import net.velrotia.xmall.callback.GrabCallback;
import net.velrotia.xmall.presenter.DemandListPresenter;
import net.velrotia.xmall.receiver.IDestroyReceiver;
import net.velrotia.xmall.ui.owner.GrabInfoActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.DemandNoticeVO;
import net.velrotia.xmall.vo.GrabVO;

/**
 * 车主发需求，抢单 列表
 */
public class OwnerGrabFragment extends Fragment implements GrabCallback {

    /**
     * Root view cached across onCreateView calls, so initUI, and with it receiver registration,
     * runs only on the first call for this instance.
     */
    private View fragmentView;

    private View loadingLayout;
    private View failLayout;
    private TextView failTv;
    private ImageView failImg;
    private GrabAdapter grabAdapter;
    private PullToRefreshListView refreshListView;
    private DestoryReceiver destoryReceiver;
    private MessageReciever messageReciever;
    private DemandListPresenter presenter;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        if(fragmentView == null){
            fragmentView = inflater.inflate(R.layout.fragment_owner_grab, container, false);
            initUI();
            return fragmentView;
        }else{
            return fragmentView;
        }
    }

    private void initUI(){
        destoryReceiver = new DestoryReceiver();
        // Listens for the shared destroy action; OwnerRobFragment registers for the same action,
        // so one broadcast reaches both.
        getActivity().registerReceiver(destoryReceiver, new IntentFilter("velrotia.xmall.grab.destroy"));

        messageReciever = new MessageReciever();
        // From API 33 (TIRAMISU) a context-registered receiver must declare whether it is
        // exported; RECEIVER_NOT_EXPORTED limits delivery to broadcasts sent from within the app,
        // while older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(messageReciever, new IntentFilter("velrotia.xmall.grabResult"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(messageReciever, new IntentFilter("velrotia.xmall.grabResult"));
        }

        PreferenceUtil util = PreferenceUtil.getInstance(getActivity());
        // Shop id comes from preferences under "serviceShopId", with 0 when absent, and is widened
        // to long for the presenter.
        Integer shopId = util.get().getInt("serviceShopId", 0);
        presenter = new DemandListPresenter(getActivity(), this, shopId.longValue());

        failLayout = fragmentView.findViewById(R.id.failLayout);
        failLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the failure layout retries with the same call that pull-down uses,
                // refresh(false); only the initial load passes true.
                presenter.refresh(false);
            }
        });


        loadingLayout = fragmentView.findViewById(R.id.loadingLayout);
        failTv = (TextView)fragmentView.findViewById(R.id.promptText);
        failImg = (ImageView) fragmentView.findViewById(R.id.promptImg);

        refreshListView = (PullToRefreshListView)fragmentView.findViewById(R.id.grabRefreshList);

        refreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Update the LastUpdatedLabel
                String label = DateUtils.formatDateTime(getActivity(), System
                        .currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
                // Label shows the current date and time in abbreviated form as the last-updated
                // text.
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                presenter.refresh(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                presenter.loadNextPage();
            }
        });

        ListView listView = refreshListView.getRefreshableView();

        registerForContextMenu(listView);
        // Adapter starts with null data and is filled later by onSuccess through resetData or
        // addItems.
        grabAdapter = new GrabAdapter(null, getActivity());
        listView.setAdapter(grabAdapter);
        refreshListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // getItemAtPosition resolves the position against the ListView's own adapter, so
                // any header views the pull-to-refresh list adds are taken into account without
                // manual offsetting.
                Grab order = (Grab) ((ListView)parent).getItemAtPosition(position);

                Intent intent = new Intent(getActivity(), GrabInfoActivity.class);
                intent.putExtra("_GRAB_INFO_ID",order.getDemandId());
                startActivity(intent);
            }
        });
        presenter.refresh(true);


    }

    @Override
    public void onExcepton(int code, Exception e) {
        // Exceptions show a fixed retry prompt and hide the prompt image.
        failLayout.setVisibility(View.VISIBLE);
        failImg.setVisibility(View.GONE);
        failTv.setText("信息加载失败，请点击重试！");
    }

    @Override
    public void onFailure(String msg) {
        failLayout.setVisibility(View.VISIBLE);
        // Server-side failure messages get a retry suffix; the prompt image's visibility is left
        // as it was.
        failTv.setText(msg + "，请点击重试！");

    }

    @Override
    public void onSuccess(GrabVO grabVO, boolean isRefresh,boolean hasNext) {
        failLayout.setVisibility(View.GONE);
        if(grabVO != null && grabVO.getData() != null){
            GrabVO.Data data = grabVO.getData();
            // A refresh replaces the adapter contents and a next-page load appends to them; when
            // grabVO or its data is null the list stays unchanged, but the refresh indicator below
            // is still completed.
            if(isRefresh){
                grabAdapter.resetData(data.getDemandList());
            }else{
                grabAdapter.addItems(data.getDemandList());
            }
        }
        refreshListView.onRefreshComplete();


        // Keeps pull-up available only while more pages exist: hasNext false with mode BOTH gives
        // PULL_FROM_START, and hasNext true with PULL_FROM_START gives BOTH again. Any other
        // combination leaves the mode as it is.
        if(!hasNext && refreshListView.getMode() ==  PullToRefreshBase.Mode.BOTH){
            refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }else if(hasNext && refreshListView.getMode() ==  PullToRefreshBase.Mode.PULL_FROM_START){
            refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        }

    }

    @Override
    public void onDestroy() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered; catching here keeps super.onDestroy running whatever happens.
        try{
            if(destoryReceiver != null){
                getActivity().unregisterReceiver(destoryReceiver);
            }

            if(messageReciever != null){
                getActivity().unregisterReceiver(messageReciever);
            }

            if(presenter != null){
                // Asks the presenter to cancel its work before the fragment is torn down.
                presenter.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * Finishes the host activity when a destroy broadcast carries the expected extra.
     */
    private class DestoryReceiver extends BroadcastReceiver implements IDestroyReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            if(isMatch(intent)){
                destroy(getActivity());
            }
        }

        @Override
        public boolean isMatch(Intent intent) {
            if(intent== null){
                return false;
            }
            String flag = intent.getStringExtra("_to_home_destroy");
            // Any non-empty "_to_home_destroy" value counts as a match; the value itself is not
            // inspected.
            if(TextUtils.isEmpty(flag)){
                return false;
            }
            return true;
        }

        @Override
        public void destroy(Activity activity) {
            // getActivity returns null once the fragment is detached, so the null check avoids a
            // crash on late broadcasts.
            if(activity != null){
                activity.finish();
            }
        }
    }

    @Override
    public void showProgress() {
        loadingLayout.setVisibility(View.VISIBLE);
        // Hides a previous failure prompt while a new load is in progress.
        failLayout.setVisibility(View.GONE);
    }

    @Override
    public void dimissProgress() {
        loadingLayout.setVisibility(View.GONE);
        // Also ends the pull indicator, so a load that ends without onSuccess does not leave it
        // spinning.
        refreshListView.onRefreshComplete();
    }
    /**
     * Applies status updates to a single list item without reloading the whole list.
     */
    private class MessageReciever extends BroadcastReceiver{
        @Override
        public void onReceive(Context context, Intent intent) {
            // 从intent中获取消息信息
            String action = intent.getStringExtra("action");
            String params = intent.getStringExtra("params");
            // The "params" extra holds JSON for a DemandNoticeVO; the adapter uses it to find the
            // matching demand and change its status.
            DemandNoticeVO vo = new Gson().fromJson(params,DemandNoticeVO.class);
            grabAdapter.changeStatusByDemandId(vo);

        }
    }
}
