/*
 * Lets the user attach up to five topics to a question passed in through the intent, then uploads
 * the whole question to the server. A tag field mirrors selectedTopics: picking a row from the
 * preloaded topic list or from the search results adds a QuestionAddTopic entry and puts its title
 * into the field, and onTagsChanged drops entries whose tags were deleted. Typing in the field
 * runs onSearchTextChanged, which strips the selected tag text, searches the server and swaps the
 * topic list for the search result list. initViews must run before loadTopics and before any
 * callback, because it creates the lists, adapters and userId they use. On a successful submit the
 * screen either returns to the product's Q&A screen or opens the main screen, sending a broadcast
 * in both branches.
 */
package net.velrotia.wenda;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.RestRequestBuilder;
import net.velrotia.http.RestRequestUpload;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.TopicItemAdapter;
import net.velrotia.wenda.adapter.TopicListAdapter2;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.bean.QuestionAddTopicVO;
import net.velrotia.wenda.bean.QuestionCreateUpdateVO;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.util.UmengUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.TopicListVO;
import net.velrotia.wenda.widget.TagsEditText;

public class QuestionCreateTopicActivity extends BaseActivity implements TagsEditText.TagsListener {
    /**
     * NEWLINE and SPACE are the endings onSearchTextChanged cuts from a query; SPACE also
     * separates tag texts in stripSelectedTags.
     */
    public static final String NEWLINE = "\n";
    private static final String SPACE = " ";
    private static final String TAG = QuestionCreateTopicActivity.class.getSimpleName();

    /**
     * Sent with every request as the user's id; stays 0 when no "wendaId" preference is stored.
     */
    private int userId;

    /**
     * Backing list of topicAdapter, filled by addTopicList and indexed by the positions the topic
     * click listener receives.
     */
    private List<TopicListVO.Topic> topics;
    /**
     * Topics chosen so far, capped at five by both click listeners and compared by title; it is
     * serialized as the "topics" parameter on submit.
     */
    private List<QuestionAddTopicVO.QuestionAddTopic> selectedTopics;

    /**
     * Question fields from the earlier screen, read from the "questionData" extra and turned into
     * request parameters by submitQuestion.
     */
    private QuestionCreateUpdateVO questionData;
    private Button submitButton;

    private View headerView;
    private View footerView;
    private ListView topicListView;
    private TopicListAdapter2 topicAdapter;

    private Gson gson;

    private ProgressDialog progressDialog;
    private TagsEditText tagsEditText;
    private ListView searchResultList;
    /**
     * Backing list of searchAdapter; replaced as a whole by showSearchResults and cleared when the
     * query becomes empty.
     */
    private List<TopicListVO.Topic> searchResults;
    private TopicItemAdapter searchAdapter;
    /**
     * Latest query sent to the search; a response for any other query is dropped, so only results
     * for the current text show.
     */
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_question_create_topic);

        // Any exception during setup or the first load is only printed; the screen stays open with
        // whatever views were set up.
        try {
            setupBackButton();
            initViews();
            loadTopics();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Keeps the number of tags in the field equal to selectedTopics. Fewer tags means one was
     * deleted, so the selected topics whose titles are no longer tags are dropped. More tags means text became a tag without a
     * topic behind it, so that last tag is removed from the passed list.
     */
    @Override
    public void onTagsChanged(List<String> strings) {
        // 保持标签数与已选话题数一致
        try {
            // Example: selected [A, B, C] and tags [A, C]: the loop finds B missing at index 1 and
            // removes it. If every selected title is still a tag, the last entry is removed
            // instead.
            while (strings.size() < selectedTopics.size()) {
                int index = selectedTopics.size() - 1;
                for (int i = 0; i < selectedTopics.size(); i++) {
                    if (!strings.contains(selectedTopics.get(i).getTopicTitle())) {
                        index = i;
                        break;
                    }
                }
                selectedTopics.remove(index);
            }
            // Only the last tag is removed and only once per call, so a surplus of two tags leaves
            // one extra.
            if (strings.size() > selectedTopics.size()) {
                strings.remove(strings.get(strings.size() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onTagsCleared() {

    }

    @Override
    public void onSearchTextChanged(String text) {
        // The field text includes the selected tags, so they are stripped first to leave only what
        // is being typed.
        String query = stripSelectedTags(text);
        // One trailing newline or space is cut and the rest trimmed, e.g. "brake " becomes
        // "brake"; a query that is only a newline is left for the next check to reject.
        if (!TextUtils.isEmpty(query) && !query.equals(NEWLINE) && (query.endsWith(NEWLINE) || query.endsWith(SPACE))) {
            query = query.substring(0, query.length() - 1).trim();
        }
        // A non-empty query shows the search list in place of the topic list; otherwise results
        // are cleared and the topic list comes back.
        if (!TextUtils.isEmpty(query) && !query.equals(NEWLINE)) {
            searchKeyword = query;
            searchTopics(searchKeyword);

            topicListView.setVisibility(View.GONE);
            searchResultList.setVisibility(View.VISIBLE);
        } else {
            searchResults.clear();
            searchAdapter.notifyDataSetChanged();

            topicListView.setVisibility(View.VISIBLE);
            searchResultList.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the text of every selected tag, each followed by a space, and removes that run from
     * the input. Example: selected tags "A" and "B" give "A B ", so input "A B cam" becomes "cam".
     * If the input is not longer than the run, a selected tag was deleted and an empty query is
     * returned.
     */
    private String stripSelectedTags(String text) {
        StringBuilder selectedTagsTextBuilder = new StringBuilder();

        //移除所有选中的tag
        List<TagsEditText.Tag> selectedTags = tagsEditText.getTags();
        for (TagsEditText.Tag tag : selectedTags) {
            if (tag.isSelected()) {
                selectedTagsTextBuilder.append(tag.getText()).append(SPACE);
            }
        }

        //如果输入的text比 当前所有tag text总和长
        String selectedTagsText = selectedTagsTextBuilder.toString();
        if (text.length() > selectedTagsText.length()) {
            //移除
            text = text.replace(selectedTagsText, "");
        } else {
            //否则说明待选择的tag被删除
            text = "";
        }

        return text;
    }

    private void initViews() {
        // On a new instance userId is 0, so the stored "wendaId" preference is read, falling back
        // to 0.
        if (userId == 0) {
            userId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }

        gson = new Gson();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后..");

        questionData = (QuestionCreateUpdateVO) getIntent().getSerializableExtra("questionData");

        // Header and footer are added to topicListView, so the submit button scrolls with the
        // topic list and is hidden while the search list is shown.
        headerView = getLayoutInflater().inflate(R.layout.header_question_create_topic, null);

        footerView = getLayoutInflater().inflate(R.layout.footer_question_create_topic, null);
        submitButton = (Button) footerView.findViewById(R.id.btn_submit);
        submitButton.setOnClickListener(new SubmitClickListener());

        tagsEditText = (TagsEditText) findViewById(R.id.tags_edit_text);
        tagsEditText.setHint("请选择/输入话题");
        tagsEditText.setTagsListener(this);
        tagsEditText.setTagsWithSpacesEnabled(true);

        LinearLayoutManager linearLayoutManagerWithHorizontal = new LinearLayoutManager(this);
        linearLayoutManagerWithHorizontal.setOrientation(LinearLayoutManager.HORIZONTAL);

        selectedTopics = new ArrayList<>();

        topicListView = (ListView) findViewById(R.id.topic_list);
        topicListView.addHeaderView(headerView);
        topicListView.addFooterView(footerView);
        topics = new ArrayList<>();
        topicAdapter = new TopicListAdapter2(this, topics, topicClickListener);
        topicListView.setAdapter(topicAdapter);

        searchResultList = (ListView) findViewById(R.id.search_result_list);
        searchResults = new ArrayList<>();
        searchAdapter = new TopicItemAdapter(this, searchResults, searchClickListener);
        searchResultList.setAdapter(searchAdapter);
    }

    /**
     * 选取一个话题
     */
    private TopicListAdapter2.TopicClickListener topicClickListener = new TopicListAdapter2.TopicClickListener() {
        // Ignores the click once five topics are selected, and skips a topic whose title is
        // already selected. selectedTopics grows before the title is put into the field, so a tag
        // change reported for it finds a matching entry instead of a surplus tag.
        @Override
        public void onItemClick(View view, int position) {
            //将话题标签加入输入框中
            if (selectedTopics.size() < 5) {
                TopicListVO.Topic topic = topics.get(position);

                boolean hasTopic = false;
                for (int i = 0; i < selectedTopics.size(); i++) {
                    if (selectedTopics.get(i).getTopicTitle().equals(topic.getTopicTitle())) {
                        hasTopic = true;
                        break;
                    }
                }

                if (!hasTopic) {
                    QuestionAddTopicVO.QuestionAddTopic selectedTopic = new QuestionAddTopicVO.QuestionAddTopic();
                    selectedTopic.setId(String.valueOf(topics.get(position).getId()));
                    selectedTopic.setTopicTitle(topics.get(position).getTopicTitle());

                    selectedTopics.add(selectedTopic);
                    tagsEditText.setText(selectedTopic.getTopicTitle());
                }
            } else {
                Toast.makeText(QuestionCreateTopicActivity.this, "最多添加5个话题", Toast.LENGTH_SHORT).show();
            }
        }
    };


    /**
     * 搜索
     */
    private TopicItemAdapter.TopicItemClickListener searchClickListener = new TopicItemAdapter.TopicItemClickListener() {
        // Same rules as the topic click, but rows with an empty title are ignored, and the
        // placeholder row from showSearchResults, whose id is null, is stored with an empty string
        // id.
        @Override
        public void onItemClick(View view, int position) {
            //将话题标签加入输入框中
            if (!TextUtils.isEmpty(searchResults.get(position).getTopicTitle())) {
                if (selectedTopics.size() < 5) {
                    boolean hasTopic = false;
                    for (int i = 0; i < selectedTopics.size(); i++) {
                        if (selectedTopics.get(i).getTopicTitle().equals(searchResults.get(position).getTopicTitle())) {
                            hasTopic = true;
                            break;
                        }
                    }

                    if (!hasTopic) {
                        QuestionAddTopicVO.QuestionAddTopic selectedTopic = new QuestionAddTopicVO.QuestionAddTopic();
                        if (searchResults.get(position).getId() == null) {
                            selectedTopic.setId("");
                        } else {
                            selectedTopic.setId(String.valueOf(searchResults.get(position).getId()));
                        }
                        selectedTopic.setTopicTitle(searchResults.get(position).getTopicTitle());

                        selectedTopics.add(selectedTopic);
                        tagsEditText.setText(selectedTopic.getTopicTitle());
                    }
                } else {
                    Toast.makeText(QuestionCreateTopicActivity.this, "最多添加5个话题", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * 提交
     */
    class SubmitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            try {
                // At least one topic is required before the question is sent.
                if (selectedTopics == null || selectedTopics.size() == 0) {
                    Toast.makeText(QuestionCreateTopicActivity.this, "请选择一个话题", Toast.LENGTH_SHORT).show();
                } else {
                    submitQuestion();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交问题到服务器
     */
    private void submitQuestion() {
        // Builds upload parameters from questionData and selectedTopics. Detail, vehicle and
        // product fields are added only when non-null, while title, the bounty fields and
        // anonymous are always sent.
        String path = ApiUrls.CREATE_QUESTION;

        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", String.valueOf(userId));
        paramsMap.put("title", questionData.getCreateTitle());

        if (questionData.getCreateContext() != null) {
            paramsMap.put("detail", questionData.getCreateContext());
        }

        if (questionData.getCreateVehicleCode() != null) {
            paramsMap.put("vehicleId", questionData.getCreateVehicleCode());
        }

        if (questionData.getCreateVehicleName() != null) {
            paramsMap.put("vehicleName", questionData.getCreateVehicleName());
        }

        if (questionData.getProductId() != null) {
            paramsMap.put("productIds", questionData.getProductId());
        }

        paramsMap.put("bountyCoin", questionData.getCreateCion());
        paramsMap.put("bountyCoinMsg", questionData.getCreateDate());
        paramsMap.put("anonymous", String.valueOf(questionData.isAnonymous()));

        QuestionAddTopicVO topicVO = new QuestionAddTopicVO();
        topicVO.setTopics(selectedTopics);
        // Topics go as one JSON string of a QuestionAddTopicVO wrapping selectedTopics, with
        // string ids and an empty id for placeholder topics.
        paramsMap.put("topics", gson.toJson(topicVO));

        // Each image path becomes a File under its own key, e.g. two images give images_0 and
        // images_1.
        if (questionData.getImgs() != null && questionData.getImgs().size() != 0) {
            for (int i = 0; i < questionData.getImgs().size(); i++) {
                File file = new File(questionData.getImgs().get(i));
                paramsMap.put("images_" + i, file);
            }
        }
        Logger.i(paramsMap.toString());
        RestRequestUpload request = new RestRequestBuilder()
                .method(2)
                .url(path)
                .requestFlag(TAG)
                .clazz(BaseVO.class)
                .params(paramsMap)
                .setContext(this).build();
        // onStart disables the submit button and shows the dialog, and onFinish restores both, so
        // a second tap cannot start another upload while one runs.
        request.uploadFile(new RestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleSubmitResponse((BaseVO) o);
            }

            @Override
            public void onStart() {
                submitButton.setEnabled(false);
                progressDialog.show();
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuestionCreateTopicActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                submitButton.setEnabled(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            // On success, logs an analytics event with the title and then leaves this screen by
            // one of two routes; otherwise the server message is shown as a toast.
            public void handleSubmitResponse(BaseVO baseVO) {
                if (baseVO.isSuccess()) {
                    try {
                        UmengUtil.umengMobclick(QuestionCreateTopicActivity.this,questionData.getCreateTitle(),"wenda_question_create");
                        // Opened from a product detail: broadcasts, finishes this screen and opens
                        // the Q&A screen with the product id and name.
                        if (questionData.isFromDetail()) {
                            Intent intent = new Intent();
                            intent.setAction("velrotia.xmall.wenda.create.from.product");
                            sendBroadcast(intent);
                            finish();

                            Intent intent2 = new Intent(QuestionCreateTopicActivity.this, AskAndAnswerActivity.class);
                            intent2.putExtra("goodsID", questionData.getProductId());
                            intent2.putExtra("productName", questionData.getProductName());
                            startActivity(intent2);
                        } else {
                            // The main screen is looked up by class name at run time; if the class
                            // cannot be found, the exception is only printed, so nothing opens and
                            // no broadcast is sent.
                            Class cls = Class.forName("net.velrotia.xmall.ui.MainActivity");
                            Intent intent = new Intent(QuestionCreateTopicActivity.this, cls);
                            startActivity(intent);

                            Intent intent1 = new Intent();
                            intent1.setAction("velrotia.xmall.wenda.create");
                            sendBroadcast(intent1);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(QuestionCreateTopicActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Fetches the topic list once at startup; on failure a toast is shown and the list stays
     * empty.
     */
    private void loadTopics() {
        String path = ApiUrls.TOPIC_LIST;
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("userId", userId);
        Logger.i(paramsMap.toString());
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
                handleTopicsResponse((TopicListVO) o);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuestionCreateTopicActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {
            }

            public void handleTopicsResponse(TopicListVO response) {
                if (response.isSuccess()) {
                    addTopicList(response.getData());
                } else {
                    Toast.makeText(QuestionCreateTopicActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Appends the server topics to the adapter's list; data.getTopics() must be non-null, since
     * addAll throws on null.
     */
    private void addTopicList(TopicListVO.TopicListData data) {
        topics.addAll(data.getTopics());
        topicAdapter.notifyDataSetChanged();
    }

    /**
     * Sends one request per call; replies can arrive out of order, so each callback keeps its own
     * query to compare with searchKeyword.
     */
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
        Logger.i(paramsMap.toString());
        request.request(new RestCallback() {
            @Override
            public void onSuccess(Object o) {
                // Example: typing "ca" then "cam" sends two requests; if the "ca" reply arrives
                // last it is dropped.
                if (query.equals(searchKeyword)) {
                    handleSearchResponse((TopicListVO) o);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuestionCreateTopicActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objects) {

            }

            public void handleSearchResponse(TopicListVO response) {
                if (response.isSuccess()) {
                    try {
                        showSearchResults(response.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(QuestionCreateTopicActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Puts the server results into the results list. If no result's title equals the keyword
     * exactly (case-sensitive), a placeholder with a null id and the keyword as title is put
     * first, so a new topic can be picked. The keyword checked is the current one, which matches
     * the one the request was sent with.
     */
    private void showSearchResults(TopicListVO.TopicListData data) {
        List<TopicListVO.Topic> topics = data.getTopics();

        boolean isMatched = false;
        if (topics != null && topics.size() != 0) {
            //判断输入的话题是否在查询结果中，如果不在，添加到列表开头
            for (int i = 0; i < topics.size(); i++) {
                TopicListVO.Topic topic = topics.get(i);
                if (searchKeyword.equals(topic.getTopicTitle())) {
                    isMatched = true;
                    break;
                }
            }
        }

        // A null result list is replaced so the placeholder can be added, e.g. no results for
        // "cam" yields one row titled "cam".
        if (!isMatched) {
            if (topics == null) {
                topics = new ArrayList<>();
            }
            TopicListVO.Topic topic = new TopicListVO.Topic();
            topic.setId(null);
            topic.setTopicTitle(searchKeyword);
            topics.add(0, topic);
        }

        // An empty keyword leaves the shown results as they were.
        if (!TextUtils.isEmpty(searchKeyword)) {
            searchResults.clear();
            searchResults.addAll(topics);
            searchAdapter.notifyDataSetChanged();
        }
    }
}
