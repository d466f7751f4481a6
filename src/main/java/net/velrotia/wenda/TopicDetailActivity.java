/*
 * Shows one topic's detail: a header with its title, description, related topics and follow
 * buttons, above a paged list of questions. onCreate builds the views, then loadDetail requests
 * page pageNo for the topic id from the intent. A successful reply goes to showDetail, which fills
 * the header only on the first load and appends the page's questions. A failed or rejected load
 * goes to endFailedLoad, which reveals the list and resets its bottom loader. The header buttons
 * call changeFocus with the topic id and swap which button is visible once the server reports
 * success.
 */
package net.velrotia.wenda;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.QuestionStatsAdapter;
import net.velrotia.wenda.adapter.TopicAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.QuestionListVO;
import net.velrotia.wenda.vo.TopicDetailVO;
import net.velrotia.wenda.widget.DropDownListView;

/**
 * 话题问题界面
 */
public class TopicDetailActivity extends BaseActivity {

    private LinearLayout loadingLayout;
    /**
     * Passed as the flag of every request this screen sends, so all of them carry the same simple
     * class name.
     */
    private static final String requestTag = TopicDetailActivity.class.getSimpleName();
    private TextView titleView;
    private TextView descriptionView;
    private Button followButton;
    private Button unfollowButton;
    private DropDownListView listView;
    /**
     * Backing list shared with questionAdapter; it is cleared and refilled in place, so the
     * adapter keeps the same list object.
     */
    private List<QuestionListVO.Question> questions;
    private QuestionStatsAdapter questionAdapter;
    private LinearLayout relatedTopicsLayout;
    private RecyclerView relatedRecyclerView;

    /**
     * Next page to request; starts at 1 and is incremented only after a page has been shown, so a
     * failed load asks for the same page again.
     */
    private int pageNo = 1;
    private ProgressDialog progressDialog;
    /**
     * True until the first successful response; it gates the full-screen loading layout and the
     * one-time header fill.
     */
    private boolean firstLoad = true;
    private View headerView;
    /**
     * User id sent as userId with every request; it is 0 when no preference was saved.
     */
    private int wendaId;
    private String topicId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_topic_detail);

        initTitleBar();

        // Any exception while building the views or starting the first load is printed and
        // swallowed.
        try {
            initViews();
            loadDetail();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 初始化视图
     */
    private void initViews() {
        // On a new instance the field is still 0 here, so the id is read from preferences, falling
        // back to 0.
        if (wendaId == 0) {
            wendaId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后..");
        // The intent extra key is spelled "topticId"; a caller must use this exact key or topicId
        // is null.
        topicId = getIntent().getStringExtra("topticId");
        loadingLayout = (LinearLayout) findViewById(R.id.loading_layout);
        listView = (DropDownListView) findViewById(R.id.list_view);

        headerView = getLayoutInflater().inflate(R.layout.header_topic_detail, null);
        titleView = (TextView) headerView.findViewById(R.id.title_text);
        descriptionView = (TextView) headerView.findViewById(R.id.description_text);
        followButton = (Button) headerView.findViewById(R.id.focus_button);
        unfollowButton = (Button) headerView.findViewById(R.id.unfocus_button);

        followButton.setOnClickListener(new TopicFocusClickListener());
        unfollowButton.setOnClickListener(new TopicFocusClickListener());

        relatedTopicsLayout = (LinearLayout) headerView.findViewById(R.id.related_layout);
        relatedRecyclerView = (RecyclerView) headerView.findViewById(R.id.related_recycler_view);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedRecyclerView.setLayoutManager(manager);

        // Adding the header shifts every question row down by one position, which onItemClick
        // makes up for.
        listView.addHeaderView(headerView);
        questions = new ArrayList<>();
        questionAdapter = new QuestionStatsAdapter(this, questions);
        listView.setAdapter(questionAdapter);

        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 加载更多问题
                loadDetail();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TopicDetailActivity.this, QuestionDetailActivity.class);
                // Position 0 is the header; a tap on position 3 opens questions.get(2).
                if (position < 1) {
                    return;
                }
                intent.putExtra("questionId", questions.get(position - 1).getId());
                startActivity(intent);
            }
        });

    }

    /**
     * 加载话题详情
     */
    private void loadDetail() {
        String url = String.format(ApiUrls.TOPIC_DETAIL_URL, topicId);
        Map<String, Object> params = new HashMap<>();
        params.put("userId", wendaId);
        // pageNo is read when the request is built; after page 1 has been shown it is 2, so the
        // next bottom load asks for page 2.
        params.put("pageNo", pageNo);

        RestRequest request = new RestRequest.Builder<TopicDetailVO>()
                .url(url)
                .method(2)
                .params(params)
                .clazz(TopicDetailVO.class)
                .flag(requestTag)
                .setContext(this)
                .build();

        Logger.i(params.toString());
        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object data) {
                final TopicDetailVO vo = (TopicDetailVO) data;
                handleResponse(vo);
            }

            @Override
            public void onStart() {
                // Only the first request hides the list behind the loading layout; later page
                // loads keep the list on screen.
                if (firstLoad) {
                    loadingLayout.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinish(Object... extraData) {

            }

            public void handleResponse(TopicDetailVO vo) {
                if (vo.isSuccess()) {

                    // The list is GONE only after the first load's onStart, so this swap back
                    // happens at most once.
                    if (listView.getVisibility() == View.GONE) {
                        loadingLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                    }

                    showDetail(vo.getData());
                } else {
                    Toast.makeText(TopicDetailActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                    // A rejected load still ends the loading state, so the user is not left on the
                    // loading layout.
                    endFailedLoad();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(TopicDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                endFailedLoad();
            }
        });
    }

    /**
     * Ends a failed load: shows the list if the first load had hidden it, and resets the bottom
     * loader so another bottom load can start; pageNo is left unchanged.
     */
    private void endFailedLoad() {
        if (listView.getVisibility() == View.GONE) {
            loadingLayout.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }
        listView.onBottomComplete();
    }

    /**
     * 显示详情
     */
    private void showDetail(TopicDetailVO.TopicDetail detail) {

        // Header fields are filled from the first successful page only; later pages change only
        // the question list.
        if (firstLoad) {
            TopicDetailVO.TopicVO topic = detail.getTopic();
            titleView.setText(topic.getTopicTitle());
            descriptionView.setText(topic.getTopicDescription());

            // The related-topic strip is shown only when the server's list is non-null and
            // non-empty.
            if (detail.getRelatedTopics() != null && detail.getRelatedTopics().size() != 0) {
                relatedTopicsLayout.setVisibility(View.VISIBLE);
                TopicAdapter topicAdapter = new TopicAdapter(this, detail.getRelatedTopics());
                relatedRecyclerView.setAdapter(topicAdapter);
            } else {
                relatedTopicsLayout.setVisibility(View.GONE);
            }

            // Focus 0 shows the follow button and 1 shows the unfollow button; any other value
            // leaves both as the layout set them.
            if (topic.getTopicFocus() == 0) {
                unfollowButton.setVisibility(View.GONE);
                followButton.setVisibility(View.VISIBLE);
            } else if (topic.getTopicFocus() == 1) {
                unfollowButton.setVisibility(View.VISIBLE);
                followButton.setVisibility(View.GONE);
            }
        }

        if (firstLoad) {
            firstLoad = false;
        }

        // Page 1 replaces the list and later pages append; for example, 10 questions on page 1 and
        // 8 on page 2 give 18 rows.
        if (pageNo == 1) {
            questions.clear();
        }

        questions.addAll(detail.getQuestions());
        questionAdapter.notifyDataSetChanged();
        // hasNext from the server decides whether the list keeps offering a bottom load.
        listView.setHasMore(detail.isHasNext());
        listView.onBottomComplete();


        pageNo++;
    }

    /**
     * 改变关注状态
     */
    private void changeFocus(String url, final String action) {
        Map<String, Object> params = new HashMap<>();
        // Only userId is sent; the topic is identified by the URL the caller built.
        params.put("userId", wendaId);

        RestRequest request = new RestRequest.Builder<BaseVO>()
                .url(url)
                .method(2)
                .params(params)
                .clazz(BaseVO.class)
                .flag(requestTag)
                .setContext(this)
                .build();

        Logger.i(params.toString());
        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object data) {
                final BaseVO vo = (BaseVO) data;
                handleResponse(vo);
            }

            @Override
            public void onStart() {
                // Blocks the screen with the progress dialog while a follow change is in flight.
                progressDialog.show();
            }

            @Override
            public void onFinish(Object... extraData) {
                // Dismissed after success or failure, and only if it is still showing.
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            public void handleResponse(BaseVO vo) {
                if (vo.isSuccess()) {
                    // The action string chosen by the click listener decides which button becomes
                    // visible.
                    if ("focus".equals(action)) {
                        unfollowButton.setVisibility(View.VISIBLE);
                        followButton.setVisibility(View.GONE);
                    } else if ("unfocus".equals(action)) {
                        unfollowButton.setVisibility(View.GONE);
                        followButton.setVisibility(View.VISIBLE);
                    }
                } else {
                    Toast.makeText(TopicDetailActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                // On a failed request the buttons keep their current state.
                Toast.makeText(TopicDetailActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 关注按钮点击
     */
    class TopicFocusClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both header buttons share this listener; the clicked view's id picks the URL and the
            // action string, both built from the intent's topicId.
            if (v.getId() == R.id.focus_button) {
                String url = String.format(ApiUrls.TOPIC_FOCUS_URL, topicId);
                changeFocus(url, "focus");
            } else if (v.getId() == R.id.unfocus_button) {
                String url = String.format(ApiUrls.TOPIC_UNFOCUS_URL, topicId);
                changeFocus(url, "unfocus");
            }
        }
    }
}
