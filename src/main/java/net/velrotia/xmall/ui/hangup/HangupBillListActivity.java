/*
 * Shows a paged list of HangupBill entries. onCreate inflates the layout, binds the views, sets up
 * the list and requests the first page. initData posts the current pageNumber to the server, and a
 * successful reply goes to updateData, which replaces the list on page 1, otherwise appends to it,
 * and then advances pageNumber. The activity and its HangupBillListAdapter share one data list, so
 * updateData only changes that list and notifies the adapter. Pull-to-refresh resets pageNumber to
 * 1 before reloading, and load-more requests the current pageNumber.
 */
package net.velrotia.xmall.ui.hangup;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.HangupBillListVO;

public class HangupBillListActivity extends BaseActivity{
    private static final String TAG = HangupBillListActivity.class.getSimpleName();

    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;

    private HangupBillListAdapter hangupBillListAdapter;

    /**
     * The next page to request, starting at 1; it is advanced only after a non-empty page arrives.
     */
    private int pageNumber = 1;

    /**
     * Handed to the adapter by reference, so filling this list and notifying the adapter updates
     * the screen.
     */
    private List<HangupBillListVO.DataBean.TradeListBean> data = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hangup_bill_list);
        // Must come after setContentView, because the @Bind fields are looked up in the inflated
        // layout; initUI must run before initData so the adapter exists when a reply calls
        // notifyDataSetChanged.
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData();
    }

    /**
     * 初始化UI
     */
    private void initUI() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);
        hangupBillListAdapter = new HangupBillListAdapter(this, data);
        recyclerView.setAdapter(hangupBillListAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes updateData clear the list before adding the fresh first
                // page.
                pageNumber = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                initData();
            }
        });
    }

    /**
     * Load data
     */
    private void initData() {
        Map<String, Object> param = new HashMap<>();
        // Only the page number is sent, e.g. after two non-empty pages the map is {pageNumber=3}.
        param.put("pageNumber", pageNumber);
        LogUtil.log(param.toString());

        new RestRequest.Builder<HangupBillListVO>()
                .url("https://www.mall.example/api/members/finance/checkAccount/central/page.jhtml")
                .method(3)
                .clazz(HangupBillListVO.class)
                .paramJSON(param)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<HangupBillListVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(HangupBillListVO event) {
                        // A reply can arrive but still report failure; its message is then shown
                        // and the list is left unchanged.
                        if (event.isSuccess()) {
                            updateData(event.getData());
                        } else {
                            Toast.makeText(HangupBillListActivity.this, event.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(HangupBillListActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... objects) {
                        // Both indicators are stopped because the same request serves refresh and
                        // load-more and nothing records which one started it; the view field is
                        // checked because it may be null.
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
    private void updateData(HangupBillListVO.DataBean data) {
        // The parameter shadows the field: this.data is the shared list and data is the server
        // page. On page 1 the list is cleared first, and an empty or missing first page also hides
        // the list view.
        if (pageNumber == 1) {
            this.data.clear();
            if (null == data || null == data.getTradeList() || data.getTradeList().size() == 0) {
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.GONE);
                }
            }
        }
        if (data != null && data.getTradeList() != null) {
            this.data.addAll(data.getTradeList());
        }
        hangupBillListAdapter.notifyDataSetChanged();
        // pageNumber only grows after a non-empty page, e.g. if page 2 returns no items it stays
        // at 2, and the next load-more asks for page 2 again.
        if (data != null && data.getTradeList() != null && data.getTradeList().size() != 0) {
            pageNumber++;
        }
    }
}
