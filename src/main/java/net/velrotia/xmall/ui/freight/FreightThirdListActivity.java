/*
 * Lists the user's third-party transport orders page by page and opens the detail screen for a
 * tapped order. initData requests one page. On success, updataData clears the rows for page 1,
 * appends the new rows, records whether more pages exist and advances pageNo, which holds the
 * number of the next page to fetch. Pull-to-refresh resets pageNo to 1, reaching the list bottom
 * requests pageNo, and tapping the empty-data layout retries it. A reply whose page no longer
 * matches pageNo is dropped after the loading views are reset, so a refresh overrides a pending
 * bottom load.
 */
package net.velrotia.xmall.ui.freight;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.FreightThirdListAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.FreightThirdListVO;

/*
 * 第三方运输订单的列表
 */
public class FreightThirdListActivity extends BaseActivity {
    private static final String TAG = FreightThirdListActivity.class.getSimpleName();
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.myFreightThirdList)
    DropDownListView myFreightThirdList;
    @Bind(R.id.noDateLayout)
    LinearLayout noDateLayout;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    private Context context;
    private FreightThirdListAdapter freightThirdListAdapter;
    private List<FreightThirdListVO.DataBean.OrderListBean> orderListBeenList;

    /**
     * Next page to request; it only grows inside updataData, so a failed request or an empty first
     * page retries the same number.
     */
    private int pageNo = 1;

    /**
     * Stays true until the first page with orders is applied, so every request before that,
     * including retries after an empty or failed first load, shows the full-screen loading layout.
     */
    private boolean isFirst = true;
    private String userId;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_freight_third_list);
        ButterKnife.bind(this);
        initBackBtn();
        initUI();
        initData(pageNo);
    }

    private void initUI() {
        context = FreightThirdListActivity.this;
        userId = String.valueOf(PreferenceUtil.getInstance(context).getUserId());
        orderListBeenList = new ArrayList<>();
        freightThirdListAdapter = new FreightThirdListAdapter(context, orderListBeenList);
        myFreightThirdList.setAdapter(freightThirdListAdapter);
        myFreightThirdList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped order's id is passed as the "freightId" string extra that the detail
                // screen reads and sends as the order to fetch.
                FreightThirdListVO.DataBean.OrderListBean orderListBean = freightThirdListAdapter.getItem(position);
                Intent intent = new Intent(context, FreightThirdDetailActivity.class);
                intent.putExtra("freightId", String.valueOf(orderListBean.getId()));
                startActivity(intent);
            }
        });
        // Reaching the bottom asks for pageNo, which already points one past the last page shown.
        myFreightThirdList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(pageNo);
            }
        });
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resetting to 1 makes a pending reply for a later page fail the page check in
                // onSuccess, and makes the next applied page replace the rows.
                pageNo = 1;
                initData(pageNo);
            }
        });
        noDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initData(pageNo);
            }
        });
    }

    private void initData(final int page) {
        Map<String, Object> param = new HashMap<>();
        param.put("pageNumber", String.valueOf(page));
        param.put("userId", String.valueOf(userId));
        new RestRequest.Builder().
                url("https://www.shop.example/api/member/transportOrder/list.jhtml")
                .method(2)
                .clazz(FreightThirdListVO.class)
                .params(param)
                .flag(TAG)
                .setContext(context)
                .build().request(new RestCallback<FreightThirdListVO>() {
            @Override
            public void onStart() {
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFinish(Object... args) {


            }

            @Override
            public void onSuccess(FreightThirdListVO result) {
                stopLoading();
                // Example: with pages 1 and 2 shown, pageNo is 3 and a bottom load sends page 3; a
                // refresh then sets pageNo to 1, so the page-3 reply finds 3 != 1 and is ignored,
                // and the refresh reply rebuilds the list.
                if (page != pageNo) {
                    return;
                }
                if (result.isSuccess()) {
                    updataData(result);
                } else {
                    myFreightThirdList.onBottomComplete();
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Exception exception) {
                stopLoading();
                myFreightThirdList.onBottomComplete();
                Toast.makeText(context, exception.getMessage(), Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void updataData(FreightThirdListVO vo) {
        // On page 1 the old rows are dropped; an empty or missing order list then shows the
        // empty-data layout and returns before pageNo advances, so tapping that layout asks for
        // page 1 again.
        if (pageNo == 1) {
            orderListBeenList.clear();
            if (vo.getData().getOrderList() == null || vo.getData().getOrderList().size() == 0) {
                noDateLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                return;
            }
            noDateLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        orderListBeenList.addAll(vo.getData().getOrderList());

        freightThirdListAdapter.notifyDataSetChanged();
        if (vo.getData().isHasNext()) {
            myFreightThirdList.setHasMore(true);
        } else {
            myFreightThirdList.setHasMore(false);
        }
        myFreightThirdList.onBottomComplete();
        if (isFirst) {
            isFirst = false;
        }
        // Advanced last, so only an applied page moves on: after page 1 succeeds, pageNo becomes 2
        // and the next bottom load requests page 2.
        ++pageNo;
    }

    private void stopLoading() {
        // The list is restored only while the loading layout is up; otherwise its visibility stays
        // as the previous update set it.
        if (acLoding.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            acLoding.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }
}
