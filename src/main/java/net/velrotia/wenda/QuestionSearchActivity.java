/*
 * Searches questions as the user types and opens either a chosen question or a full result screen.
 * Every non-empty change to the search box posts the text as keywords with userId, and the reply
 * fills the list under the box; clearing the box empties that list. Tapping a row opens
 * QuestionDetailActivity with that question's id. The keyboard's search action or the search icon
 * opens QuestionSearchResultActivity with the trimmed text. The clear button empties the box and
 * is shown only while it holds text.
 */
package net.velrotia.wenda;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.QuestionTitleAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.QuestionListVO;

public class QuestionSearchActivity extends BaseActivity {

    private static final String TAG = QuestionSearchActivity.class
            .getSimpleName();
    private EditText searchInput;
    private ListView resultListView;
    private List<QuestionListVO.Question> questionResults;
    private QuestionTitleAdapter resultAdapter;
    private TextView searchButton;
    /**
     * Sent as "userId" with each live search and filled from the "wendaId" preference, with 0 as
     * the fallback.
     */
    private int userId;
    private ImageButton clearButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_search);
        bindBackButton();
        // Setup errors are only printed, and the rest of initViews is then skipped. bindBackButton
        // runs outside this guard.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void initViews() {
        if (userId == 0) {
            userId = PrefsUtil.getPrefInt(this, "wendaId", 0);
        }
        clearButton = (ImageButton) findViewById(R.id.clear_button);
        clearButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting empty text fires onTextChanged, which empties the result list, and
                // afterTextChanged, which hides this button.
                searchInput.setText("");
            }
        });
        questionResults = new ArrayList<QuestionListVO.Question>();
        resultListView = (ListView) findViewById(R.id.question_result_listview);
        resultAdapter = new QuestionTitleAdapter(this, questionResults);
        resultListView.setAdapter(resultAdapter);
        resultListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The id is read through the adapter, so it belongs to the row currently shown.
                // Any error while opening the screen is only printed.
                try {
                    Intent intent = new Intent(
                            QuestionSearchActivity.this,
                            QuestionDetailActivity.class);
                    intent.putExtra("questionId", resultAdapter
                            .getQuestion(position).getId());
                    QuestionSearchActivity.this.startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        searchInput = (EditText) findViewById(R.id.search_editText);
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A request goes out for every change. A reply replaces the list only if the box
                // still holds the text it was requested for.
                if (!TextUtils.isEmpty(s.toString())) {
                    searchQuestions(s.toString());
                } else {
                    // A fresh empty list is handed to the adapter instead of clearing
                    // questionResults.
                    resultAdapter.setQuestions(new ArrayList<QuestionListVO.Question>());
                    resultAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action starts a full search, and false is returned in every
                // case.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                }
                return false;
            }
        });

        searchButton = (TextView) findViewById(R.id.search_icon);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });
    }

    /**
     * The trimmed text must be non-empty. Text of only spaces shows the prompt toast instead of
     * opening the result screen, and the live list is left as it is.
     */
    private void performSearch() {
        String key = searchInput.getText().toString().trim();
        if (key != null && key.length() > 0) {
            Intent intent = new Intent(QuestionSearchActivity.this,
                    QuestionSearchResultActivity.class);
            intent.putExtra("key", key);
            QuestionSearchActivity.this.startActivity(intent);
        } else {
            Toast.makeText(this, "请输入搜索内容", Toast.LENGTH_SHORT).show();
        }
    }

    private void searchQuestions(final String keyword) {
        String url = ApiUrls.QUESTION_SEARCH_URL;
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("keywords", keyword);
        RestRequest m = new RestRequest.Builder<>().url(url).method(2).params(params).clazz(QuestionListVO.class).flag(TAG).setContext(this).build();
        Logger.i(params.toString());
        m.request(new RestCallback<QuestionListVO>() {
            @Override
            public void onSuccess(QuestionListVO result) {
                if (!keyword.equals(searchInput.getText().toString())) {
                    return;
                }
                handleResult(result);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onFinish(Object... params) {
            }

            @Override
            public void onFailure(Exception e) {
                // Failures show a toast even for an outdated keyword, because only onSuccess
                // compares it with the box.
                Toast.makeText(QuestionSearchActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            private void handleResult(QuestionListVO result) {
                if (result.isSuccess()) {
                    showResults(result.getData());
                } else {
                    Toast.makeText(QuestionSearchActivity.this, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Gives the reply's question list to the adapter, replacing whatever was shown before.
     */
    private void showResults(QuestionListVO.QuestionListData vo) {
        resultAdapter.setQuestions(vo.getQuestions());
        resultAdapter.notifyDataSetChanged();
    }
}
