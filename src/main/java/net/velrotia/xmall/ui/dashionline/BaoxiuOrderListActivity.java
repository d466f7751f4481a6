/*
 * Shows a paged list of orders for the stored user, fetched from one REST endpoint.
 * Pull-to-refresh and tapping the empty-state layout both reset to page 1, and reaching the bottom
 * of the list requests the next page. The shared pageNo field holds the page that will be
 * requested next, and updataData advances it only after a response is applied. Each request
 * remembers its own page, so a success reply whose page no longer matches pageNo is dropped.
 */
package net.velrotia.xmall.ui.dashionline;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.adapter.BaoxiuOrderListAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaoxiuOrderVO;

/**
 * 带师在线订单列表
 */
public class BaoxiuOrderListActivity extends BaseActivity {
	private static final String TAG = BaoxiuOrderListActivity.class.getSimpleName();
	private DropDownListView baoxiuOrderList;
	private BaoxiuOrderListAdapter baoxiuOrderListAdapter;
	private Context context;
	private Long userId;
	private List<BaoxiuOrderVO.DataBean> dataBeens;
	/**
	 * Next page to request. It starts at 1, is reset to 1 by refresh or the empty layout, and is
	 * incremented at the end of updataData.
	 */
	private int pageNo = 1;
	private SwipeRefreshLayout swipeRefreshLayout;
	private RelativeLayout loadingLayout;
	/**
	 * Stays true until the first applied response. While it is true, onStart hides the swipe
	 * layout and shows the full-screen loading layout instead.
	 */
	private boolean isFirst = true;
	private LinearLayout noDateLLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baoxiu_order_list);
		initBackBtn();
		initUI();
	}

	private void initUI() {
		context = this;
		Long userId2 = PreferenceUtil.getInstance(context).getUserId();
		userId = userId2;
		dataBeens = new ArrayList<>();
		baoxiuOrderList = (DropDownListView) findViewById(R.id.baoxiuOrderList);
		loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
		baoxiuOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Passes the order at the tapped position under the key "item". The adapter was
				// built on this same dataBeens list.
				ActivityLauncher.start(BaoxiuOrderDetailActivity.class, new Object[]{"item",dataBeens.get(position)});
			}
		});
		baoxiuOrderList.setOnBottomListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// pageNo already holds the following page here, because updataData incremented it
				// after the previous load.
				getData(pageNo);
			}
		});


		baoxiuOrderListAdapter = new BaoxiuOrderListAdapter(context, dataBeens);
		baoxiuOrderList.setAdapter(baoxiuOrderListAdapter);

		swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
		swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

		swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Resetting before the request makes updataData clear the old rows, and it causes
				// any pending reply for a later page to be ignored.
				pageNo = 1;
				getData(pageNo);
			}
		});

		noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);

		noDateLLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pageNo = 1;
				getData(pageNo);
			}
		});

		getData(pageNo);
	}

	private void getData(int pn) {
		Map<String, Object> map = new HashMap<>();
		map.put("memberUserId", String.valueOf(userId));
		map.put("pageNo", String.valueOf(pn));
		// Captured so the callback can tell which page it answers. Example: page 3 is pending when
		// the user refreshes; pageNo becomes 1, so the page-3 reply fails 3 != 1 and is discarded.
		final int requestedPage = pn;
		new RestRequest.Builder<BaoxiuOrderVO>()
				.url("https://www.mall.example/api/repairOrder/list.jhtml").method(2)
				.params(map)
				.clazz(BaoxiuOrderVO.class).flag(TAG).setContext(context)
				.build()
				.request(new RestCallback<BaoxiuOrderVO>() {
					@Override
					public void onStart() {
						if (isFirst) {
							swipeRefreshLayout.setVisibility(View.GONE);
							loadingLayout.setVisibility(View.VISIBLE);
						}
					}

					@Override
					public void onFinish(Object... arg) {
					}

					@Override
					public void onSuccess(BaoxiuOrderVO vo) {
						if (requestedPage != pageNo) {
							return;
						}
						stopLoading();
						if (vo.isSuccess()) {
							updataData(vo);
						} else {
							Toast.makeText(context, vo.getMsg(),
									Toast.LENGTH_SHORT).show();
						}
					}

					@Override
					public void onFailure(Exception ex) {
						stopLoading();
						Toast.makeText(context, ex.getMessage(),
								Toast.LENGTH_SHORT).show();

					}
				});
	}

	private void stopLoading() {
		// Handles both indicators: the first-load overlay and the pull-to-refresh spinner.
		if (loadingLayout.getVisibility() == View.VISIBLE) {
			swipeRefreshLayout.setVisibility(View.VISIBLE);
			loadingLayout.setVisibility(View.GONE);
		}
		if (swipeRefreshLayout.isRefreshing()) {
			swipeRefreshLayout.setRefreshing(false);
		}
	}

	private void updataData(BaoxiuOrderVO vo) {
		// Page 1 replaces the list. A null or empty page shows the empty-state layout and hides
		// the list.
		if (pageNo == 1) {
			dataBeens.clear();
			if (vo.getData() == null || vo.getData().size() == 0) {
				noDateLLayout.setVisibility(View.VISIBLE);
				swipeRefreshLayout.setVisibility(View.GONE);
			} else {
				noDateLLayout.setVisibility(View.GONE);
				swipeRefreshLayout.setVisibility(View.VISIBLE);
			}
		}
		if (vo.getData() != null) {
			dataBeens.addAll(vo.getData());
		}
		baoxiuOrderListAdapter.notifyDataSetChanged();
		// More pages are assumed only when a page brings over 5 rows: 6 rows enable bottom
		// loading, 5 or fewer disable it.
		if (vo.getData() != null && vo.getData().size() > 5) {
			baoxiuOrderList.setHasMore(true);
		} else {
			baoxiuOrderList.setHasMore(false);
		}
		baoxiuOrderList.onBottomComplete();
		if (isFirst) {
			isFirst = false;
		}
		// Advances even when the page was empty.
		pageNo++;
	}
}
