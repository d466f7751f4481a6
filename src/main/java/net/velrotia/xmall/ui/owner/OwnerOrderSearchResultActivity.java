/*
 * Shows the owner-order search results for a keyword as an expandable list grouped by creation
 * month, loading page after page from a REST endpoint as the user pulls up at the list end.
 * onCreate wires the views and loads page 1, and each pull-up raises pageSize and calls initData.
 * The request callback hands the orders to updataData, which merges them into ownerOrderBeans and
 * refreshes the adapter. The keyword comes from the launching intent or, when the activity is
 * brought back, from onNewIntent, which resets paging and reloads. Tapping a child opens that
 * order's detail screen.
 */
package net.velrotia.xmall.ui.owner;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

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
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderDetailActivity;
import net.velrotia.xmall.ui.cloud.serviceorder.CloudOrderlistActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.OwnerOrderVO;

public class OwnerOrderSearchResultActivity extends BaseActivity{

    /**
     * Passed as the request flag to RestRequest; its value comes from CloudOrderlistActivity's
     * name, not this class.
     */
    private static final String TAG = CloudOrderlistActivity.class.getSimpleName();
    /**
     * Only compared against the request code in onActivityResult.
     */
    private static int REQUEST_CODE_LIST = 10;

    private long garageId;
    private ImageButton backBtn;
    private String keyWord;
    private ImageView promptText;
    private EditText searchEdit;
    private List<OwnerOrderBean> ownerOrderBeans;
    private ExpandableListView expandableListView;
    private RelativeLayout acLoding;
    private PullToRefreshExpandableListView ownerOrderPull;
    /**
     * Page number of the latest request, not a count of items; page 1 replaces the list instead of
     * adding to it.
     */
    private int pageSize = 1;
    private OwnerOrderAdapter ownerOrderAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_order_search_result);

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OwnerOrderSearchResultActivity.this.finish();
            }
        });

        // Read once here; a later keyword arrives through onNewIntent instead.
        keyWord = getIntent().getStringExtra("keyWord");

        promptText = (ImageView) findViewById(R.id.promptText);
        acLoding = (RelativeLayout) findViewById(R.id.acLoding);


        //组件及事件（拖放）
        ownerOrderPull = (PullToRefreshExpandableListView) this.findViewById(R.id.ownerOrderPull);
        // Only pulling from the list end is enabled, so a pull always means loading the next page.
        ownerOrderPull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ownerOrderPull.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
            @Override
            public void onRefresh(
                    PullToRefreshBase<ExpandableListView> refreshView) {
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    // The page number is raised before the request; if the server answers with a
                    // failure, the callback steps it back so the same page is asked for again.
                    pageSize += 1;
                    initData(pageSize);
                }
            }
        });


        expandableListView = ownerOrderPull.getRefreshableView();
        // Removes the default expand arrow, since groups are expanded in code after each load.
        expandableListView.setGroupIndicator(null);
        this.registerForContextMenu(expandableListView);

        ownerOrderBeans = new ArrayList<OwnerOrderBean>();

        // The adapter is given this same list, so changes to ownerOrderBeans show once
        // notifyDataSetChanged is called.
        ownerOrderAdapter = new OwnerOrderAdapter(this,ownerOrderBeans);
        expandableListView.setAdapter(ownerOrderAdapter);

        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener
                () {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                Intent detailIntent = new Intent(OwnerOrderSearchResultActivity.this,CloudOrderDetailActivity.class);
                // Group position picks the month group and child position the order inside it; the
                // order id is sent as a string.
                detailIntent.putExtra("orderId",String.valueOf(ownerOrderBeans.get(groupPosition).getOwnerOrders().get
                        (childPosition).getId
                        ()));
                startActivity(detailIntent);
                return true;
            }
        });


        searchEdit = (EditText) findViewById(R.id.searchEdit);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent searchResultIntent = new Intent(OwnerOrderSearchResultActivity.this,
                        OwnerOrderSearchActivity.class);
                // The current keyword is handed over so the search screen can start from it.
                searchResultIntent.putExtra("keyWord",keyWord);
                startActivity(searchResultIntent);
            }
        });


        initData(pageSize);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent returnIntent) {
        //查看详情的返回

        if(REQUEST_CODE_LIST == requestCode){
            // Only result code 20 carries a changed order; the adapter then updates that single
            // row by group and child position instead of reloading the list.
            if(resultCode == 20){
                int orderId = returnIntent.getIntExtra("orderId",0);
                String orderStatus = returnIntent.getStringExtra("orderStatus");
                int groupPosition = returnIntent.getIntExtra("groupPosition",-1);
                int childPosition = returnIntent.getIntExtra("childPosition",-1);
                if(ownerOrderAdapter!=null){
                    ownerOrderAdapter.editOrderStatusByLocation(orderId,orderStatus,groupPosition,childPosition);
                }
            }
        }
    }

    //当前activity一直处于栈内，收到新的关键字时重新加载
    @Override
    protected void onNewIntent(Intent intent) {
        keyWord = intent.getStringExtra("keyWord");

        // Paging restarts at 1 and pull is re-enabled, because an earlier empty page may have set
        // the mode to DISABLED.
        pageSize = 1;
        ownerOrderPull.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        ownerOrderBeans.clear();
        ownerOrderAdapter.notifyDataSetChanged();
        initData(pageSize);

        super.onNewIntent(intent);
    }

    /**
     * Merges a page of orders into ownerOrderBeans: an order joins the last group when its month
     * equals that group's date, otherwise it starts a new group, since only the last group is
     * compared. Example: months A, A, B on page 1 give groups A (two orders) and B (one); if page
     * 2 starts with B, those orders join the existing B group rather than making a second one.
     */
    private void updataData(List<OwnerOrderBean.OwnerOrder> orders) {
        if (pageSize == 1) {
            ownerOrderBeans.clear();
            // An empty first page hides both the loader and the list and shows the prompt image
            // instead.
            if(orders.size()==0){
                acLoding.setVisibility(View.GONE);
                promptText.setVisibility(View.VISIBLE);
                ownerOrderPull.setVisibility(View.GONE);
                return;
            }
        }else if(orders.size()==0){
            // An empty later page ends paging: pull stays disabled until onNewIntent re-enables
            // it, and the toast says there are no more orders.
            ownerOrderPull.setMode(PullToRefreshBase.Mode.DISABLED);
            Toast.makeText(this,"没有更多的订单了",Toast.LENGTH_SHORT).show();
            ownerOrderPull.onRefreshComplete();
            return;
        }

        acLoding.setVisibility(View.GONE);
        promptText.setVisibility(View.GONE);
        ownerOrderPull.setVisibility(View.VISIBLE);

        for (int i = 0; i < orders.size(); i++) {
            if(ownerOrderBeans.size()==0){
                // This branch only runs while the list is empty, that is for i == 0, so
                // orders.get(0) is the current order.
                String date = orders.get(0).getCreateDateMonth();
                OwnerOrderBean orderBean = new OwnerOrderBean();
                orderBean.setDate(date);
                orderBean.getOwnerOrders().add(orders.get(i));
                ownerOrderBeans.add(orderBean);
            }else{
                if(orders.get(i).getCreateDateMonth().equals(ownerOrderBeans.get
                        (ownerOrderBeans.size()-1).getDate())){
                    ownerOrderBeans.get(ownerOrderBeans.size()-1).getOwnerOrders().add(orders.get(i));
                }else{
                    String date = orders.get(i).getCreateDateMonth();
                    OwnerOrderBean orderBean = new OwnerOrderBean();
                    orderBean.setDate(date);
                    orderBean.getOwnerOrders().add(orders.get(i));
                    ownerOrderBeans.add(orderBean);
                }
            }
        }
        // Every group is expanded after each load, including groups from earlier pages.
        for (int i = 0; i < ownerOrderBeans.size(); i++) {
            expandableListView.expandGroup(i);
        }
        ownerOrderAdapter.notifyDataSetChanged();
        // Closes the pull footer left open by the refresh listener.
        ownerOrderPull.onRefreshComplete();
    }

    /**
     * The parameter shadows the field; the callbacks below read it as the page this request asked
     * for.
     */
    private void initData(int pageSize) {
        // The first page shows the full-screen loader; later pages keep the list visible while the
        // pull footer shows progress.
        if(pageSize == 1){
            acLoding.setVisibility(View.VISIBLE);
            promptText.setVisibility(View.GONE);
            ownerOrderPull.setVisibility(View.GONE);
        }else {
            acLoding.setVisibility(View.GONE);
            promptText.setVisibility(View.GONE);
            ownerOrderPull.setVisibility(View.VISIBLE);
        }

        searchEdit.setText(keyWord);
        // Falls back to garage 1 when no garageId is stored.
        garageId = PreferenceUtil.getInstance(this).get().getLong("garageId",1L);
        String url = String.format("https://www.shop.example/api/member/serviceOrder/%1$s/serviceOrders.jhtml",
                Long.valueOf(garageId));
        // pageNo and keyWord are appended as plain query text after the garage id is formatted
        // into the path.
        url = url+"?pageNo="+pageSize+"&keyWord="+keyWord;
        new RestRequest.Builder<OwnerOrderVO>().url(url).method(1).clazz(OwnerOrderVO.class).flag(TAG).setContext(this).build().request(new
                                                 RestCallback<OwnerOrderVO>() {

            @Override
            public void onStart() {
            }
            @Override
            public void onSuccess(OwnerOrderVO response) {
                if (response.isSuccess()) {
                    // updataData reads the pageSize field, not this request's parameter, to tell
                    // the first page from later ones.
                    updataData(response.getData().getOrderList());
                } else {
                    // The loader and the pull footer are cleared, and a later page is stepped
                    // back, so the next pull asks for it again.
                    acLoding.setVisibility(View.GONE);
                    ownerOrderPull.onRefreshComplete();
                    if (pageSize > 1) {
                        OwnerOrderSearchResultActivity.this.pageSize = pageSize - 1;
                    }
                    Toast.makeText(OwnerOrderSearchResultActivity.this,response.getMsg(),
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Exception e) {
                // When the request fails, all three views are hidden and only a toast is shown.
                acLoding.setVisibility(View.GONE);
                promptText.setVisibility(View.GONE);
                ownerOrderPull.setVisibility(View.GONE);

                Toast.makeText(OwnerOrderSearchResultActivity.this,"服务器异常，请稍后再试", Toast
                        .LENGTH_SHORT).show();
                e.printStackTrace();
            }
            @Override
            public void onFinish(Object... params) {
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_owner_order_search_result, menu);
        // Returning true lets the inflated menu be shown.
        return true;
    }
}
