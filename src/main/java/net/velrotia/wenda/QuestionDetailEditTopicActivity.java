/*
 * Lets the user change the topics attached to one question and send the new set back. The topics
 * passed in through the intent seed both the tag field and selectedTopics, which must stay
 * index-aligned with the tags because onTagsChanged matches them by position. Typing in the tag
 * field goes through onSearchTextChanged to a search request. Its reply fills topicSuggestions,
 * and the typed text is offered as a new topic when no result matches it exactly. Tapping a
 * suggestion appends it to selectedTopics, and the submit button posts that list as JSON and
 * closes the screen with an answerIsSuccess flag.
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
import net.velrotia.wenda.adapter.TopicItemAdapter;
import net.velrotia.wenda.bean.QuestionAddTopicVO;
import net.velrotia.wenda.bean.QuestionDetailTopicsVO;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.BaseVO;
import net.velrotia.wenda.vo.QuestionListVO;
import net.velrotia.wenda.vo.TopicListVO;
import net.velrotia.wenda.widget.TagsEditText;

public class QuestionDetailEditTopicActivity extends BaseActivity
        implements TagsEditText.TagsListener {

    private static final String TAG = QuestionDetailEditTopicActivity.class
            .getSimpleName();
    public static final String NEWLINE = "\n";
    private static final String SPACE = " ";
    /**
     * Holds the question id and the starting topics, read from the "topics" intent extra.
     * initViews dereferences it, so a missing extra throws inside setup.
     */
    private QuestionDetailTopicsVO topicsVO;
    private TopicItemAdapter topicAdapter;
    /**
     * Sent as "userId" with every request and filled from the "wendaId" preference in initViews,
     * with 0 passed as the fallback.
     */
    private int userId;
    /**
     * Topics to be submitted, in the same order as the tags in tagsEditText. Ids are kept as
     * strings, and a topic typed by the user rather than found by search has the id "".
     */
    private List<QuestionAddTopicVO.QuestionAddTopic> selectedTopics;
    private List<TopicListVO.Topic> topicSuggestions;
    private TagsEditText tagsEditText;
    private Button submitButton;
    private ProgressDialog progressDialog;
    private ListView topicListView;
    private Gson gson;
    /**
     * Last non-empty search text after committed tags are stripped and a trailing space or newline
     * is trimmed. showTopicSuggestions and the stale-reply check in loadTopicSuggestions both
     * compare against it.
     */
    private String currentTagText;
    /**
     * Adds the tapped suggestion only if its title is non-empty, fewer than five topics are
     * chosen, and no selected topic has an equal, case-sensitive title. A suggestion with a null
     * id, such as the typed-text entry from showTopicSuggestions, is stored with id "". Example:
     * with "Java" and "Kotlin" selected, tapping "Java" does nothing, while tapping "Gradle" makes
     * three topics and passes "Gradle" to tagsEditText.setText.
     */
    private TopicItemAdapter.TopicItemClickListener itemClickListener = new TopicItemAdapter.TopicItemClickListener() {
        @Override
        public void onItemClick(View view, int position) {
            if (!TextUtils
                    .isEmpty(topicSuggestions.get(position).getTopicTitle())) {
                if (selectedTopics.size() < 5) {
                    boolean isRepeat = false;
                    for (int j = 0; j < selectedTopics.size(); j++) {
                        if (selectedTopics.get(j).getTopicTitle()
                                .equals(topicSuggestions.get(position).getTopicTitle())) {
                            isRepeat = true;
                            break;
                        }
                    }
                    if (!isRepeat) {
                        QuestionAddTopicVO.QuestionAddTopic question = new QuestionAddTopicVO.QuestionAddTopic();;
                        if (topicSuggestions.get(position).getId() == null) {
                            question.setId("");
                        } else {
                            question.setId(String.valueOf(topicSuggestions.get(position).getId()));
                        }
                        question.setTopicTitle(topicSuggestions.get(
                                position).getTopicTitle());
                        selectedTopics.add(question);
                        tagsEditText.setText(question.getTopicTitle());
                    }

                } else {
                    Toast.makeText(QuestionDetailEditTopicActivity.this, "最多添加5个话题", Toast.LENGTH_SHORT).show();
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail_edit_topic);
        // Any exception from setup, such as one caused by a missing "topics" extra, is only
        // printed. The remaining setup lines are then skipped, so later views get no listeners.
        try {
            bindBackButton();
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        if (userId == 0) {
            userId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("请稍后..");
        gson = new Gson();
        topicsVO = (QuestionDetailTopicsVO) getIntent().getSerializableExtra(
                "topics");
        selectedTopics = new ArrayList<QuestionAddTopicVO.QuestionAddTopic>();
        tagsEditText = (TagsEditText) findViewById(R.id.tags_edit_text);
        tagsEditText.setHint("请选择/输入话题");
        tagsEditText.setTagsListener(this);
        tagsEditText.setTagsWithSpacesEnabled(true);
        topicListView = (ListView) findViewById(R.id.topic_list);
        topicSuggestions = new ArrayList<TopicListVO.Topic>();
        topicAdapter = new TopicItemAdapter(this, topicSuggestions, itemClickListener);
        topicListView.setAdapter(topicAdapter);
        List<QuestionListVO.Topics> topicsList = topicsVO.getTopicsList();
        // all holds the tag titles at the same indices as selectedTopics, and onTagsChanged relies
        // on this when it removes topics by position.
        String[] all = new String[topicsList.size()];
        for (int i = 0; i < topicsList.size(); i++) {
            QuestionListVO.Topics topic = topicsList.get(i);
            QuestionAddTopicVO.QuestionAddTopic question = new QuestionAddTopicVO.QuestionAddTopic();;
            question.setId(String.valueOf(topic.getId()));
            question.setTopicTitle(topic.getTopicTitle());
            all[i] = topic.getTopicTitle();
            selectedTopics.add(question);
        }
        tagsEditText.setTags(all);
        submitButton = (Button) findViewById(R.id.submit);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedTopics == null || selectedTopics.size() == 0) {
                    Toast.makeText(QuestionDetailEditTopicActivity.this, "请选择一个话题", Toast.LENGTH_SHORT).show();
                    return;
                }
                submitTopics();
            }
        });
    }

    /**
     * Wraps the whole selectedTopics list in a QuestionAddTopicVO, serializes it with Gson into
     * one string under "topics", and posts it with userId to the edit URL filled with the question
     * id.
     */
    private void submitTopics() {
        String urlTemplate = ApiUrls.QUESTION_TOPICS_EDIT_URL;
        String url = String.format(urlTemplate, topicsVO.getQuestionId());
        Map<String, Object> params = new HashMap<>();
        QuestionAddTopicVO questionAddTopicVO = new QuestionAddTopicVO();
        questionAddTopicVO.setTopics(selectedTopics);
        String jsonStr = gson.toJson(questionAddTopicVO);
        params.put("topics", jsonStr);
        params.put("userId", userId);
        RestRequest baseVO = new RestRequest.Builder<>().url(url).method(2).clazz(BaseVO.class).params(params).flag(TAG).setContext(this).build();
        Logger.i(params.toString());
        baseVO.request(new RestCallback<BaseVO>() {
            @Override
            public void onSuccess(BaseVO result) {
                handleResult(result);
            }

            @Override
            public void onStart() {
                // The button stays disabled until onFinish, so repeated taps cannot send a second
                // edit while one is running.
                submitButton.setEnabled(false);
                progressDialog.show();
            }

            @Override
            public void onFinish(Object... params) {
                submitButton.setEnabled(true);
                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(QuestionDetailEditTopicActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();


            }

            public void handleResult(BaseVO result) {
                if (result.isSuccess()) {
                    Toast.makeText(QuestionDetailEditTopicActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent();
                    intent.putExtra("answerIsSuccess", true);
                    // The result code is 0 here and on back alike, so the caller can tell the
                    // outcomes apart only by the answerIsSuccess extra.
                    setResult(0, intent);
                    finish();
                } else {
                    Toast.makeText(QuestionDetailEditTopicActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Keeps the two lists the same length. Removed tags drop the selected topics at their
     * positions. A tag that did not come from a suggestion is removed from the list passed
     * in.
     */
    @Override
    public void onTagsChanged(List<String> strings) {
        // Each pass removes one topic. Example: with topics A, B, C and tags A, C, i stops at 1
        // because "C" differs from "B", so B is removed. If the last tag was removed, every tag
        // matches, i reaches strings.size(), and the last topic is removed.
        while (strings.size() < selectedTopics.size()) {
            int i = 0;
            while (i < strings.size() && strings.get(i).equals(selectedTopics.get(i).getTopicTitle())) {
                i++;
            }
            selectedTopics.remove(i);
        }
        if (strings.size() > selectedTopics.size()) {
            strings.remove(strings.get(strings.size() - 1));
        }
    }

    @Override
    public void onTagsCleared() {

    }

    @Override
    public void onSearchTextChanged(String s) {
        // Committed tags are stripped first so that only the text still being typed is searched.
        s = stripTagText(s);
        // A trailing newline or space ends a word. It is cut off and the rest trimmed, so "kot "
        // searches for "kot". Text that is only a newline falls through to clearing and hiding the
        // list.
        boolean isEnded = !TextUtils.isEmpty(s) && !s.equals(NEWLINE)
                && (s.endsWith(NEWLINE) || s.endsWith(SPACE));

        if (isEnded) {
            s = s.substring(0, s.length() - 1).trim();
        }

        if (!TextUtils.isEmpty(s) && !s.equals(NEWLINE)) {
            currentTagText = s;
            loadTopicSuggestions(currentTagText);
            topicListView.setVisibility(View.VISIBLE);
        } else {
            topicSuggestions.clear();
            topicAdapter.notifyDataSetChanged();
            topicListView.setVisibility(View.GONE);
        }

    }

    /**
     * Joins the texts of the selected tags, each followed by a space, and removes that string from
     * text. Example: tags "Java" and "Android" give "Java Android " (13 characters), so "Java
     * Android kot" becomes "kot". Text no longer than that string returns "", which hides the
     * suggestion list.
     */
    private String stripTagText(String text) {
        StringBuilder sbuilder = new StringBuilder();

        for (TagsEditText.Tag tag : tagsEditText.getTags()) {
            if (tag.isSelected()) {
                sbuilder.append(tag.getText()).append(SPACE);
            }
        }
        int textLength = sbuilder.toString().length();
        if (text.length() <= textLength) {
            return "";
        }
        return text.replace(sbuilder.toString(), "");
    }

    /**
     * One request is sent per text change. A reply is shown only while the title it carried is
     * still currentTagText.
     */
    private void loadTopicSuggestions(final String title) {
        String url = ApiUrls.TOPIC_SEARCH_URL;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("topicTitle", title);
        RestRequest topicListVO = new RestRequest.Builder<>().url(url).method(2).clazz(TopicListVO.class).params(params).flag(TAG).setContext(this).build();
        Logger.i(params.toString());
        topicListVO.request(new RestCallback<TopicListVO>() {
            @Override
            public void onSuccess(TopicListVO result) {
                if (title.equals(currentTagText)) {
                    handleSuggestions(result);
                }
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(Object... params) {
            }

            @Override
            public void onFailure(Exception e) {
                // Failures show their message even when the title is no longer current, because
                // only onSuccess checks it.
                Toast.makeText(QuestionDetailEditTopicActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            public void handleSuggestions(TopicListVO topicListVO) {
                if (topicListVO.isSuccess()) {
                    // Failures while showing the list are only logged, and the previous
                    // suggestions stay. A response with no topic list still offers the typed
                    // text.
                    try {
                        showTopicSuggestions(topicListVO.getData());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    Toast.makeText(QuestionDetailEditTopicActivity.this, topicListVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * When no returned title equals currentTagText exactly, a topic with a null id and the typed
     * text is put first, so the typed text can be picked as a new topic. Example: typing "kot"
     * with results ["kotlin"] shows ["kot", "kotlin"], while typing "kotlin" shows only the
     * results. A null topic list becomes a one-item list.
     */
    private void showTopicSuggestions(TopicListVO.TopicListData vo) {
        List<TopicListVO.Topic> topics = vo.getTopics();
        boolean isHave = false;
        if (topics != null && topics.size() != 0) {
            for (int i = 0; i < topics.size(); i++) {
                TopicListVO.Topic topic = topics.get(i);
                if (currentTagText.equals(topic.getTopicTitle())) {
                    isHave = true;
                    break;
                }
            }
        }

        if (!isHave) {
            TopicListVO.Topic topic = new TopicListVO.Topic();
            topic.setId(null);
            topic.setTopicTitle(currentTagText);
            if (topics == null) {
                topics = new ArrayList<TopicListVO.Topic>();
            }
            topics.add(0, topic);
        }
        // The response's own list is modified above. topicSuggestions is then refilled in place,
        // so the adapter keeps the same list object.
        if (!TextUtils.isEmpty(currentTagText)) {
            topicSuggestions.clear();
            topicSuggestions.addAll(topics);
            topicAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void bindBackButton() {
        // Back, from the header button or the device key, returns answerIsSuccess false so the
        // caller sees that no change was submitted.
        ImageButton backButton = (ImageButton) findViewById(R.id.question_detail_topics_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("answerIsSuccess", false);
                setResult(0, intent);
                finish();
            }
        });
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent intent = new Intent();
            intent.putExtra("answerIsSuccess", false);
            setResult(0, intent);
            finish();
        }
        // False is returned for every key, back included, after the result has been set.
        return false;
    }
}
