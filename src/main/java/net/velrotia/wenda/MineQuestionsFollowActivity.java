/*
 * Shows a paged list of followed questions for the user named by the userId extra, requested
 * together with the signed-in id from preferences. initViews builds the list and requests page 1.
 * Reaching the bottom requests the page held in the pageNo field, and showQuestions appends each
 * page and advances pageNo. Tapping a row opens QuestionDetailActivity with that question's id.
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

public class MineQuestionsFollowActivity extends BaseActivity {

	private static final String TAG = MineQuestionsActivity.class
			.getSimpleName();

	private QuestionStatsAdapter questionAdapter;
	private DropDownListView questionList;
	
	private List<QuestionListVO.Question> questions;
	/**
	 * Next page to fetch. It starts at 1 and rises only after a page is shown, so after a failure
	 * the bottom listener asks for the same page again.
	 */
	private int pageNo = 1;
	private int userId;
	/**
	 * Target user id from the intent extra userId; it is null when the extra is missing.
	 */
	private String targetUserId;

	private LinearLayout emptyView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_question_follow_list);
		initBackButton();
		initViews();
	}

	private void initViews() {
		// userId starts at 0, so it is always read from preferences here.
		if (userId == 0)
			userId = PrefsUtil.getPrefInt(this, "wendaId", 0);
		
		targetUserId = getIntent().getStringExtra("userId");
		
		questions = new ArrayList<QuestionListVO.Question>();

		questionList = (DropDownListView) findViewById(R.id.questionFollowList);
		questionAdapter = new QuestionStatsAdapter(this, questions);
		questionList.setAdapter(questionAdapter);
		questionList.setOnBottomListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loadFollowQuestions(pageNo);
			}
		});
		questionList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				Intent intent = new Intent(MineQuestionsFollowActivity.this,
						QuestionDetailActivity.class);
				// The row position is used as an index into questions, the list the adapter shows.
				intent.putExtra("questionId", questions.get(arg2).getId());
				startActivity(intent);
			}
		});
		
		emptyView = (LinearLayout) findViewById(R.id.emptyView);

		loadFollowQuestions(pageNo);
	}

	/**
	 * The pageNo parameter shadows the field: the request sends the parameter, while showQuestions
	 * reads and raises the field.
	 */
	private void loadFollowQuestions(final int pageNo) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);
		params.put("pageNo", pageNo);

		String url = String.format(ApiUrls.FOLLOW_QUESTIONS, userId,
				targetUserId);

		RestRequest restRequest = new RestRequest.Builder()
				.url(url)
				.method(2)
				.params(params)
				.clazz(QuestionListVO.class)
				.flag(TAG)
				.setContext(this)
				.build();
		Logger.i(params.toString());
		restRequest.request(new RestCallback() {
			@Override
			public void onSuccess(Object result) {
				QuestionListVO vo = (QuestionListVO) result;
				handleResponse(vo);
			}

			@Override
			public void onStart() {

			}

			@Override
			public void onFinish(Object... params) {

			}

			public void handleResponse(QuestionListVO vo) {
				if (vo.isSuccess()) {
					QuestionListVO.QuestionListData data = vo.getData();
					showQuestions(data);
				} else {
					Toast.makeText(MineQuestionsFollowActivity.this, vo.getMsg(),
							Toast.LENGTH_SHORT).show();
					// onLoadComplete runs on every outcome, in showQuestions on success and here
					// otherwise, so the list can load again.
					questionList.onLoadComplete();
				}
			}

			@Override
			public void onFailure(java.lang.Exception e) {
				Toast.makeText(MineQuestionsFollowActivity.this, e.getMessage(),
						Toast.LENGTH_SHORT).show();
				questionList.onLoadComplete();
			}

		});
	}

	private void showQuestions(QuestionListVO.QuestionListData data) {
		// Page 1 replaces the list, and an empty first page swaps the list for emptyView. Later
		// pages only append.
		if (pageNo == 1) {
			questions.clear();
			if (data.getQuestions() == null || data.getQuestions().size() == 0) {
				emptyView.setVisibility(View.VISIBLE);
				questionList.setVisibility(View.GONE);
			}
		}

		if (data.getQuestions() != null) {
			questions.addAll(data.getQuestions());
		}
		questionAdapter.notifyDataSetChanged();
		// isHasNext decides whether reaching the bottom loads another page.
		questionList.setHasMore(data.isHasNext());
		questionList.onLoadComplete();
		// Example: once page 1 is shown, pageNo is 2, which the bottom listener requests next.
		pageNo++;
	}

}
