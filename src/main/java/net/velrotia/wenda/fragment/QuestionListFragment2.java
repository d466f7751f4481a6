/*
 * Shows bounty questions in a pull-to-refresh list that loads more at the bottom. Loads start from
 * the tab becoming visible, a pull-down or reaching the bottom. Each goes through loadQuestions,
 * which sends one RestRequest and tags it with a sequence number. Only the newest response is
 * bound, by showQuestions, which advances pageNo. firstLoad and pageNo are shared by all three
 * paths and decide whether the loading layout shows and whether a page replaces or extends the
 * list.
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
import net.velrotia.wenda.QuestionDetailActivity;
import net.velrotia.wenda.R;
import net.velrotia.wenda.adapter.QuestionListAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.api.Constants;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.QuestionListVO;
import net.velrotia.wenda.widget.DropDownListView;

/**
 * The middle tab of the question home: questions that carry a coin bounty, newest first, paged.
 * Loads when the tab is first shown; pull down reloads from page 1.
 */
public class QuestionListFragment2 extends Fragment {

    /**
     * Also the request flag, so every request from this fragment carries the same flag.
     */
    private static final String TAG = QuestionListFragment2.class.getSimpleName();

    private View rootView;
    private SwipeRefreshLayout refreshLayout;
    private LinearLayout loadingLayout;
    private DropDownListView questionListView;
    private QuestionListAdapter questionAdapter;
    /**
     * The adapter holds this same list, so clearing or adding here and then notifying the adapter
     * updates the rows.
     */
    private List<QuestionListVO.Question> questions;
    /**
     * 0 means not read yet; it is looked up again on each load while it stays 0.
     */
    private int userId;
    /**
     * The next page to ask for; only a successful bind moves it on.
     */
    private int pageNo = 1;
    /**
     * True until the first page is bound. It gates both the loading layout and the automatic load
     * when the tab becomes visible.
     */
    private boolean firstLoad = true;
    /**
     * Incremented for each request; only the response to the latest request is bound.
     */
    private int requestSeq;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_question_list, container, false);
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
                // Indexes the fragment's list by the clicked position and opens the detail screen
                // with that question's id.
                intent.putExtra(Constants.questionIdKey, questions.get(position).getId());
                startActivity(intent);
            }
        });
        questionListView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for pageNo, which showQuestions has already moved past the last bound page.
                loadQuestions(pageNo);
            }
        });
        questionAdapter = new QuestionListAdapter(getActivity(), questions);
        questionListView.setAdapter(questionAdapter);
        refreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipe_refresh_layout);
        refreshLayout.setColorSchemeResources(R.color.refresh_scheme);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting before the load makes showQuestions clear the list, so page 1 replaces
                // the old rows instead of adding to them.
                pageNo = 1;
                loadQuestions(pageNo);
            }
        });
    }

    private void loadQuestions(int page) {
        if (userId == 0) {
            // Still 0 when the preference is missing, and then userId 0 is sent.
            userId = PrefsUtil.getPrefInt(getActivity(), Constants.wendaIdKey, 0);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNo", page);
        RestRequest<QuestionListVO> request = new RestRequest.Builder<QuestionListVO>()
                .url(ApiUrls.BOUNTY_QUESTION_LIST_URL)
                .method(2)
                .params(params)
                .clazz(QuestionListVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build();
        // Example: a bottom load takes seq 3, then a pull-down takes seq 4. When 3's answer
        // arrives, 3 != 4 and it is dropped, so only page 1 is bound. onFailure and onFinish run
        // for every request whatever its number.
        final int seq = ++requestSeq;
        request.request(new RestCallback<QuestionListVO>() {
            @Override
            public void onStart() {
                // Only before the first successful bind is the list swapped for the loading
                // layout.
                if (firstLoad) {
                    questionListView.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(QuestionListVO vo) {
                if (seq != requestSeq) {
                    return;
                }
                // On a server refusal the page is not advanced, so the next bottom load asks for
                // the same page again.
                if (vo.isSuccess()) {
                    showQuestions(vo.getData());
                } else {
                    Toast.makeText(getActivity(), vo.getMsg(), Toast.LENGTH_SHORT).show();
                    questionListView.onBottomComplete();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // pageNo is unchanged, so retrying loads the same page.
                Toast.makeText(getActivity(), R.string.request_failed, Toast.LENGTH_SHORT).show();
                questionListView.onBottomComplete();
            }

            @Override
            public void onFinish(Object... objs) {
                // Undoes onStart's swap only when it happened, then stops any pull-down spinner.
                if (loadingLayout.getVisibility() == View.VISIBLE) {
                    questionListView.setVisibility(View.VISIBLE);
                    loadingLayout.setVisibility(View.GONE);
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
            }
        });
    }

    private void showQuestions(QuestionListVO.QuestionListData data) {
        // Example: pageNo 1 clears, adds the rows and becomes 2; a bottom load then appends page 2
        // and pageNo becomes 3.
        if (pageNo == 1) {
            questions.clear();
        }
        questions.addAll(data.getQuestions());
        questionAdapter.notifyDataSetChanged();
        // The server's hasNext decides whether the list keeps offering to load at the bottom.
        questionListView.setHasMore(data.isHasNext());
        questionListView.onBottomComplete();
        firstLoad = false;
        pageNo++;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint can arrive before onCreateView; then rootView is null and nothing loads until a
        // later visible hint or a pull-down.
        if (isVisibleToUser && firstLoad && rootView != null) {
            loadQuestions(pageNo);
        }
    }
}
