/*
 * Shows a paged list of a service shop's unfinished orders, with pull-to-refresh, load-more at the
 * list bottom and a tap-to-retry empty view. getData sends the request for one page. Its callback
 * calls stopLoading and then updataData, which replaces or extends the rows and advances pageNo.
 * pageNo and isFirst are shared by every trigger: refresh resets pageNo to 1, while bottom and
 * empty-view taps reuse its current value. Tapping an order needs the camera permission before
 * PartOrderOperationActivity is opened with that order's id.
 */
package net.velrotia.xmall.ui.cloud.partdepot;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.PartUnCompleteOrderAdapter;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.PartUnCompleteOrderVO;

/**
 * 云仓 零件仓库 未完成领取列表
 */
public class PartUnCompleteOrderActivity extends BaseActivity {

    private static final String TAG = PartUnCompleteOrderActivity.class.getSimpleName();
    private PartUnCompleteOrderAdapter partUnCompleteOrderAdapter;
    /**
     * Next page to request. It starts at 1, is reset to 1 by refresh, and is raised by one only
     * after a page is applied in updataData.
     */
    private int pageNo;
    /**
     * True until a non-empty first page is applied; while true, onStart hides the list behind the
     * acLoding indicator.
     */
    private boolean isFirst = true;
    private List<PartUnCompleteOrderVO.PartUnCompleteOrder> partUnCompleteOrderList;
    /**
     * Read from preferences with a default of 0 and sent with every page request.
     */
    private int serviceShopId;
    private int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 1;
    @Bind(R.id.unCompleteList)
    DropDownListView unCompleteList;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.noDateLayout)
    LinearLayout noDateLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_part_un_complete_order);
        ButterKnife.bind(this);
        // pageNo must be 1 before initUI sends the first request, so that the response is handled
        // as a fresh list.
        pageNo = 1;
        initBackBtn();
        initUI();
    }

    private void initUI() {
        serviceShopId = PreferenceUtil.getInstance(PartUnCompleteOrderActivity.this).get().getInt("serviceShopId", 0);
        partUnCompleteOrderList = new ArrayList<>();
        unCompleteList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Without camera permission the tap only requests it and opens nothing, so the
                    // user has to tap the order again once it is granted.
                    if (ContextCompat.checkSelfPermission(PartUnCompleteOrderActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(PartUnCompleteOrderActivity.this, new String[]{Manifest.permission.CAMERA}, MY_PERMISSIONS_REQUEST_READ_CONTACTS);
                    } else {
                        Intent intent = new Intent(PartUnCompleteOrderActivity.this, PartOrderOperationActivity.class);
                        // The order id is passed to the next screen as a string extra under
                        // "orderId".
                        intent.putExtra("orderId", String.valueOf(partUnCompleteOrderAdapter.getItem(position).getId()));
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // At the bottom of the list this loads the page pageNo already points to, because
        // updataData advanced it after the previous page.
        unCompleteList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(pageNo);
            }
        });
        partUnCompleteOrderAdapter = new PartUnCompleteOrderAdapter(PartUnCompleteOrderActivity.this, partUnCompleteOrderList);
        unCompleteList.setAdapter(partUnCompleteOrderAdapter);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1, so updataData clears the old rows instead
                // of appending to them.
                pageNo = 1;
                getData(pageNo);
            }
        });
        // While the empty view is shown, tapping it retries the current page.
        noDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(pageNo);
            }
        });
        getData(pageNo);
    }

    private void getData(int currentPage) {
        // Page number and shop id are appended as query parameters.
        String url = "https://www.shop.example/api/member/material/findServiceOrderMobie.jhtml?pageNo=" + currentPage + "&serviceShopId=" + serviceShopId;
        new RestRequest.Builder<PartUnCompleteOrderVO>().url(url).method(1).clazz(PartUnCompleteOrderVO.class)
                .flag(TAG)
                .setContext(PartUnCompleteOrderActivity.this)
                .build()
                .request(new RestCallback<PartUnCompleteOrderVO>() {
                    @Override
                    public void onStart() {
                        // Only the first load swaps the list for the acLoding indicator. Later
                        // loads keep the list visible and rely on the refresh spinner.
                        if (isFirst) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            acLoding.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(PartUnCompleteOrderVO response) {
                        // stopLoading runs before the success check, so the indicator is cleared
                        // even when the server reports an error.
                        stopLoading();
                        if (response.isSuccess()) {
                            updataData(response.getData());
                        } else {
                            Toast.makeText(PartUnCompleteOrderActivity.this, response.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        stopLoading();
                        Toast.makeText(PartUnCompleteOrderActivity.this, e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... args) {
                    }
                });
    }

    /**
     * Undoes whichever loading state is active: the full-screen acLoding indicator from a first
     * load, and the swipe spinner from a refresh.
     */
    private void stopLoading() {
        if (acLoding.getVisibility() == View.VISIBLE) {
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            acLoding.setVisibility(View.GONE);
        }
        if (swipeRefreshLayout.isRefreshing()) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updataData(List<PartUnCompleteOrderVO.PartUnCompleteOrder> partUnCompleteOrders) {
        // Page 1 replaces the list. An empty or null first page shows noDateLayout and returns
        // early, leaving pageNo at 1 and isFirst true, so the next try is again a first load.
        if (pageNo == 1) {
            partUnCompleteOrderList.clear();
            if (partUnCompleteOrders == null || partUnCompleteOrders.size() == 0) {
                noDateLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                return;
            }
            noDateLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        if (partUnCompleteOrders != null) {
            partUnCompleteOrderList.addAll(partUnCompleteOrders);
        }
        partUnCompleteOrderAdapter.notifyDataSetChanged();
        // More pages are assumed only when this page held more than five rows: six rows enable
        // load-more, while five or fewer disable it.
        if (partUnCompleteOrders != null && partUnCompleteOrders.size() > 5) {
            unCompleteList.setHasMore(true);
        } else {
            unCompleteList.setHasMore(false);
        }
        unCompleteList.onLoadComplete();
        if (isFirst) {
            isFirst = false;
        }
        // Raised after every applied page, so the next bottom load asks for the following one; for
        // example, after page 1 it becomes 2.
        pageNo++;
    }
}
