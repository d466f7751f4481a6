/*
 * Shows a paged list of questions matching the keywords passed in the launching intent, and opens
 * a question's detail screen when a row is tapped. The first page loads from initViews, and each
 * later page loads when the list reports reaching its bottom. The pageNo field is shared state:
 * showQuestions reads it to decide whether to clear the list, then advances it after each
 * successful page.
 */
package net.velrotia.wenda;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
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
import net.velrotia.wenda.adapter.QuestionStatsAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.QuestionListVO;
import net.velrotia.wenda.widget.DropDownListView;

public class QuestionSearchResultActivity extends BaseActivity {

	private static final String TAG = QuestionSearchResultActivity.class.getSimpleName();

	private DropDownListView listView;
	private LinearLayout emptyView;

	/**
	 * Next page to request. It starts at 1 and is advanced only by showQuestions, so after a
	 * failed or unsuccessful response the next bottom reach asks for the same page again.
	 */
	private int pageNo = 1;

	private List<QuestionListVO.Question> questions;
	private QuestionStatsAdapter adapter;

	private int wendaId;
	private String keywords;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.question_search_result);
		initTitleBar();
		initViews();
	}

	private void initViews() {
		// Fields start at 0, so on first creation the id always comes from the "wendaId"
		// preference, which also defaults to 0.
		if (wendaId == 0) {
			wendaId = PrefsUtil.getPrefInt(this, "wendaId", 0);
		}
		// getStringExtra returns null when the "key" extra is absent, and that null is then put
		// into the request params.
		keywords = getIntent().getStringExtra("key");
		questions = new ArrayList<>();
		listView = (DropDownListView) findViewById(R.id.QUESTION_LIST);
		adapter = new QuestionStatsAdapter(this, questions);
		listView.setAdapter(adapter);
		listView.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Passes the current field value; loadQuestions names its parameter pageNo too, so
				// inside it the name means this argument, not the field.
				loadQuestions(pageNo);
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(QuestionSearchResultActivity.this, QuestionDetailActivity.class);
				// The click position is used directly as an index into questions, the same list
				// the adapter displays.
				intent.putExtra("questionId", questions.get(position).getId());
				startActivity(intent);
			}
		});
		emptyView = (LinearLayout) findViewById(R.id.EMPTY_VIEW);
		loadQuestions(pageNo);
	}

	/**
	 * Only the parameter goes into the request; the field of the same name is left untouched here
	 * and is changed later by showQuestions.
	 */
	private void loadQuestions(final int pageNo) {
		Map<String, Object> params = new HashMap<>();
		params.put("userId", wendaId);
		params.put("pageNo", pageNo);
		params.put("keywords", keywords);

		RestRequest request = new RestRequest.Builder<QuestionListVO>()
				.url(ApiUrls.SEARCH_QUESTIONS)
				.method(2)
				.params(params)
				.clazz(QuestionListVO.class)
				.flag(TAG)
				.setContext(this)
				.build();
		Logger.i(params.toString());
		request.request(new RestCallback<QuestionListVO>() {
			@Override
			public void onSuccess(QuestionListVO responseData) {
				handleResponse(responseData);
			}

			@Override
			public void onStart() {
				//NO-OP
			}

			@Override
			public void onFinish(Object... fuzzy) {
				listView.onBottomComplete();
			}

			@Override
			public void onFailure(Exception e) {
				Toast.makeText(QuestionSearchResultActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
			}

			// Called from onSuccess; a response flagged as unsuccessful shows the server's msg
			// instead of changing the list.
			public void handleResponse(QuestionListVO responseData) {
				if (responseData.isSuccess()) {
					showQuestions(responseData.getData());
				} else {
					Toast.makeText(QuestionSearchResultActivity.this, responseData.getMsg(), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	/**
	 * Example: on page 1 the list is cleared and filled, and pageNo becomes 2; the next bottom
	 * reach requests page 2, and those rows are appended without clearing.
	 */
	private void showQuestions(QuestionListVO.QuestionListData data) {
		if (pageNo == 1) {
			questions.clear();
			// A first page with a null or empty question list swaps the list out for the empty
			// view.
			if (data.getQuestions() == null || data.getQuestions().size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
			}
		}
		if (data.getQuestions() != null) {
			questions.addAll(data.getQuestions());
		}
		adapter.notifyDataSetChanged();
		// hasNext tells the list whether further bottom reaches should keep asking for pages.
		listView.setHasMore(data.isHasNext());
		listView.onBottomComplete();
		pageNo++;
	}
}
