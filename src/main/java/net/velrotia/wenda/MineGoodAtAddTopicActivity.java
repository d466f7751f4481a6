/*
 * Lets the user pick up to five topics, by typing in a tag field and choosing rows from server
 * search results, then posts them as the topics the user is good at. Typing reaches
 * onSearchTextChanged, which strips the already chosen tags from the text and calls searchTopics.
 * The reply fills matchedTopics, which backs the list adapter. Tapping a row adds a topic to
 * selectedTopics, and onTagsChanged shrinks that list when tags are deleted. The submit button
 * sends selectedTopics as JSON, and each exit path finishes with an Intent carrying the
 * answerIsSuccess flag.
 */
package net.velrotia.wenda;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.GoodAtTopicAdapter2;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.bean.QuestionAddTopicVO;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.TopicGoodAtListVO;
import net.velrotia.wenda.widget.TagsEditText;

public class MineGoodAtAddTopicActivity extends BaseActivity implements TagsEditText.TagsListener {

    private static final String TAG = MineGoodAtAddTopicActivity.class.getSimpleName();
    /**
     * User id read from preferences under the key wendaId in initViews; it fills both placeholders
     * of the search and submit URLs.
     */
    private int wendaId;

    private TagsEditText tagsEditText;

    public static final String NEWLINE = "\n";
    private static final String SPACE = " ";

    private ListView topicListView;
    /**
     * Rows shown in the search list. The adapter was given this exact list, so it is cleared and
     * refilled in place, followed by notifyDataSetChanged, and never reassigned.
     */
    private List<TopicGoodAtListVO.Topic> matchedTopics;
    /**
     * Topics the user has picked, at most five and unique by title; this list, not the tag text,
     * is what submitTopics sends.
     */
    private List<QuestionAddTopicVO.QuestionAddTopic> selectedTopics;

    private GoodAtTopicAdapter2 topicAdapter;
    /**
     * Latest search keyword. Search replies for any other keyword are dropped, and showTopics uses
     * it for the exact-match check.
     */
    private String keyword;
    private Button submitButton;
    private ProgressDialog progressDialog;
    private Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_good_at_add_topic);
        // Any exception thrown while wiring the views is printed and swallowed, so the screen
        // still opens, possibly only partly set up.
        try {
            initBackButton();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {

        // The field starts at 0, so on creation the id always comes from preferences; 0 is also
        // the fallback when nothing is stored.
        if (wendaId == 0)
            wendaId = PrefsUtil.getPrefInt(this, "wendaId", 0);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后..");

        gson = new Gson();

        selectedTopics = new ArrayList<QuestionAddTopicVO.QuestionAddTopic>();
        tagsEditText = (TagsEditText) findViewById(R.id.tagsEditText);
        tagsEditText.setHint("请选择/输入话题");
        tagsEditText.setTagsListener(this);
        tagsEditText.setTagsWithSpacesEnabled(true);

        topicListView = (ListView) findViewById(R.id.searchTopicListView);
        matchedTopics = new ArrayList<TopicGoodAtListVO.Topic>();
        topicAdapter = new GoodAtTopicAdapter2(this, matchedTopics, topicClickListener);
        topicListView.setAdapter(topicAdapter);

        submitButton = (Button) findViewById(R.id.submitButton);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Submitting with no topic picked only shows a toast; no request is sent.
                    if (selectedTopics == null || selectedTopics.size() == 0) {
                        Toast.makeText(MineGoodAtAddTopicActivity.this, "请选择一个话题", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    submitTopics();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Handles taps on a search result row by copying that row into selectedTopics.
     */
    private GoodAtTopicAdapter2.GoodAtClickListener topicClickListener = new GoodAtTopicAdapter2.GoodAtClickListener() {

        @Override
        public void onItemClick(View view, int position) {
            // Rows with an empty title are ignored.
            if (!TextUtils.isEmpty(matchedTopics.get(position).getTopicTitle())) {
                // The cap is checked before the duplicate check, so with five topics picked even a
                // tap on an already picked topic shows the limit toast.
                if (selectedTopics.size() >= 5) {
                    Toast.makeText(MineGoodAtAddTopicActivity.this, "最多添加5个话题", Toast.LENGTH_SHORT).show();
                    return;
                }
                boolean isTopicExist = false;
                // Duplicates are found by exact title match, not by id, because rows for new
                // topics carry no id.
                for (int i = 0; i < selectedTopics.size(); i++) {
                    if (selectedTopics.get(i).getTopicTitle().equals(matchedTopics.get(position).getTopicTitle())) {
                        isTopicExist = true;
                        break;
                    }
                }
                if (!isTopicExist) {
                    QuestionAddTopicVO.QuestionAddTopic topic = new QuestionAddTopicVO.QuestionAddTopic();
                    // A null id marks the keyword row that showTopics adds when no returned title
                    // matches; it becomes an empty string rather than the text null that
                    // String.valueOf would produce.
                    if (matchedTopics.get(position).getId() == null) {
                        topic.setId("");
                    } else {
                        topic.setId(String.valueOf(matchedTopics.get(position).getId()));
                    }
                    topic.setTopicTitle(matchedTopics.get(position).getTopicTitle());
                    selectedTopics.add(topic);
                    // Hands the chosen title to the tag field.
                    tagsEditText.setText(topic.getTopicTitle());
                }
            }
        }
    };

    private void submitTopics() {
        // Both format placeholders receive wendaId.
        String url = String.format(ApiUrls.SUBMIT_TOPICS, wendaId, wendaId);

        Map<String, Object> params = new HashMap<String, Object>();

        QuestionAddTopicVO vo = new QuestionAddTopicVO();
        vo.setTopics(selectedTopics);

        // The whole topic list is serialized by Gson into one JSON string sent as the topics
        // parameter; each entry carries an id, empty for new topics, and a title.
        params.put("topics", gson.toJson(vo));

        RestRequest restRequest = new RestRequest.Builder()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build();
        Logger.i(params.toString());
        restRequest.request(new RestCallback() {
            @Override
            public void onSuccess(Object result) {
                BaseVO vo = (BaseVO) result;
                handleSubmitResult(vo);
            }

            @Override
            public void onStart() {
                // The button stays disabled from the start to the finish of the request, which
                // blocks a second submit while one is in flight.
                submitButton.setEnabled(false);
                progressDialog.show();
            }

            @Override
            public void onFinish(Object... params) {
                submitButton.setEnabled(true);
                if (progressDialog.isShowing())
                    progressDialog.dismiss();
            }

            // On success the toast shows the server message and the screen closes with
            // answerIsSuccess set to true; otherwise the screen stays open for another try.
            public void handleSubmitResult(BaseVO vo) {
                if (vo.isSuccess()) {
                    Toast.makeText(MineGoodAtAddTopicActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent data = new Intent();
                    data.putExtra("answerIsSuccess", true);
                    setResult(RESULT_CANCELED, data);
                    finish();
                } else {
                    Toast.makeText(MineGoodAtAddTopicActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(java.lang.Exception e) {
                Toast.makeText(MineGoodAtAddTopicActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    @Override
    public void onTagsChanged(List<String> names) {
        // Keeps selectedTopics the same length as the tag list. A shorter list drops each selected
        // topic whose title is no longer a tag, or the last ones if every title remains.
        while (names.size() < selectedTopics.size()) {
            QuestionAddTopicVO.QuestionAddTopic topic = selectedTopics.get(selectedTopics.size() - 1);
            for (QuestionAddTopicVO.QuestionAddTopic selected : selectedTopics) {
                if (!names.contains(selected.getTopicTitle())) {
                    topic = selected;
                    break;
                }
            }
            // One topic is removed per pass until the sizes match. Example: selected A, B, C and
            // tags A, C leaves A, C, since B is the first selected title not among the tags.
            selectedTopics.remove(topic);
        }
        // With more names than selected topics, only the last name is removed from the list passed
        // in, so a gap of two or more narrows by one per call.
        if (names.size() > selectedTopics.size()) {
            String keyAdd = names.get(names.size() - 1);
            names.remove(keyAdd);
        }
    }

    @Override
    public void onTagsCleared() {
    }

    /**
     * Returns the text typed after the picked tags. Each tag whose isSelected is true adds its
     * text plus one space to a prefix, and that prefix is removed from the input. Example: tags
     * Java and Android give the prefix "Java Android ", so "Java Android kot" yields "kot". Input
     * no longer than the prefix yields an empty string, which the caller treats as no keyword.
     */
    private String extractSearchText(String text) {
        StringBuilder sb = new StringBuilder();
        for (TagsEditText.Tag tag : tagsEditText.getTags()) {
            if (tag.isSelected()) {
                sb.append(tag.getText()).append(SPACE);
            }
        }
        if (text.length() <= sb.toString().length()) {
            return "";
        }
        // replace removes every occurrence of the prefix, not only the leading one.
        return text.replace(sb.toString(), "");
    }

    @Override
    public void onSearchTextChanged(String text) {
        String keyWord = extractSearchText(text);
        if (!TextUtils.isEmpty(keyWord) && !keyWord.equals(NEWLINE)) {
            // Drops one trailing newline or space and then trims, so "kot\n" searches for "kot".
            if (keyWord.endsWith(NEWLINE) || keyWord.endsWith(SPACE)) {
                keyWord = keyWord.substring(0, keyWord.length() - 1).trim();
            }
        }
        // Each change with a non-empty keyword starts a new search. Only the results of the
        // latest keyword are shown.
        if (!TextUtils.isEmpty(keyWord) && !keyWord.equals(NEWLINE)) {
            keyword = keyWord;
            searchTopics(keyWord);
            topicListView.setVisibility(View.VISIBLE);
        } else {
            // An empty keyword clears and hides the results instead of searching.
            matchedTopics.clear();
            topicAdapter.notifyDataSetChanged();
            topicListView.setVisibility(View.GONE);
        }
    }

    private void searchTopics(final String keyWord) {
        String url = String.format(ApiUrls.SEARCH_TOPICS, wendaId, wendaId);

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("topicTitle", keyWord);
        RestRequest restRequest = new RestRequest.Builder()
                .url(url)
                .method(2)
                .clazz(TopicGoodAtListVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build();
        Logger.i(params.toString());
        restRequest.request(new RestCallback() {
            @Override
            public void onSuccess(Object result) {
                TopicGoodAtListVO vo = (TopicGoodAtListVO) result;
                // Compares against the field keyword, which holds the latest search, so a slower
                // reply to an earlier keyword does not overwrite newer results.
                if (keyWord.equals(keyword)) {
                    handleSearchResult(vo);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(Object... params) {

            }

            public void handleSearchResult(TopicGoodAtListVO vo) {
                if (vo.isSuccess()) {
                    try {
                        TopicGoodAtListVO.TopicListData data = vo.getData();
                        showTopics(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(MineGoodAtAddTopicActivity.this, vo.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(java.lang.Exception e) {
                Toast.makeText(MineGoodAtAddTopicActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }

    /**
     * Shows the reply rows, putting a row for the typed keyword itself first when no returned
     * title equals it exactly, so a new topic can be picked; that row has a null id and isGoodAt
     * 0. Example: keyword "kot" with reply titles "kotlin" and "koto" shows "kot", "kotlin",
     * "koto"; had "kot" been returned, the rows stay as returned.
     */
    private void showTopics(TopicGoodAtListVO.TopicListData data) {
        List<TopicGoodAtListVO.Topic> topics = data.getTopics();
        // A null topic list is treated as empty, so the keyword row alone is shown.
        if (topics == null) {
            topics = new ArrayList<TopicGoodAtListVO.Topic>();
        }
        boolean isTupicExist = false;
        if (topics.size() == 0) {
            isTupicExist = false;
        } else {
            for (int i = 0; i < topics.size(); i++) {
                TopicGoodAtListVO.Topic topic1 = topics.get(i);
                if (keyword.equals(topic1.getTopicTitle())) {
                    isTupicExist = true;
                    break;
                }
            }
        }
        if (!isTupicExist) {
            TopicGoodAtListVO.Topic topic = new TopicGoodAtListVO.Topic();
            topic.setId(null);
            topic.setTopicTitle(keyword);
            topic.setIsGoodAt(0);
            topics.add(0, topic);
        }
        // The adapter list is replaced only while a keyword is set.
        if (!TextUtils.isEmpty(keyword)) {
            matchedTopics.clear();
            matchedTopics.addAll(topics);
            topicAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initBackButton() {
        // The on-screen back button closes without submitting and reports answerIsSuccess false.
        ImageButton imBtnBack = (ImageButton) findViewById(R.id.backButton);
        imBtnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("answerIsSuccess", false);
                setResult(RESULT_CANCELED, data);
                finish();
            }
        });
    }

    /**
     * The hardware back key reports answerIsSuccess false like the back button. The method returns
     * false for every key, back included.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent data = new Intent();
            data.putExtra("answerIsSuccess", false);
            setResult(RESULT_CANCELED, data);
            finish();
        }
        return false;
    }
}
