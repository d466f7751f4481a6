/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh and load-more. initUI
 * sets up the list and its adapter over datas, then starts a refresh. Both refresh and load-more
 * call initData, which requests the current pageNumber. updateData applies a successful response:
 * page 1 replaces the rows and switches to the empty image when there are none, each page is
 * appended and advances pageNumber, and hasNext turns load-more on or off. A sequence counter
 * discards responses that a newer request has overtaken.
 */
package net.velrotia.xmall.ui.recommender;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.vo.MyRecommenderCashOutHisVO;

public class MyRecommenderCashOutHisActivity extends BaseActivity {
    private static final String TAG = MyRecommenderCashOutHisActivity.class.getSimpleName();
    @Bind(R.id.backBtn)
    ImageButton backBtn;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.recyclerview)
    XRecyclerView recyclerView;
    @Bind(R.id.iv_empty)
    ImageView ivEmpty;

    private Context context;
    private List<MyRecommenderCashOutHisVO.DataBean.RetListBean> datas = new ArrayList<>();
    private MyRecommenderCashOutHisAdapter myRecommenderCashOutHisAdapter;
    /**
     * Next page to request. Refresh resets it to 1, and it advances only when a response is
     * applied, so a failed load retries the same page.
     */
    private int pageNumber = 1;
    /**
     * Counts issued list requests. Only the response of the latest request is applied.
     */
    private int requestSeq = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommender_cash_out_his);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
    }

    private void initUI() {
        context = this;
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);
        myRecommenderCashOutHisAdapter = new MyRecommenderCashOutHisAdapter(MyRecommenderCashOutHisActivity.this, datas);
        recyclerView.setAdapter(myRecommenderCashOutHisAdapter);
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNumber = 1;
                initData();
            }

            @Override
            public void onLoadMore() {
                initData();
            }
        });
        // Triggers the listener's onRefresh, which loads page 1, so the listener must be set
        // before this call.
        recyclerView.refresh();//刷新界面
    }

    private void initData() {
        String strURL = "https://www.mall.example/api/members/finance/recommender/account/redshell/withdraw/list.jhtml";
        Map<String, Object> map = new HashMap<>();
        map.put("pageNumber", pageNumber);
        // Taken before the call is made. If a refresh starts while a load-more is pending, the
        // older response sees a different counter and is dropped.
        final int seq = ++requestSeq;

        RestRequest<MyRecommenderCashOutHisVO> req = new RestRequest.Builder<MyRecommenderCashOutHisVO>()
                .url(strURL).method(3).clazz(MyRecommenderCashOutHisVO.class).paramJSON(map).flag(TAG).setContext(this).build();
        req.request(new RestCallback<MyRecommenderCashOutHisVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(MyRecommenderCashOutHisVO res) {
                if (seq != requestSeq) {
                    return;
                }
                if (res.isSuccess()) {
                    updateData(res.getData());
                } else {
                    Toast.makeText(context, res.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Exception error) {
                Toast.makeText(context, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                error.printStackTrace();
            }

            @Override
            public void onFinish(Object... objects) {
                //停止刷新
                if (recyclerView != null) {
                    // Stops both indicators whichever gesture started the request. The null check
                    // covers views that have already been cleared.
                    recyclerView.refreshComplete();
                    recyclerView.loadMoreComplete();
                }
            }
        });
    }

    /**
     * 更新数据
     */
    private void updateData(MyRecommenderCashOutHisVO.DataBean dataBean) {
        // Page 1 means a refresh, so earlier rows are dropped before this page is appended. The
        // empty image depends on the first page alone.
        if (pageNumber == 1) {
            datas.clear();
            if (dataBean.getRetList() == null || dataBean.getRetList().size() == 0) {//判断无数据
                recyclerView.setVisibility(View.GONE);
                ivEmpty.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                ivEmpty.setVisibility(View.GONE);
            }
        }
        // Advanced before the rows are added, so after page 1 the next load-more asks for page 2.
        pageNumber++;
        if (dataBean.isHasNext()) {
            recyclerView.setLoadingMoreEnabled(true);
        } else {
            recyclerView.setLoadingMoreEnabled(false);
        }
        if (dataBean.getRetList() != null) {
            // Rows are appended in place to the list the adapter was built with, followed by
            // notifyDataSetChanged.
            datas.addAll(dataBean.getRetList());
            myRecommenderCashOutHisAdapter.notifyDataSetChanged();
        }
    }
}
