/*
 * Shows a search screen that looks up topics as the user types and returns the picked topic to the
 * caller as "id" and "title" extras. Each text change either sends a search, whose response
 * replaces the result list through showResults while its query is still current, or clears the
 * list when the input is blank. When no result title equals the keyword exactly, a placeholder row
 * with the keyword as title and a null id is put first. Leaving by the back key or the back button
 * returns an empty id and title.
 */
package net.velrotia.wenda;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.adapter.TopicItemAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.TopicListVO;

public class QuestionCreateTopicSearchActivity extends BaseActivity {
    private static final String TAG = QuestionCreateTopicSearchActivity.class.getSimpleName();

    private EditText searchInput;
    private ListView resultList;

    /**
     * Trimmed current input; compared with each reply's query and used as the placeholder title.
     */
    private String keyword;

    private List<TopicListVO.Topic> topics;
    private TopicItemAdapter adapter;

    /**
     * Read from the "wendaId" preference in initViews, 0 when none is stored; sent with each
     * search.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_create_topic_search);
        setupBackButton();

        initViews();
    }

    private void initViews() {
        if (userId == 0) {
            userId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }

        searchInput = (EditText) findViewById(R.id.search_edit_text);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The keyword is kept trimmed, but the untrimmed text is sent. Every keystroke
                // sends a request; a response is shown only while its query is the current
                // keyword.
                keyword = s.toString().trim();
                if (!TextUtils.isEmpty(s.toString().trim())) {
                    searchTopics(s.toString());
                } else {
                    // A reply still pending for older text is dropped here too, since its trimmed
                    // query no longer equals the empty keyword.
                    topics.clear();
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        resultList = (ListView) findViewById(R.id.search_result_list);
        topics = new ArrayList<>();
        adapter = new TopicItemAdapter(this, topics, itemClickListener);
        resultList.setAdapter(adapter);
    }

    /**
     * The placeholder's null id is returned as an empty string; any other id is turned into text
     * by string concatenation.
     */
    private TopicItemAdapter.TopicItemClickListener itemClickListener = new TopicItemAdapter.TopicItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            Intent data = new Intent();
            data.putExtra("id", topics.get(position).getId() == null ? "" : topics.get(position).getId() + "");
            data.putExtra("title", topics.get(position).getTopicTitle());
            // The result code is 0 here and when leaving without a pick; only the extras differ,
            // as leaving sends an empty id and title.
            setResult(0, data);
            finish();
        }
    };

    private void searchTopics(final String query) {
        String path = ApiUrls.TOPIC_SEARCH;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        paramsMap.put("topicTitle", query);

        RestRequest request = new RestRequest.Builder()
                .url(path)
                .method(2)
                .clazz(TopicListVO.class)
                .params(paramsMap)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object o) {
                // Example: input "cam " is sent as "cam " while keyword is "cam", so the query is
                // trimmed before the comparison.
                if (query.trim().equals(keyword)) {
                    handleSearchResponse((TopicListVO) o);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuestionCreateTopicSearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

            }

            public void handleSearchResponse(TopicListVO response) {
                if (response.isSuccess()) {
                    showResults(response.getData());
                } else {
                    Toast.makeText(QuestionCreateTopicSearchActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * A null result list is replaced before matching, so with no results the placeholder alone is
     * shown; the shown list is replaced only while keyword is non-empty.
     */
    private void showResults(TopicListVO.TopicListData data) {
        List<TopicListVO.Topic> topics = data.getTopics();
        if (topics == null) {
            topics = new ArrayList<>();
        }

        boolean isMatched = false;
        if (topics != null && topics.size() != 0) {
            //判断输入的话题是否在查询结果中，如果不在，添加到列表开头
            for (int i = 0; i < topics.size(); i++) {
                TopicListVO.Topic topic = topics.get(i);
                if (keyword.equals(topic.getTopicTitle())) {
                    isMatched = true;
                    break;
                }
            }
        }

        if (!isMatched) {
            TopicListVO.Topic topic = new TopicListVO.Topic();
            topic.setId(null);
            topic.setTopicTitle(keyword);
            topics.add(0, topic);
        }

        if (!TextUtils.isEmpty(keyword)) {
            this.topics.clear();
            this.topics.addAll(topics);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The back key finishes with an empty id and title; false is returned for every key, back
     * included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("id", "");
            data.putExtra("title", "");
            setResult(0, data);
            finish();
        }
        return false;
    }

    /**
     * Overrides the base back button so it returns the same empty result as the back key.
     */
    @Override
    protected void setupBackButton() {
        ImageButton backBtn = (ImageButton) findViewById(R.id.btn_back);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("id", "");
                data.putExtra("title", "");
                setResult(0, data);
                finish();
            }
        });
    }
}
