/*
 * Lists the topics for the user id stored under the "wendaId" preference, with pull-down refresh.
 * onCreateView inflates the layout, initViews wires the list, adapter, loading layout and refresh
 * header, then loadTopics sends the request. The same request runs again each time a refresh
 * begins. The topics list is shared with TopicListAdapter, so showTopics replaces its contents in
 * place. firstLoad makes the loading layout appear only until one load succeeds.
 */
package net.velrotia.wenda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.R;
import net.velrotia.wenda.TopicDetailActivity;
import net.velrotia.wenda.adapter.TopicListAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.TopicListVO;

public class TopicListFragment extends Fragment {

    private static final String TAG = TopicListFragment.class.getSimpleName();

    private View rootView;
    private ListView topicListView;
    private PtrClassicFrameLayout refreshLayout;
    private TopicListAdapter topicAdapter;

    /**
     * The same list instance is handed to the adapter, so it must be modified in place rather than
     * reassigned.
     */
    private List<TopicListVO.Topic> topics;

    /**
     * Stays true until a successful response; a failed first load leaves it set, so the next
     * attempt shows the loading layout again.
     */
    private boolean firstLoad = true;
    private LinearLayout emptyLayout;

    private int userId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_topic_list, container, false);
        initViews();
        loadTopics();
        return rootView;
    }

    private void initViews() {
        if (userId == 0)
            userId = PrefsUtil.getPrefInt(getActivity(), "wendaId", 0);

        topics = new ArrayList<>();

        topicListView = (ListView) rootView.findViewById(R.id.topic_list_view);
        topicAdapter = new TopicListAdapter(getActivity(), topics);
        topicListView.setAdapter(topicAdapter);

        emptyLayout = (LinearLayout) rootView.findViewById(R.id.topic_loading_layout);

        refreshLayout = (PtrClassicFrameLayout) rootView.findViewById(R.id.topic_refresh_layout);

        initRefresh();

        topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), TopicDetailActivity.class);
                intent.putExtra("topticId", String.valueOf(topicAdapter.getTopic(position).getId()));
                startActivity(intent);
            }
        });

    }

    private void initRefresh() {
        refreshLayout.setLastUpdateTimeRelateObject(this);
        refreshLayout.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull only starts a refresh when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, topicListView, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                loadTopics();
            }
        });

        // Release-to-refresh: the header must be pulled 1.2 times its height against a resistance
        // of 1.7, and it stays visible while the request runs.
        refreshLayout.setResistance(1.7f);
        refreshLayout.setRatioOfHeaderHeightToRefresh(1.2f);
        refreshLayout.setDurationToClose(200);
        refreshLayout.setDurationToCloseHeader(1000);
        refreshLayout.setPullToRefresh(false);
        refreshLayout.setKeepHeaderWhenRefresh(true);
    }

    private void loadTopics() {
        Map<String, Object> params = new HashMap<>();
        // The user id read in initViews is the only request parameter.
        params.put("userId", userId);

        RestRequest request = new RestRequest.Builder<>()
                .url(ApiUrls.TOPIC_LIST_URL)
                .method(2)
                .params(params)
                .clazz(TopicListVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();
        Logger.i(params.toString());
        request.request(new RestCallback() {
            @Override
            public void onStart() {
                // Later refreshes leave the list visible under the refresh header; only the first
                // load swaps it for the loading layout.
                if (firstLoad) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    topicListView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onSuccess(Object object) {
                handleResponse((TopicListVO) object);
            }

            public void handleResponse(TopicListVO listVO) {
                if (listVO.isSuccess()) {
                    showTopics(listVO.getData());

                    if (firstLoad) {
                        firstLoad = false;
                    }
                } else {
                    Toast.makeText(getActivity(), listVO.getMsg(), Toast.LENGTH_SHORT).show();
                    // refreshComplete is called only when a pull started this load; the initial
                    // load from onCreateView has no header to close.
                    if (refreshLayout.isRefreshing()) {
                        refreshLayout.refreshComplete();
                    }
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(getActivity(), R.string.load_failed, Toast.LENGTH_SHORT).show();
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.refreshComplete();
                }
            }

            @Override
            public void onFinish(Object... objects) {
                // This runs whatever the outcome, so the list is restored even when a first load
                // fails.
                if (topicListView.getVisibility() == View.GONE) {
                    emptyLayout.setVisibility(View.GONE);
                    topicListView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void showTopics(TopicListVO.TopicListData listData) {
        // The contents are cleared, refilled and then the adapter is notified, so the rows always
        // match the latest response exactly.
        topics.clear();
        topics.addAll(listData.getTopics());
        topicAdapter.notifyDataSetChanged();

        if (refreshLayout.isRefreshing()) {
            refreshLayout.refreshComplete();
        }
    }

}
