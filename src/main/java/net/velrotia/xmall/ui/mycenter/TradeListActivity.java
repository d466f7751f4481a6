/*
 * Shows a paged list of account transactions; the "type" intent extra, either "account" or
 * "freight", chooses both the title and the endpoint. loadData requests one page, and updateData
 * either replaces mList (page 1) or appends to it (later pages) before notifying the adapter.
 * pageNumber is the shared page counter: pull-to-refresh and ApplyRefundSuccessEvent reset it to
 * 1, load-more raises it before the request, and a failed page lowers it again. Responses for a
 * page that is no longer current are dropped. The Otto bus subscription is registered in onCreate
 * and removed in onDestroy.
 */
package net.velrotia.xmall.ui.mycenter;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.TradeListAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.ApplyRefundSuccessEvent;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.TradeListVO;

public class TradeListActivity extends BaseActivity {
    private static final String TAG = TradeListActivity.class.getSimpleName();
    private TradeListAdapter tradeListAdapter;
    private Long userId;
    private RelativeLayout acLoding;
    /**
     * True until the first successful response; while it is true, the full-screen loader replaces
     * the list during a request.
     */
    private boolean isFrist = true;
    /**
     * The page the list currently extends to. It is raised before a load-more request, so during
     * the request it already names the page being fetched.
     */
    private int pageNumber = 1;
    /**
     * Shared with the adapter and changed in place, then followed by notifyDataSetChanged.
     */
    private List<TradeListVO.TradeDetail> mList;
    private LinearLayout noDateLayout;
    /**
     * Any value other than "account" or "freight" leaves the title unchanged and the request URL
     * empty.
     */
    private String type;
    private TextView titleText;
    private ListView tradeList;
    private XRecyclerView recyclerView;
    private TextView tv_btn_text;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trade_list);
        // Registered before the first load so that refund events can trigger a reload; the
        // registration is removed again in onDestroy.
        BusProvider.getBus().register(this);
        initBackBtn();
        initUI();
        loadData(pageNumber);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * 初始化视图
     */
    private void initUI() {
        mList = new ArrayList<>();
        type = getIntent().getStringExtra("type");
        titleText = (TextView) findViewById(R.id.titleText);
        if (TextUtils.equals("account", type)) {
            titleText.setText("余额明细");
        } else if (TextUtils.equals("freight", type)) {
            titleText.setText("运费账户明细");
        }

        recyclerView = (XRecyclerView) findViewById(R.id.recyclerview);

        LinearLayoutManager layoutManager
                = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);

        tradeListAdapter = new TradeListAdapter(this, mList);
        recyclerView.setAdapter(tradeListAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull-down restarts from page 1, which updateData handles by clearing and
                // refilling mList.
                pageNumber = 1;
                loadData(pageNumber);
            }

            @Override
            public void onLoadMore() {
                // The counter is raised before the request. For example, with pageNumber 2 the
                // code requests page 3, and a failure brings the counter back to 2.
                loadData(++pageNumber);
            }
        });

        acLoding = (RelativeLayout) findViewById(R.id.acLoding);
        userId = PreferenceUtil.getInstance(this).getUserId();
        noDateLayout = (LinearLayout) findViewById(R.id.noDateLayout);
        tv_btn_text = (TextView) findViewById(R.id.tv_btn_text);
        // Opens the refund-application history screen.
        tv_btn_text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TradeListActivity.this, MyApplyRefundHistoryActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * 加载服务器数据
     */
    private void loadData(final int pageNum) {
        String url = "";
        if (TextUtils.equals("account", type)) {
            url = "https://www.shop.example/api/members/finance/account/billList.jhtml";
        } else if (TextUtils.equals("freight", type)) {
            url = "https://www.shop.example/api/members/finance/freightAccount/tradeList.jhtml";
        }

        Map<String, Object> params = new HashMap<>();
        // The JSON body carries only the page number.
        params.put("pageNumber", pageNum);

        new RestRequest.Builder()
                .url(url)
                .method(3)
                .clazz(TradeListVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<TradeListVO>() {
                    @Override
                    public void onStart() {
                        // Later loads keep the list visible and rely on the XRecyclerView
                        // indicators instead of the full-screen loader.
                        if (isFrist) {
                            acLoding.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onSuccess(TradeListVO tradeListVO) {
                        acLoding.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // Drops responses for a page that is no longer current. For example, if
                        // page 3 is loading when the user refreshes, pageNumber becomes 1 and the
                        // page-3 reply is ignored. The loader and list visibility are still
                        // restored above.
                        if (pageNum != pageNumber) {
                            return;
                        }
                        if (tradeListVO.isSuccess()) {
                            isFrist = false;
                            updateData(tradeListVO.getData());
                        } else {
                            // After the check above pageNum equals pageNumber, so a rejected
                            // load-more moves the counter back to the last page that loaded.
                            if (pageNum > 1) {
                                pageNumber--;
                            }
                            Toast.makeText(TradeListActivity.this, tradeListVO.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        acLoding.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        // The counter is rolled back only when the failed page is still the
                        // current one, so that a reset made in the meantime is not undone.
                        if (pageNum > 1 && pageNum == pageNumber) {
                            pageNumber--;
                        }
                        Toast.makeText(TradeListActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... obj) {
                        // Both indicators are stopped whatever the outcome, because the same
                        // loader serves refresh and load-more.
                        if (recyclerView != null) {
                            recyclerView.refreshComplete();
                            recyclerView.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * 更新数据
     */
    private void updateData(TradeListVO.TradeList tradeList) {
        // The check uses pageNumber, which matches the response's page because loadData dropped
        // stale replies.
        if (pageNumber == 1) {
            if (tradeList.getTradeList() != null && tradeList.getTradeList().size() != 0) {
                mList.clear();
                mList.addAll(tradeList.getTradeList());
                noDateLayout.setVisibility(View.GONE);
            } else {//如果没有数据，就显示刷无数据的ui视图
                // An empty first page hides the list and shows the no-data layout instead.
                noDateLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        } else if (tradeList.getTradeList() != null) {
            mList.addAll(tradeList.getTradeList());
        }

        tradeListAdapter.notifyDataSetChanged();
    }

    /**
     * 提现申请成功后刷新列表
     */
    @Subscribe
    public void onMyApplyRefundSuccess(ApplyRefundSuccessEvent event){
        // Otto calls this when an ApplyRefundSuccessEvent is posted while the activity is
        // registered. It reloads from page 1 so that the list includes the new entry.
        pageNumber = 1;
        loadData(pageNumber);
    }
}
