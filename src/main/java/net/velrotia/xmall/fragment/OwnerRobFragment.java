/*
 * Shows the owner's demand list, fetched a page at a time with the shop id and page number as
 * request parameters. Tapping an item opens its detail screen only if the item has an end date;
 * otherwise a timeout toast is shown. The inflated view is cached, so initUI runs once: it
 * registers the destroy receiver, wires pull-to-refresh and loads page 1. pageNum is shared state:
 * pull-down resets it to 1, pull-up increments it, and failures roll it back. updataData clears
 * the list for page 1, appends otherwise and drops pull-up when the server reports no next page,
 * while onDestroy unregisters the receiver.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.OwnerRobOrderAdapter;
import net.velrotia.xmall.receiver.IDestroyReceiver;
import net.velrotia.xmall.ui.owner.OwnerRobOrderDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.OwnerRobVO;

/**
 * 车主 抢单列表
 */
public class OwnerRobFragment extends Fragment {
    private static final String TAG = OwnerRobFragment.class.getSimpleName();
    /**
     * Cached root view, so initUI and receiver registration happen only on the first onCreateView
     * call.
     */
    private View fragmentView;
    private OwnerRobOrderAdapter ownerRobOrderAdapter;
    private int pageNum = 1;
    private PullToRefreshListView listRobOrder;
    private ListView listView;
    private LinearLayout promptText;
    private RelativeLayout acLoding;
    private DestoryReceiver destoryReceiver;
    /**
     * updataData edits this list in place and then notifies the adapter that was built from it.
     */
    private List<OwnerRobVO.Demand> demandList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_owner_rob, container, false);
            initUI();
            return fragmentView;
        } else {
            return fragmentView;
        }
    }

    private void initUI() {

        destoryReceiver = new DestoryReceiver();
        getActivity().registerReceiver(destoryReceiver, new IntentFilter("velrotia.xmall.grab.destroy"));

        promptText = (LinearLayout) fragmentView.findViewById(R.id.promptText);
        acLoding = (RelativeLayout) fragmentView.findViewById(R.id.acLoding);
        listRobOrder = (PullToRefreshListView) fragmentView.findViewById(R.id.listRobOrder);
        // Starts with both pull directions, so the first page can already be extended by pulling
        // up.
        listRobOrder.setMode(PullToRefreshBase.Mode.BOTH);
        listRobOrder.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up increments pageNum before requesting; a pull-down resets it to 1.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageNum = pageNum + 1;
                    initData(pageNum);
                } else {
                    pageNum = 1;
                    initData(pageNum);
                    // Restores pull-up after a refresh, since updataData removes it once the last
                    // page has been reached.
                    listRobOrder.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });
        listView = listRobOrder.getRefreshableView();
        registerForContextMenu(listRobOrder);
        demandList = new ArrayList<>();
        ownerRobOrderAdapter = new OwnerRobOrderAdapter(getActivity(), demandList);
        listView.setAdapter(ownerRobOrderAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position includes the pull-to-refresh header view, so the demand index is
                // position - 1.
                OwnerRobVO.Demand demand = (OwnerRobVO.Demand) ownerRobOrderAdapter.getItem(position - 1);
                long endDate = demand.getEndDate();
                // An end date of 0 is treated as an expired grab and shows a "this grab has timed
                // out" toast instead of opening details.
                if (endDate != 0) {
                    Intent intent = new Intent(getActivity(), OwnerRobOrderDetailActivity.class);
                    intent.putExtra("demandId", demandList.get(position - 1).getDemandId());
                    startActivity(intent);
                } else {
                    Toast.makeText(getActivity(), "该抢单已超时", Toast.LENGTH_SHORT).show();
                }
            }
        });
        initData(pageNum);
        promptText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retries the page pageNum currently holds.
                initData(pageNum);
            }
        });
    }


    private void initData(final int pageNo) {
        PreferenceUtil util = PreferenceUtil.getInstance(getActivity());
        // Shop id defaults to 0 when it is missing from preferences.
        int serviceShopId = util.get().getInt("serviceShopId", 0);
        Map<String, Object> param = new HashMap<String, Object>();
        param.put("serviceShopId", serviceShopId);
        param.put("pageNo", pageNo);
        new RestRequest.Builder<OwnerRobVO>().url(
                "https://www.mall.example/api/owner/demand/list.jhtml")
                .method(2).clazz(OwnerRobVO.class).params(param)
                .flag(TAG).setContext(getActivity()).build().request(
                new RestCallback<OwnerRobVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(OwnerRobVO vo) {
                        if (vo.isSuccess()) {
                            OwnerRobVO.OwnerRobData data = vo.getData();
                            updataData(data);
                        } else {
                            Toast.makeText(getActivity(), vo.getMsg(), Toast.LENGTH_SHORT).show();
                            // Rolls back only if pageNum still equals the failed page and that
                            // page is above 1. A failed page 3 sets pageNum to 2, but if a
                            // pull-down has meanwhile reset pageNum to 1, it is left alone.
                            if (pageNum == pageNo && pageNo > 1) pageNum = pageNo - 1;
                            listRobOrder.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onFailure(Exception arg0) {
                        Toast.makeText(getActivity(), "服务器异常，请稍后再试",
                                Toast.LENGTH_SHORT).show();
                        arg0.printStackTrace();
                        // Same rollback rule as a server-reported failure, then the pull indicator
                        // is stopped.
                        if (pageNum == pageNo && pageNo > 1) pageNum = pageNo - 1;
                        listRobOrder.onRefreshComplete();
                    }

                    @Override
                    public void onFinish(Object... arg0) {

                    }
                });

    }

    /**
     * Decides between clearing and appending by pageNum, not by the page of the response.
     */
    public void updataData(OwnerRobVO.OwnerRobData data) {


        if (pageNum == 1) {
            demandList.clear();
            // An empty first page shows the prompt, hides the list, notifies the adapter so the
            // cleared rows disappear, and returns before the next-page check.
            if (data.getDemandList().size() == 0) {
                promptText.setVisibility(View.VISIBLE);
                listRobOrder.setVisibility(View.GONE);
                ownerRobOrderAdapter.notifyDataSetChanged();
                listRobOrder.onRefreshComplete();
                return;
            } else {
                promptText.setVisibility(View.GONE);
                listRobOrder.setVisibility(View.VISIBLE);
                demandList.addAll(data.getDemandList());
            }
        } else {
            demandList.addAll(data.getDemandList());
        }

        // When there is no next page, pull-up is disabled until a pull-down restores BOTH.
        if (!data.isNextPage()) {
            listRobOrder.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }
        ownerRobOrderAdapter.notifyDataSetChanged();
        listRobOrder.onRefreshComplete();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that initUI registered, so the activity does not keep a
        // reference to this fragment.
        if (destoryReceiver != null) {
            getActivity().unregisterReceiver(destoryReceiver);
        }
        super.onDestroy();
    }

    /**
     * Finishes the host activity when a destroy broadcast carries a non-empty "_to_home_destroy"
     * extra; a null intent or an empty extra is ignored.
     */
    private class DestoryReceiver extends BroadcastReceiver implements IDestroyReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (isMatch(intent)) {
                destroy(getActivity());
            }
        }

        @Override
        public boolean isMatch(Intent intent) {
            if (intent == null) {
                return false;
            }
            String flag = intent.getStringExtra("_to_home_destroy");
            if (TextUtils.isEmpty(flag)) {
                return false;
            }
            return true;
        }

        @Override
        public void destroy(Activity activity) {
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
