/*
 * Shows a paged list of service orders for the garage id stored in preferences, grouped under
 * headers by creation month in a pull-to-refresh expandable list. initData requests one page and
 * switches between the loading, empty and list views. A successful reply goes to updataData, which
 * merges the orders into month groups; a failed one goes to onLoadFailed, which rolls the page
 * counter back. Pulling down reloads page 1 and pulling up asks for the next page. Tapping an
 * order opens an order screen for a result, and an OK result reloads from page 1.
 */
package net.velrotia.xmall.ui.cloud.serviceorder;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.OwnerOrderAdapter;
import net.velrotia.xmall.bean.OwnerOrderBean;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.ui.owner.OwnerOrderSearchActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.OwnerOrderVO;

/**
 * 订单列表
 */

public class CloudOrderlistActivity extends BaseActivity {
    private static final String TAG = CloudOrderlistActivity.class.getSimpleName();
    private EditText searchEdit;
    private long garageId;
    /**
     * Month groups backing the adapter. The adapter is given this same instance, so it is only
     * mutated in place and never reassigned.
     */
    private List<OwnerOrderBean> ownerOrderBeans;
    private ExpandableListView expandableListView;
    private OwnerOrderAdapter ownerOrderAdapter;
    private PullToRefreshExpandableListView ownerOrderPull;
    /**
     * Despite the name, this holds the current page number and starts at 1. onRefresh, updataData,
     * onLoadFailed and onActivityResult all read or reset it.
     */
    private int pageSize = 1;
    private RelativeLayout acLoding;
    private ImageView promptText;

    @Bind(R.id.searchText)
    TextView searchText;
    @Bind(R.id.cleanBtn)
    ImageButton cleanBtn;

    /**
     * Opens the new-order screen with no extras, unlike the child-click path, which passes
     * orderstatus and sn.
     */
    @OnClick(R.id.searchText)
    public void toNewOrder() {
        Intent intent = new Intent(CloudOrderlistActivity.this, CloudNewOrderActivity.class);
        startActivity(intent);
    }




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cloud_service_order);
        ButterKnife.bind(this);
        initBackBtn();
        promptText = (ImageView) findViewById(R.id.promptText);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding); //加载状态
        ownerOrderPull = (PullToRefreshExpandableListView) findViewById(R.id.ownerOrderPull);
        // BOTH allows pull-down refresh and pull-up load-more. updataData narrows this to
        // PULL_FROM_START once a later page comes back empty.
        ownerOrderPull.setMode(PullToRefreshBase.Mode.BOTH);
        ownerOrderPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
                // Pull-up increments the page. Pull-down resets to page 1 and restores BOTH, so
                // loading more works again after the end was reached.
                if(refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) { //上拉加载
                    pageSize++;
                    initData(pageSize);
                } else {
                    pageSize = 1;
                    initData(pageSize);
                    ownerOrderPull.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        });

        expandableListView = ownerOrderPull.getRefreshableView();
        expandableListView.setGroupIndicator(null);
        registerForContextMenu(expandableListView);

        ownerOrderBeans = new ArrayList<>();
        ownerOrderAdapter = new OwnerOrderAdapter(this, ownerOrderBeans);
        expandableListView.setAdapter(ownerOrderAdapter);
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                Intent intent = null;
                // Orders with status 等待到店 (awaiting arrival) open CloudNewOrderActivity with the
                // status and sn. Every other order opens CloudOrderDetailActivity. Both receive
                // orderId and are started for a result, so an OK result reloads the list.
                if ((ownerOrderBeans.get(groupPosition)).getOwnerOrders().get(childPosition).getOrderStatusName().equals("等待到店")) {
                    intent = new Intent(CloudOrderlistActivity.this, CloudNewOrderActivity.class);
                    intent.putExtra("orderstatus", "等待到店");
                    intent.putExtra("sn", ownerOrderBeans.get(groupPosition).getOwnerOrders().get(childPosition).getSn());
                } else {
                    intent = new Intent(CloudOrderlistActivity.this, CloudOrderDetailActivity.class);
                }
                intent.putExtra("orderId", String.valueOf(ownerOrderBeans.get(groupPosition).getOwnerOrders().get(childPosition).getId()));
                startActivityForResult(intent,REQUEST_CODE_ORDER_LISET);
                return true;
            }
        });

        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(CloudOrderlistActivity.this, OwnerOrderSearchActivity.class);
                startActivity(intent);
            }
        });

        // The first load always asks for page 1.
        initData(pageSize);
    }

    /**
     * On page 1 the groups are cleared first; an empty page 1 hides the list and shows promptText.
     * An empty later page disables pull-up, shows a toast and ends the refresh, leaving pageSize
     * at the empty page number.
     */
    private void updataData(List<OwnerOrderBean.OwnerOrder> data) {
        if(pageSize == 1){
            ownerOrderBeans.clear();
            if(data.size() == 0) {
                acLoding.setVisibility(View.GONE);
                promptText.setVisibility(View.VISIBLE);
                ownerOrderPull.setVisibility(View.GONE);
                return;
            }
        } else {
            if(data.size() == 0) {
                ownerOrderPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                Toast.makeText(this, "没有更多的订单了", Toast.LENGTH_SHORT).show();
                ownerOrderPull.onRefreshComplete();
                return;
            }
        }
        acLoding.setVisibility(View.GONE);
        promptText.setVisibility(View.GONE);
        ownerOrderPull.setVisibility(View.VISIBLE);

        // Each order joins the last group if its month matches that group's date; otherwise it
        // starts a new group. Only the last group is compared. For example, incoming months A, A,
        // B, A after a group A give two additions to A, then a new B group, then a second A group.
        // The data.get(0) branch only runs when i is 0, so it reads the same order as data.get(i).
        for (int i = 0; i < data.size(); i++) {
            OwnerOrderBean ownerOrderBean;
            if (ownerOrderBeans.size() == 0) {
                String date = data.get(0).getCreateDateMonth();
                ownerOrderBean = new OwnerOrderBean();
                ownerOrderBean.setDate(date);
                ownerOrderBean.getOwnerOrders().add(data.get(i));
                ownerOrderBeans.add(ownerOrderBean);
            } else if (data.get(i).getCreateDateMonth().equals(ownerOrderBeans.get(ownerOrderBeans.size() - 1).getDate())) {
                ownerOrderBeans.get(ownerOrderBeans.size() - 1).getOwnerOrders().add(data.get(i));
            } else {
                String date = data.get(i).getCreateDateMonth();
                ownerOrderBean = new OwnerOrderBean();
                ownerOrderBean.setDate(date);
                ownerOrderBean.getOwnerOrders().add(data.get(i));
                ownerOrderBeans.add(ownerOrderBean);
            }
        }

        // Every group is expanded after each update, so all orders are visible without tapping
        // headers.
        for (int i = 0; i < ownerOrderBeans.size(); i++) {
            expandableListView.expandGroup(i);
        }
        ownerOrderAdapter.notifyDataSetChanged();
        // Ends the pull indicator on both the refresh and the load-more paths.
        ownerOrderPull.onRefreshComplete();
    }

    //订单列表界面
    private void initData(final int pageNo) {
        //展示加载状态
        if(pageNo == 1){
            // Page 1 shows only the loading view. Later pages keep the list visible so the rows
            // already shown stay on screen while the next page loads.
            acLoding.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.GONE);
            ownerOrderPull.setVisibility(View.GONE);
        } else {
            acLoding.setVisibility(View.GONE);
            promptText.setVisibility(View.GONE);
            ownerOrderPull.setVisibility(View.VISIBLE);
        }

        // The garage id is reread from preferences on every call and defaults to 1 when unset.
        garageId = PreferenceUtil.getInstance(this).get().getLong("garageId", 1);

        // The garage id goes into the path, and the page number is appended as the pageNo query
        // parameter.
        String url = String.format("https://www.shop.example/api/member/serviceOrder/%1$s/serviceOrders.jhtml", garageId);

        url += "?pageNo=" + pageNo;

        RestRequest request = new RestRequest.Builder<OwnerOrderVO>()
                .url(url)
                .method(1)
                .clazz(OwnerOrderVO.class)
                .flag(TAG)
                .setContext(this)
                .build();

        // onStart and onFinish do nothing, so all view changes happen in onSuccess and onFailure.
        // Both capture pageNo, so a failure rolls back the page that was actually requested.
        request.request(new RestCallback<OwnerOrderVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OwnerOrderVO ownerOrderVO) {
                if (ownerOrderVO.isSuccess()) {
                    updataData(ownerOrderVO.getData().getOrderList());
                } else {
                    Toast.makeText(CloudOrderlistActivity.this, ownerOrderVO.getMsg(), Toast.LENGTH_SHORT).show();
                    onLoadFailed(pageNo);
                }
            }

            @Override
            public void onFailure(Exception exception) {
                Toast.makeText(CloudOrderlistActivity.this, "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                exception.printStackTrace();
                onLoadFailed(pageNo);
            }

            @Override
            public void onFinish(Object... data) {
            }
        });
    }

    /**
     * A page-1 failure hides the loading view and shows the list. For a later page, pageSize is
     * decremented only if it still equals the failed page, so a pull-down reset to 1 in the
     * meantime is not undone. Example: page 3 fails while pageSize is 3, so pageSize becomes 2 and
     * the next pull-up asks for page 3 again.
     */
    private void onLoadFailed(int pageNo) {
        if (pageNo == 1) {
            acLoding.setVisibility(View.GONE);
            ownerOrderPull.setVisibility(View.VISIBLE);
        } else if (pageSize == pageNo) {
            pageSize = pageNo - 1;
        }
        ownerOrderPull.onRefreshComplete();
    }

    /**
     * Request code used when starting the order screens from a child click; onActivityResult
     * matches on it.
     */
    public static final int REQUEST_CODE_ORDER_LISET = 1000;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK for this request code triggers a reload from page 1; any other result
        // leaves the list as it is.
        if(requestCode == REQUEST_CODE_ORDER_LISET && resultCode == RESULT_OK){
            //刷新订单列表
            pageSize = 1;
            initData(pageSize);
        }
    }
}
