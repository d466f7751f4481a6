/*
 * Shows the user's coin bill list one page at a time in a pull-to-refresh ListView. onCreate
 * builds the views and requests page 1. Pulling from the end requests the next page, and pulling
 * from the start goes back to page 1. Each request goes through loadData, whose callback either
 * hands the page to updateData or rolls the page counter back. The refresh listener, the callback
 * and updateData share the pageNumber field, the isFrist flag and mList. updateData relies on
 * pageNumber already holding the page that was requested.
 */
package net.velrotia.xmall.ui.mycenter;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.XxIconListAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.XxIconVO;

public class XxCoinListActivity extends BaseActivity{

    private final static String TAG = XxCoinListActivity.class.getSimpleName();

    //咻币列表
    private PullToRefreshListView xxIconListPull;
    private ListView xxIconList;
    private List<XxIconVO.CoinBill> mList;
    private XxIconListAdapter xxIconListAdapter;

    private RelativeLayout acLoding;

    private Long userId;

    /**
     * Stays true until the first successful response. While it is true, every request start hides
     * the list behind the loading overlay, so a retry after a failed first load shows the overlay
     * again.
     */
    private boolean isFrist = true;

    /**
     * Page last requested. It starts at 1 and goes up before a next-page request, so a failed
     * request steps it back to match what is shown.
     */
    private int pageNumber = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xx_coin_list);

        initBackBtn();

        initUI();
        loadData(pageNumber);
    }

    private void initUI(){


        //咻币列表
        mList = new ArrayList<>();

        xxIconListPull = (PullToRefreshListView) findViewById(R.id.xxIconListPull);
        xxIconListPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull from the end means load more: after pages 1 and 2 are shown, the counter
                // goes to 3. Any other pull reloads page 1 and turns both pull directions back on,
                // because reaching the last page may have switched end pulls off.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageNumber++;
                    loadData(pageNumber);
                } else {
                    pageNumber = 1;
                    loadData(pageNumber);
                    xxIconListPull.setMode(PullToRefreshBase.Mode.BOTH);
                }

            }
        });

        xxIconList = xxIconListPull.getRefreshableView();
        xxIconListAdapter = new XxIconListAdapter(this,mList);
        xxIconList.setAdapter(xxIconListAdapter);

        acLoding = (RelativeLayout) findViewById(R.id.acLoding);

        userId = PreferenceUtil.getInstance(this).getUserId();

    }

    /**
     * The pageNumber parameter shadows the field, and the callback's rollback reads this
     * parameter: a failed request for page 3 sets the field to 2.
     */
    private void loadData(int pageNumber) {
        Map<String, Object> params = new HashMap<>();
        params.put("userId", userId);
        params.put("pageNumber", pageNumber);

        new RestRequest.Builder()
                .url("https://www.mall.example/api/members/finance/coin/list.jhtml")
                .method(2)
                .clazz(XxIconVO.class)
                .params(params)
                .flag(TAG)
                .setContext(this)
                .build()
                .request(new RestCallback<XxIconVO>() {
            @Override
            public void onStart() {

                if (isFrist) {
                    acLoding.setVisibility(View.VISIBLE);
                    xxIconListPull.setVisibility(View.GONE);
                }

            }

            @Override
            public void onSuccess(XxIconVO data) {

                // Only a successful response clears the first-load flag. An unsuccessful one shows
                // the server's message and ends the refresh animation.
                if (data.isSuccess()) {
                    isFrist = false;
                    updateData(data.getData());
                } else {
                    if (pageNumber > 1) {
                        XxCoinListActivity.this.pageNumber = pageNumber - 1;
                    }
                    Toast.makeText(XxCoinListActivity.this, data.getMsg(), Toast.LENGTH_SHORT).show();
                    xxIconListPull.onRefreshComplete();
                }

            }

            @Override
            public void onFailure(Exception e) {
                if (pageNumber > 1) {
                    XxCoinListActivity.this.pageNumber = pageNumber - 1;
                }
                Toast.makeText(XxCoinListActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                xxIconListPull.onRefreshComplete();
            }

            @Override
            public void onFinish(Object... objects) {
                acLoding.setVisibility(View.GONE);
                xxIconListPull.setVisibility(View.VISIBLE);
            }
        });

    }

    /**
     * Reads the pageNumber field to choose between replacing and appending: page 1 swaps the whole
     * list, and later pages are added at the end.
     */
    private void updateData(XxIconVO.XxIconDetail data) {

        if (pageNumber == 1) {
            mList.clear();
            mList.addAll(data.getCoinBillList());
        } else {
            mList.addAll(data.getCoinBillList());
        }

        // When there is no further page, only pull-from-start is left, which turns off end pulls.
        // A later pull-down restores both modes.
        if (!data.isHasNext()) {
            xxIconListPull.onRefreshComplete();
            xxIconListPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        }

        xxIconListAdapter.notifyDataSetChanged();
        xxIconListPull.onRefreshComplete();

    }


}
