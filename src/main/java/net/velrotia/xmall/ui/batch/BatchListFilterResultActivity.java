/*
 * Shows a paged list of bulk orders that match filter values passed in by intent extras, and lets
 * the user act on each order. initUI reads the filters, the garage id and the views. initData then
 * builds a query URL and requests one page, and updataData appends the result to
 * batchListDetailVOs, which the adapter reads directly, then advances pageNo. Pull-to-refresh, a
 * tap on the empty-state view and any successful status change all reset pageNo to 1, which makes
 * updataData clear the list first. Reaching the list bottom requests the current pageNo, which is
 * the next page. Row buttons either open another screen or send a status change through
 * editStatus.
 */
package net.velrotia.xmall.ui.batch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.BatchListAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.BatchListVO;

public class BatchListFilterResultActivity extends BaseActivity {
    private static final String TAG = BatchListFilterResultActivity.class.getSimpleName();

    private DropDownListView batchList;
    private BatchListAdapter batchListAdapter;
    /**
     * Backing list handed to the adapter in initUI; it is changed in place rather than replaced,
     * so notifyDataSetChanged is enough to redraw.
     */
    private List<BatchListVO.BatchListDetailVO> batchListDetailVOs;
    private String garageId;
    private SwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog dialog;
    private LinearLayout noDateLLayout;
    private RelativeLayout loadingLayout;

    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
    /**
     * Number of the next page to fetch; it starts at 1 and updataData bumps it after each
     * successful page, so after pages 1 and 2 load it holds 3.
     */
    private int pageNo = 1;
    private String statusSelect = "all";
    /**
     * True until the first successful page arrives; while true, onStart swaps the list for the
     * full-screen loading view instead of relying on the swipe indicator. A failed first load
     * leaves it true, so the next attempt shows that view again.
     */
    private boolean isFirst = true;

    /**
     * Filter values copied from intent extras in initUI; an empty or absent value leaves its
     * parameter out of the query.
     */
    private String batchSn;
    private String beginDate;
    private String endDate;
    private String typeCode;
    private String statusCode;

    /**
     * Handles the buttons inside a row; position indexes batchListDetailVOs, the same list the
     * adapter shows. Confirm and submit post the order id and reload the list; the other two
     * actions open screens.
     */
    private BatchListAdapter.BatchListClickListener batchListClickListener = new BatchListAdapter.BatchListClickListener() {
        @Override
        public void myOnClick(int position, View v) {
            BatchListVO.BatchListDetailVO data = batchListDetailVOs.get(position);
            Map<String, String> params = new HashMap<String, String>();
            params.put("orderId", String.valueOf(data.getId()));

            switch (v.getId()) {
                case R.id.batchAgainBtn://再来一单
                    Intent intent = new Intent(BatchListFilterResultActivity.this, BatchDetailAgainActivity.class);
                    intent.putExtra("batchOrderId", String.valueOf(data.getId()));
                    startActivity(intent);
                    break;
                case R.id.batchBuyBtn://确认订单
                    editStatus("https://www.shop.example/api/bulkOrder/confirmOrder.jhtml", params);
                    break;
                case R.id.batchPayBtn://支付
                    // The pay screen receives the sale order id and sn, not the bulk order id that
                    // the other actions use.
                    Intent intent2 = new Intent(BatchListFilterResultActivity.this, PayOnlineActivity.class);
                    intent2.putExtra("orderId", String.valueOf(data.getSaleOrderId()));
                    intent2.putExtra("sn", data.getSaleOrderSn());
                    startActivity(intent2);
                    break;
                case R.id.batchSubmitBtn://提交
                    editStatus("https://www.shop.example/api/bulkOrder/submitOrder.jhtml", params);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_list_filter_result);
        initBackBtn();
        initUI();
        // initUI must run first, since it sets garageId, the filters and the views that initData
        // and its callbacks use.
        initData(pageNo);
    }

    private void initUI() {
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        batchSn = getIntent().getStringExtra("batchSn");
        beginDate = getIntent().getStringExtra("beginDate");
        endDate = getIntent().getStringExtra("endDate");
        typeCode = getIntent().getStringExtra("typeCode");
        statusCode = getIntent().getStringExtra("statusCode");

        batchListDetailVOs = new ArrayList<BatchListVO.BatchListDetailVO>();
        batchList = (DropDownListView) findViewById(R.id.batchList);
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
        batchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BatchListVO.BatchListDetailVO data = batchListAdapter.getItem(position);
                Intent intent = new Intent(BatchListFilterResultActivity.this, BatchDetailActivity.class);
                intent.putExtra("batchOrderId", data.getId());
                startActivity(intent);
            }
        });
        // garageId becomes "0" when no id is stored in preferences.
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0L));

        // At the list bottom this asks for pageNo as it stands, which updataData has already moved
        // past the last loaded page.
        batchList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(pageNo);
            }
        });

        batchListAdapter = new BatchListAdapter(this, batchListDetailVOs, batchListClickListener);
        batchList.setAdapter(batchListAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes updataData clear the old rows before it adds the fresh
                // first page.
                pageNo = 1;
                initData(pageNo);
            }
        });

        noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);
        noDateLLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNo = 1;
                initData(pageNo);
            }
        });
    }

    /**
     * The parameter sets the page sent in the URL, while updataData reads and increments the
     * field, so every caller passes the field itself.
     */
    private void initData(int pageNo) {
       Logger.i(String.valueOf(new Date().getTime()));

        // The query string is built by hand; garageId and the page number are always present.
        String url = "https://www.shop.example/api/bulkOrder/page.jhtml" + "?garageId=" + garageId + "&pageNo=" + String.valueOf(pageNo);

        if(!TextUtils.isEmpty(batchSn)){
            // Only the sn is URI-encoded, so a value such as "A B" goes out as "A%20B"; dates,
            // type and status are appended as given.
            url += ("&sn=" + Uri.encode(batchSn));
        }
        if(!TextUtils.isEmpty(beginDate)){
            url += ("&startDate=" + beginDate);
        }
        if (!TextUtils.isEmpty(endDate)) {
            url += ("&endDate=" + endDate);
        }
        if (!TextUtils.isEmpty(typeCode)) {
            url += ("&type=" + typeCode);
        }
        if (!TextUtils.isEmpty(statusCode)) {
            url += ("&status=" + statusCode);
        }
        new RestRequest.Builder()
                .url(url)
                .method(1)
                .clazz(BatchListVO.class)
                .flag(TAG)
                .setContext(BatchListFilterResultActivity.this)
                .build().request(new RestCallback<BatchListVO>() {
            @Override
            public void onStart() {
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(BatchListVO data) {
                // stopLoading runs before updataData, so updataData's empty-result check can hide
                // the swipe layout again after stopLoading has shown it.
                stopLoading();
                if (data.isSuccess()) {
                    updataData(data);
                } else {
                    // onBottomComplete is also called on errors, so the list's bottom loading
                    // state ends even when no rows arrive.
                    batchList.onBottomComplete();
                    Toast.makeText(BatchListFilterResultActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                stopLoading();
                batchList.onBottomComplete();
                Toast.makeText(BatchListFilterResultActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {

            }
        });
    }

    /**
     * Undoes whichever loading cue is active: the full-screen loading view from the first load,
     * and the swipe spinner from a pull-to-refresh.
     */
    private void stopLoading() {
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updataData(BatchListVO data) {
        // Only the first page replaces the content and chooses between the list and the
        // empty-state view; later pages just append, so an empty later page leaves the earlier
        // rows on screen.
        if (pageNo == 1) {
            batchListDetailVOs.clear();
            if (data.getData() == null || data.getData().size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                noDateLLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }
        if (data.getData() != null) {
            batchListDetailVOs.addAll(data.getData());
        }
        batchListAdapter.notifyDataSetChanged();
        // More pages are assumed only when this page had more than 5 rows: 6 rows enable bottom
        // loading, and 5 or fewer turn it off.
        if (data.getData() != null && data.getData().size() > 5) {
            batchList.setHasMore(true);
        } else {
            batchList.setHasMore(false);
        }
        batchList.onBottomComplete();
         if (isFirst) {
            isFirst = false;
        }
        // Incremented only on success, so a failed or rejected request retries the same page.
        pageNo++;
    }

    /**
     * Sends a status change for one order, with the order id as a parameter and a different method
     * code than the page load, behind a modal progress dialog. On success the list reloads from
     * page 1 so the new status shows; on rejection or failure the code only shows a toast.
     */
    private void editStatus(String url, Map<String, String> params) {
        new RestRequest.Builder()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .params(params)
                .flag(TAG)
                .setContext(BatchListFilterResultActivity.this)
                .build().request(new RestCallback<BaseVO>() {
            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO data) {
                if (data.isSuccess()) {
                    pageNo = 1;
                    initData(pageNo);
                } else {
                    Toast.makeText(BatchListFilterResultActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(BatchListFilterResultActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... objs) {
                // Checked because onFinish dismisses the dialog whatever the outcome, and the
                // dialog may already be closed.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }
}
