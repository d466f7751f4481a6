/*
 * Shows the garage's batch orders as a paged list with pull-to-refresh, load-more at the bottom
 * and action buttons on each row. initData fetches one page for the garage id read from
 * preferences. When the response has its success flag, updataData appends the page, or replaces
 * the list when pageNo is 1, and then advances pageNo; for this reason every reload path sets
 * pageNo back to 1 before calling initData. Row buttons either open other screens or go through
 * editStatus, which after a successful change calls getInfoData to open payment and reloads page
 * one. isFirst decides whether a request hides the list behind the full-screen loading layout.
 */
package net.velrotia.xmall.ui.batch;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.BatchListAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.mall.PayOnlineActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.BatchDdetailVO;
import net.velrotia.xmall.vo.BatchListVO;

/**
 * 我的博价单
 */
public class BatchListActivity extends BaseActivity {
    private static final String TAG = BatchListActivity.class.getSimpleName();
    /*** Data ***/
    private List<BatchListVO.BatchListDetailVO> batchListDetailVOs; //博报价单数据
    private ProgressDialog dialog;
    /**
     * Read in initUI from preferences as a long and turned into text; with no stored value it
     * becomes "0", which still goes into every list URL.
     */
    private String garageId; //车房id
    /**
     * The next page to request. It starts at 1 and only updataData increments it, after a page is
     * applied. Refresh, the empty-state tap and editStatus reset it to 1, which makes updataData
     * clear the old rows.
     */
    private int pageNo = 1;//页码
    private String statusSelect = "all"; //订单状态筛选条件
    /**
     * True until updataData applies the first page; while it is true, each request hides the list
     * behind loadingLayout, so a failed first load shows the full-screen loader again on the next
     * try.
     */
    private boolean isFirst = true;
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");//时间类型化简

    /*** UI ***/
    private DropDownListView batchList; //博息价上拉listview
    private BatchListAdapter batchListAdapter; //博息价适配器
    private RelativeLayout loadingLayout; //加载
    private LinearLayout noDateLLayout;
    private SwipeRefreshLayout swipeRefreshLayout;
    private TextView searchText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_batch_list);
        initBackBtn();
        initUI();
        // initUI must run first, because initData's callbacks use swipeRefreshLayout,
        // loadingLayout, batchList and the adapter set up there, and the URL needs garageId.
        initData(pageNo);
    }

    private void initUI() {
        //提交博息价dialog
        dialog = new ProgressDialog(this);
        dialog.setMessage("请稍后..");
        //初始化数据集合
        batchListDetailVOs = new ArrayList<BatchListVO.BatchListDetailVO>();
        //博息价上拉listView
        batchList = (DropDownListView) findViewById(R.id.batchList);
        //显示loading
        loadingLayout = (RelativeLayout) findViewById(R.id.acLoding);
        //默认item点击事件
        batchList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter position indexes the rows built from batchListDetailVOs, and the id
                // of the clicked row is what the detail screen receives.
                BatchListVO.BatchListDetailVO batchListDetailVO = batchListAdapter.getItem(i);
                Intent intent = new Intent(BatchListActivity.this, BatchDetailActivity.class);
                intent.putExtra("batchOrderId", batchListDetailVO.getId());
                startActivity(intent);
            }
        });

        //从sap获取车房id
        garageId = String.valueOf(PreferenceUtil.getInstance(this).get().getLong("garageId", 0));
        //上拉加载更多事件
        batchList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the current pageNo, which updataData has already advanced, so each bottom
                // hit asks for the following page.
                initData(pageNo);
            }
        });


        //初始化适配器
        batchListAdapter = new BatchListAdapter(this, batchListDetailVOs, batchListClickListener);
        // updataData changes batchListDetailVOs in place and then calls notifyDataSetChanged on
        // this adapter, and the row button callback looks rows up in that same list by position.
        batchList.setAdapter(batchListAdapter);

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // Resetting to 1 makes updataData drop the old rows before it appends the
                        // fresh first page.
                        pageNo = 1;
                        initData(pageNo);
                    }
                });
        noDateLLayout = (LinearLayout) findViewById(R.id.noDateLLayout);
        noDateLLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state view retries from the first page.
                pageNo = 1;
                initData(pageNo);
            }
        });
        searchText = (TextView) findViewById(R.id.searchText);
        searchText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BatchListActivity.this, BatchListFilterActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 初始化数据
     *
     * @param pageNo 页数
     */
    private void initData(int pageNo) {
        // The query carries garage, status filter and page; for example, garage 12 on page 3 gives
        // garageId=12&status=all&pageNo=3. The parameter shadows the field, but every caller
        // passes the field.
        String url = "https://www.mall.example/api/bulkOrder/page.jhtml" + "?garageId=" + garageId + "&status=" + statusSelect + "&pageNo=" + String.valueOf(pageNo);
        RestRequest request = new RestRequest
                .Builder<BatchListVO>()
                .url(url)
                .method(1)
                .clazz(BatchListVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<BatchListVO>() {

            @Override
            public void onStart() {
                // Only the first load swaps the list for the loading layout; later loads rely on
                // the swipe spinner or the list's own bottom indicator.
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    loadingLayout.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(BatchListVO batchListVO) {
                // Runs before the success flag is checked, so the loader and spinner stop whether
                // or not the server accepted the request.
                stopLoading();
                if (batchListVO.isSuccess()) {

                    updataData(batchListVO);
                } else {
                    // updataData is skipped here, so the bottom-loading state is ended directly;
                    // pageNo is unchanged, so the next bottom hit retries the same page.
                    batchList.onBottomComplete();
                    Toast.makeText(BatchListActivity.this, batchListVO.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception e) {
                stopLoading();
                // Failure also leaves pageNo unchanged and releases the bottom indicator so
                // load-more can be tried again.
                batchList.onBottomComplete();
                Toast.makeText(BatchListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
            }
        });
    }

    /**
     * 停止loading
     */
    private void stopLoading() {

        //停止loading（初始化 或者更新）
        if (loadingLayout.getVisibility()==View.VISIBLE) {
            // Brings the list back only when the full-screen loader is the one showing, which
            // happens only for first-load requests.
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            loadingLayout.setVisibility(View.GONE);
        }
        // Stops the pull-to-refresh spinner started by onRefresh; load-more requests leave it
        // untouched.
        if(swipeRefreshLayout.isRefreshing()){
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * 动态插入数据
     *
     * @param batchListVO
     */
    private void updataData(BatchListVO batchListVO) {
        // On the first page the previous rows are dropped and the empty state is chosen: a null or
        // empty data list shows noDateLLayout and hides the list, and any other list does the
        // reverse.
        if (pageNo == 1) {
            batchListDetailVOs.clear();
            if (batchListVO.getData()==null||batchListVO.getData().size() == 0) {
                noDateLLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
            } else {
                noDateLLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }

        // A null data list on a later page appends nothing but still advances pageNo below.
        if (batchListVO.getData() != null) {
            batchListDetailVOs.addAll(batchListVO.getData());
        }
        batchListAdapter.notifyDataSetChanged();
        //展示 更多 按钥
        if (batchListVO.getData() != null && batchListVO.getData().size() > 5) {
            // More is offered only when the page held over 5 rows: a page of 6 enables load-more,
            // and a page of 5 or fewer disables it.
            batchList.setHasMore(true);
        } else {
            batchList.setHasMore(false);
        }
        //停止 加载 动画
        batchList.onBottomComplete();
        // After this, requests no longer show the full-screen loader; pageNo is then advanced so
        // the next initData asks for the page after this one.
        if (isFirst) {
            isFirst = false;
        }
        //页码 +1
        pageNo++;
    }

    /**
     * 提交购买，提交报单
     *
     * @param url    地址
     * @param params 参数
     */
    private void editStatus(String url, final Map<String, String> params) {

        // Sends params, which hold orderId, to the given endpoint with method code 2, while the
        // list and detail fetches use 1; the dialog shows during the call.
        RestRequest restRequest = new RestRequest
                .Builder<BaseVO>()
                .url(url)
                .method(2)
                .clazz(BaseVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<BaseVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(BaseVO baseVO) {
                // After a successful status change, the order's sale details are fetched to open
                // payment, and the list is reloaded from page 1 so the row shows its new status;
                // the two requests are started one after the other without waiting for each other.
                if (baseVO.isSuccess()) {
                    //支付
                    getInfoData(params.get("orderId"));
                    pageNo = 1;
                    initData(pageNo);
                } else {
                    Toast.makeText(BatchListActivity.this, baseVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(BatchListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
                // The dialog opened in onStart is closed only here, and only if it is still
                // showing.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * 点击item 事件
     */
    private BatchListAdapter.BatchListClickListener batchListClickListener = new BatchListAdapter.BatchListClickListener() {

        @Override
        public void myOnClick(int position, View v) {

            // position comes from the adapter and indexes batchListDetailVOs directly; the orderId
            // param is the batch order id, and only the two editStatus branches send it.
            BatchListVO.BatchListDetailVO batchListDetailVO = batchListDetailVOs.get(position);

            Map<String, String> params = new HashMap<String, String>();
            params.put("orderId", String.valueOf(batchListDetailVO.getId()));
            switch (v.getId()) {
                // Pay opens payment at once with the sale order already on the row, while confirm
                // goes through editStatus and getInfoData to fetch it after the status change.
                case R.id.batchPayBtn: //购买按钮
                    //跳转 付款
                    Intent intent = new Intent(BatchListActivity.this, PayOnlineActivity.class);
                    intent.putExtra("orderId", String.valueOf(batchListDetailVO.getSaleOrderId()));
                    intent.putExtra("sn", batchListDetailVO.getSaleOrderSn());
                    startActivity(intent);
                    break;
                case R.id.batchBuyBtn: //提交购买
                    editStatus("https://www.mall.example/api/bulkOrder/confirmOrder.jhtml", params);
                    break;
                case R.id.batchSubmitBtn: //提交报单
                    editStatus("https://www.mall.example/api/bulkOrder/submitOrder.jhtml", params);
                    break;
                // Re-submission opens its own screen with the batch order id as text, whereas the
                // row tap passes getId() as returned.
                case R.id.batchAgainBtn: //再次报单
                    Intent intent1 = new Intent(BatchListActivity.this, BatchDetailAgainActivity.class);
                    intent1.putExtra("batchOrderId", String.valueOf(batchListDetailVO.getId()));
                    startActivity(intent1);
                    break;
                default:

            }
        }
    };

    private void getInfoData(String orderId) {
        // Asks for the order in simple mode; for example, order id 42 gives
        // info/42.jhtml?mode=simple. On a success flag it opens PayOnlineActivity with the sale
        // order id and sn, the same extras the pay button sends.
        String url = String.format("https://www.mall.example/api/bulkOrder/info/%1$s.jhtml?mode=%2$s", orderId, "simple");
        RestRequest request = new RestRequest
                .Builder<BatchDdetailVO>()
                .url(url)
                .method(1)
                .clazz(BatchDdetailVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        request.request(new RestCallback<BatchDdetailVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(BatchDdetailVO batchDdetailVO) {
                if (batchDdetailVO.isSuccess()) {
                    Intent intent = new Intent(BatchListActivity.this, PayOnlineActivity.class);
                    intent.putExtra("orderId", String.valueOf(batchDdetailVO.getData().getSaleOrderId()));
                    intent.putExtra("sn", batchDdetailVO.getData().getSaleOrderSn());
                    startActivity(intent);
                } else {
                    Toast.makeText(BatchListActivity.this, batchDdetailVO.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(BatchListActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFinish(Object... params) {
            }
        });
    }
}
