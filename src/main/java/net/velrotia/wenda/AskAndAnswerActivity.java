/*
 * Shows a paged, pull-to-refresh list of questions for one product whose id arrives as the goodsID
 * extra. Every load goes through loadPage, whose callback fills the shared questions list through
 * showQuestions. The listeners share pageNo and firstLoad, which decide whether the list is
 * cleared and whether the full-screen loading view shows. Tapping a question opens its detail
 * screen, the add button opens the create screen with the product id and name, and a broadcast
 * registered in onStart closes this screen.
 */
package net.velrotia.wenda;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.QuestionListAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.QuestionListVO;
import net.velrotia.wenda.widget.DropDownListView;

public class AskAndAnswerActivity extends BaseActivity {

    private static final String TAG = AskAndAnswerActivity.class.getSimpleName();

    /**
     * Fills the question-list URL template and is forwarded to the create screen.
     */
    private String goodsId;

    private ImageButton backButton;
    private DropDownListView listView;
    private QuestionListAdapter adapter;
    private List<QuestionListVO.Question> questions;
    private SwipeRefreshLayout refreshLayout;
    private FloatingActionButton addButton;

    private LinearLayout loadingView;

    /**
     * Next page to request. It starts at 1, is reset to 1 by pull-to-refresh and is raised only in
     * showQuestions after a successful response, so a failed load retries the same page.
     */
    private int pageNo = 1;
    private String productName;
    /**
     * 0 means not read yet; loadPage fills it from the wendaId preference, and if that is missing
     * it stays 0 and is read again on the next load.
     */
    private int userId;

    /**
     * True until the first list is shown; while true each request hides the list behind
     * loadingView, so a failed first load shows it again on retry.
     */
    private boolean firstLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_and_answer);

        loadIntentExtras();
        initViews();

        if (firstLoad) {
            loadPage(pageNo);
        }
    }

    public void loadIntentExtras() {
        final Intent intent = getIntent();

        goodsId = intent.getStringExtra("goodsID");
        productName = intent.getStringExtra("productName");
    }

    private void initViews() {

        backButton = (ImageButton) findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        questions = new ArrayList<QuestionListVO.Question>();

        listView = (DropDownListView) findViewById(R.id.question_list);
        loadingView = (LinearLayout) findViewById(R.id.loading_layout);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Intent intent = new Intent(AskAndAnswerActivity.this, QuestionDetailActivity.class);
                intent.putExtra("questionId",questions.get(position).getId());
                startActivity(intent);
            }
        });
        // Scrolling to the bottom asks for the page in pageNo, which showQuestions has already
        // advanced.
        listView.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(pageNo);
            }
        });
        adapter = new QuestionListAdapter(this, questions);
        listView.setAdapter(adapter);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        refreshLayout.setColorSchemeResources(R.color.swipe_refresh_color);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Resetting to 1 makes showQuestions clear the old items when the response
                // arrives, instead of appending.
                pageNo = 1;
                loadPage(pageNo);
            }
        });

        addButton = (FloatingActionButton) findViewById(R.id.add_question_button);
        addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AskAndAnswerActivity.this, QuestionCreateActivity.class);
                intent.putExtra("goodsID",goodsId);
                intent.putExtra("productName",productName);
                startActivity(intent);
            }
        });
    }

    /**
     * The pageNo parameter goes into the request, while showQuestions reads the field at response
     * time.
     */
    private void loadPage(int pageNo) {
        if (userId == 0) {
            userId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }
        Map<String, Object>  params = new HashMap<String, Object>();
        params.put("userId", userId);
        params.put("pageNo", pageNo);

        String url = String.format(ApiUrls.PRODUCT_QUESTIONS, goodsId);
        RestRequest request = new RestRequest.Builder()
                                        .url(url)
                                        .method(2)
                                        .params(params)
                                        .clazz(QuestionListVO.class)
                                        .flag(TAG)
                                        .setContext(this)
                                        .build();
        Logger.i(params.toString());
        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object result) {
                handleSuccess((QuestionListVO)result);
            }

            @Override
            public void onStart() {
                // Only the first load swaps the list for loadingView; later loads leave the list
                // visible.
                if (firstLoad) {
                    listView.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                }
            }

            public void handleSuccess(QuestionListVO resp) {
                // A response that fails its own isSuccess check only shows its message, and pageNo
                // is not raised.
                if (resp.isSuccess()) {
                    showQuestions(resp.getData());
                } else {
                    Toast.makeText(AskAndAnswerActivity.this, resp.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception failure) {
                Toast.makeText(AskAndAnswerActivity.this, failure.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
                // Turns off every indicator that onStart or the refresh gesture may have turned
                // on, and ends the bottom-load state.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    listView.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                }
                if (refreshLayout.isRefreshing()) {
                    refreshLayout.setRefreshing(false);
                }
                listView.onBottomComplete();
            }
        });
    }

    private void showQuestions(QuestionListVO.QuestionListData data) {
        // For example, on first load or refresh pageNo 1 clears and refills the list, then becomes
        // 2. A bottom load then fetches page 2 and appends, leaving pageNo at 3.
        if (pageNo == 1) {
            questions.clear();
        }
        questions.addAll(data.getQuestions());
        adapter.notifyDataSetChanged();
        // isHasNext decides whether the list keeps offering bottom loads.
        listView.setHasMore(data.isHasNext());
        listView.onBottomComplete();

        if (firstLoad) {
            firstLoad = false;
        }

        pageNo++;
    }

    @Override
    public void onStart() {
        // The null check keeps the receiver from being registered twice when onStart runs again
        // after onStop.
        if (finishReceiver == null) {
            finishReceiver = new QuestionCreateOnFinishReciever();
            IntentFilter finishFlter = new IntentFilter();
            finishFlter.addAction("velrotia.xmall.wenda.create.from.product");
            // No permission or handler is given, so onReceive runs on the main thread.
            registerReceiver(finishReceiver, finishFlter, null, null);
        }
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver that onStart registered.
        unregisterReceiver(finishReceiver);
        super.onDestroy();
    }

    /**
     * Closes this screen when the create-from-product broadcast arrives.
     */
    public class QuestionCreateOnFinishReciever extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }
    private QuestionCreateOnFinishReciever finishReceiver;

}
