/*
 * Shows a pull-to-refresh list of questions that loads one page at a time, and opens a detail
 * screen for a tapped row. initViews wires the list, its bottom-reached hook and the refresh
 * gesture, then sends the first request. Every load goes through loadQuestions, whose callback
 * passes a successful payload to bindQuestions. The field pageNo is shared state: refresh resets
 * it to 1, each successful bind advances it, and the bottom hook requests whichever page it then
 * names. requestSeq lets a newer request supersede any older one still in flight.
 */
package net.velrotia.wenda.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.QuestionDetailActivity;
import net.velrotia.wenda.R;
import net.velrotia.wenda.adapter.QuestionListAdapter2;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.QuestionListVO;
import net.velrotia.wenda.widget.DropDownListView;

public class QuestionListFragment extends Fragment {
    private static final String TAG = QuestionListFragment.class.getSimpleName();

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout loadingLayout;
    private DropDownListView questionListView;
    private QuestionListAdapter2 questionAdapter;
    private List<QuestionListVO.Question> questions;
    private int userId;
    /**
     * Next page to request. It starts at 1 and only bindQuestions advances it, so after a failed
     * load the same page is requested again.
     */
    private int pageNo = 1;
    /**
     * True until the first successful bind. While it is true, onStart swaps the list for the
     * loading layout, and setUserVisibleHint may start a load.
     */
    private boolean firstLoad = true;
    /**
     * Incremented for each request; only the response to the latest request is bound.
     */
    private int requestSeq;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question_list,
                container, false);
        initViews();
        return rootView;
    }

    private void initViews() {
        questions = new ArrayList<>();
        questionListView = (DropDownListView) rootView.findViewById(R.id.list_question);
        loadingLayout = (LinearLayout) rootView.findViewById(R.id.layout_loading);
        questionListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), QuestionDetailActivity.class);
                intent.putExtra("questionId", questions.get(position).getId());
                startActivity(intent);
            }
        });
        questionListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadQuestions(pageNo);
            }
        });
        questionAdapter = new QuestionListAdapter2(getActivity(), questions);
        questionListView.setAdapter(questionAdapter);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.refresh_scheme);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting the field makes the next successful bind clear the list before
                // appending, so page 1 replaces the old rows instead of extending them.
                pageNo = 1;
                loadQuestions(pageNo);
            }
        });
        loadQuestions(pageNo);
    }

    /**
     * The parameter shadows the field: the request sends the argument, while bindQuestions reads
     * and advances the field.
     */
    private void loadQuestions(int pageNo) {
        // The user id is read from preferences once and then cached; 0 is treated as not yet
        // loaded.
        if (userId == 0) {
            userId = PrefsUtil.getPrefInt(getActivity(), "wendaId", 0);
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);
        RestRequest request = new RestRequest.Builder<QuestionListVO>()
                .url(ApiUrls.QUESTION_LIST_URL)
                .method(2)
                .params(params)
                .clazz(QuestionListVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();
        Logger.i(params.toString());
        // Example: requests 1 and 2 are both in flight. When the response to 1 arrives, requestSeq
        // is already 2, so that response is dropped and cannot overwrite rows bound from request
        // 2.
        final int seq = ++requestSeq;
        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object data) {
                if (seq != requestSeq) {
                    return;
                }
                QuestionListVO vo = (QuestionListVO) data;
                handleQuestionList(vo);
            }

            @Override
            public void onStart() {
                if (firstLoad) {
                    questionListView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(Object... result) {
                // Hides the loading layout whenever it is showing, whatever the outcome, so the
                // list is revealed even after a failed first load.
                if(loadingLayout.getVisibility()==View.VISIBLE){
                    questionListView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                // Ends the bottom-loading state so that reaching the bottom can trigger another
                // attempt.
                questionListView.onBottomComplete();
            }

            public void handleQuestionList(QuestionListVO vo) {
                if (vo.isSuccess()) {
                    bindQuestions(vo.getData());
                } else {
                    Toast.makeText(getActivity(), vo.getMsg(), Toast.LENGTH_SHORT).show();
                    questionListView.onBottomComplete();
                }
            }
        });
    }

    private void bindQuestions(QuestionListVO.QuestionListData data) {
        // Example: after a refresh pageNo is 1, so the old rows are cleared. A later bottom load
        // of page 2 appends to them instead.
        if (pageNo == 1) {
            questions.clear();
        }
        questions.addAll(data.getQuestions());
        questionAdapter.notifyDataSetChanged();
        questionListView.setHasMore(data.isHasNext());
        questionListView.onBottomComplete();
        if (firstLoad) {
            firstLoad = false;
        }
        // Advanced only after a successful bind, so successive bottom loads request pages 2, 3 and
        // so on.
        pageNo++;

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Loads when the fragment becomes visible before any successful load. It waits until the
        // view exists, because loadQuestions touches the inflated views.
        if (isVisibleToUser && firstLoad && rootView != null) {
            loadQuestions(pageNo);
        }
        super.setUserVisibleHint(isVisibleToUser);
    }
}
