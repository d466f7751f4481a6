/*
 * Loads in one request the topics of the user named by the userId extra, using the signed-in id
 * from preferences, and shows them in a plain list with no paging. A loading view replaces the
 * list during the first request, and an empty reply shows emptyView instead. Tapping a row opens
 * TopicDetailActivity with that topic's id.
 */
package net.velrotia.wenda;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.adapter.TopicListAdapter;
import net.velrotia.wenda.api.ApiUrls;
import net.velrotia.wenda.util.PrefsUtil;
import net.velrotia.wenda.vo.TopicListVO;

public class MineTopicsActivity extends BaseActivity {

	private static final String TAG = MineTopicsActivity.class.getSimpleName();

	private ListView topicListView;
	private TopicListAdapter topicAdapter;

	private List<TopicListVO.Topic> topics;
	private int userId;
	private String targetUserId;

	private LinearLayout loadingView;
	private LinearLayout emptyView;
	
	/**
	 * True until the first successful reply; only while it is true does onStart hide the list
	 * behind the loading view.
	 */
	private boolean firstLoad = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic_list);
		initBackButton();
		initViews();
		// Must run after initViews, which creates the list, the adapter and the views the
		// callbacks touch.
		loadTopics();
	}

	private void initViews() {
		// userId starts at 0, so it is always read from preferences here.
		if (userId == 0)
			userId = PrefsUtil.getPrefInt(this, "wendaId", 0);
		
		targetUserId = getIntent().getStringExtra("userId");

		topics = new ArrayList<TopicListVO.Topic>();

		topicListView = (ListView) findViewById(R.id.topicListView);
		topicAdapter = new TopicListAdapter(this, topics);
		topicListView.setAdapter(topicAdapter);
		loadingView = (LinearLayout) findViewById(R.id.loadingView);
		
		topicListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(MineTopicsActivity.this,
						TopicDetailActivity.class);
				// The id is passed as a string under the key topticId, and the row comes from the
				// adapter's getTopic rather than the topics field.
				intent.putExtra("topticId",
						String.valueOf(topicAdapter.getTopic(position).getId()));
				startActivity(intent);
			}
		});
		
		emptyView = (LinearLayout) findViewById(R.id.emptyView);
	}

	private void loadTopics() {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("userId", userId);

		String url = String.format(ApiUrls.USER_TOPICS, userId, targetUserId);

		RestRequest restRequest = new RestRequest.Builder().url(url)
				.method(2).params(params).clazz(TopicListVO.class).flag(TAG)
				.setContext(this).build();
		Logger.i(params.toString());
		restRequest.request(new RestCallback() {
			@Override
			public void onSuccess(Object result) {
				TopicListVO vo = (TopicListVO) result;
				handleResponse(vo);
			}

			@Override
			public void onStart() {
				if (firstLoad) {
					loadingView.setVisibility(View.VISIBLE);
					topicListView.setVisibility(View.GONE);
				}
			}

			@Override
			public void onFinish(Object... params) {
				// Undoes onStart: whenever the list is hidden when this runs, the loading view is
				// hidden and the list shown again.
				if (topicListView.getVisibility() == View.GONE) {
					loadingView.setVisibility(View.GONE);
					topicListView.setVisibility(View.VISIBLE);
				}
			}

			public void handleResponse(TopicListVO vo) {
				if (vo.isSuccess()) {
					TopicListVO.TopicListData data = vo.getData();
					showTopics(data);
					// firstLoad is cleared only on a successful reply, so after a failure the next
					// request shows the loading view again.
					if (firstLoad) {
						firstLoad = false;
					}
				} else {
					Toast
							.makeText(MineTopicsActivity.this, vo.getMsg(),
									Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void onFailure(java.lang.Exception e) {
				// Shows a fixed string resource rather than the exception message.
				Toast.makeText(MineTopicsActivity.this,
						R.string.request_failed, Toast.LENGTH_SHORT)
						.show();
			}

		});
	}

	private void showTopics(TopicListVO.TopicListData data) {
		// A non-empty reply replaces the whole list; a null or empty one shows emptyView and hides
		// the list, leaving any earlier rows in place.
		if (data.getTopics() != null && data.getTopics().size() != 0) {
			topics.clear();
			topics.addAll(data.getTopics());
			topicAdapter.notifyDataSetChanged();
		} else {
			emptyView.setVisibility(View.VISIBLE);
			topicListView.setVisibility(View.GONE);
		}
	}

}
