/*
 * Shows one tab of the user's orders as a paged pull-to-refresh list, filtered by ship, order and
 * payment status, plus optional product-name and date filters. onCreateView builds the view once
 * and initUI starts the first load. Pulls, review events and loadData all go through loadOrders.
 * Its callback routes results to updateData, the empty layout or rollBackPage. The shared fields
 * list, pageNum and the filters carry state between these calls. The bus is registered only while
 * the view exists, so review events reach the fragment only in that window.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.XmallOrderAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.OrderReviewedEvent;
import net.velrotia.xmall.ui.order.OrderDetailActivity;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.OrderVO;

public class OrderListFragment extends Fragment{

    private static final String TAG = OrderListFragment.class.getSimpleName();

    /**
     * Argument keys: the ship filter is stored under "param2", the status under "param1" and the
     * payment under "param3", so newInstance and onCreate must use the same constants.
     */
    private static final String morderShip = "param2";
    private static final String morderStatus = "param1";
    private static final String morderPament = "param3";
    /**
     * Read once in onCreate and sent unchanged on every request; a null or empty value is what
     * setUserVisibleHint treats as the "all" tab.
     */
    private String orderStatus;
    private String orderShip;
    private String paymentStatus;

    private LinearLayout orderEmptyLayout;
    private View fragmentView;
    private PullToRefreshListView pullOrderList;
    private ListView listView;
    private XmallOrderAdapter xmallOrderAdapter;
    /**
     * Backing list shared with the adapter by reference, so it is changed in place with clear and
     * addAll and never replaced.
     */
    private List<OrderVO.OrderInfo> list;
    /**
     * One-based page of the last request: a pull-up increments it before loading, rollBackPage
     * undoes that on failure, and every reset to the first page sets it to 1.
     */
    private int pageNum = 1;

    /**
     * Search filters sent with every request; they stay empty strings until loadData sets them.
     */
    private String productName = "";
    private String beginDate = "";
    private String endDate = "";

    public static OrderListFragment newInstance(String orderShip, String param1, String payment) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putString(morderShip, orderShip);
        args.putString(morderStatus, param1);
        args.putString(morderPament, payment);
        fragment.setArguments(args);
        return fragment;
    }

    public OrderListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            orderShip = getArguments().getString(morderShip);
            orderStatus = getArguments().getString(morderStatus);
            paymentStatus = getArguments().getString(morderPament);
        }
    }

    /**
     * A reviewed order changes list contents, so the first page is reloaded from scratch. It is
     * delivered only between onViewCreated and onDestroyView.
     */
    @Subscribe
    public void onPingjiaRefresh(OrderReviewedEvent holder){
        pageNum = 1;
        loadOrders(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
       try{
           // The inflated view is kept across view destruction and recreation, so the list
           // contents, page number and listeners survive, and initUI, with its first load, runs
           // once per fragment instance.
           if (fragmentView == null) {
               fragmentView = inflater.inflate(R.layout.fragment_order_list2, null);
               pullOrderList = (PullToRefreshListView) fragmentView.findViewById(R.id.pullOrderList);
               initUI();
               return fragmentView;
           } else {
               return fragmentView;
           }
       }catch (Exception e){
           e.printStackTrace();
       }
        return null;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Pairs with the unregister in onDestroyView, so the subscription lives exactly as long as
        // the view.
        BusProvider.getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        BusProvider.getBus().unregister(this);
    }

    private void initUI() {
        // 设置空白页面
        orderEmptyLayout = (LinearLayout) fragmentView.findViewById(R.id.empty_layout);
        pullOrderList.setMode(PullToRefreshBase.Mode.BOTH);
        pullOrderList.setPullToRefreshOverScrollEnabled(true);
        pullOrderList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull-up loads the next page. A pull-down restarts at page 1 and restores BOTH,
                // because updateData switches to PULL_FROM_START once the last page is reached.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageNum++;
                    loadOrders(pageNum);
                } else {
                    pageNum = 1;
                    pullOrderList.setMode(PullToRefreshBase.Mode.BOTH);
                    loadOrders(pageNum);
                }
            }
        });
        pullOrderList.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
            }
        });
        listView = pullOrderList.getRefreshableView();
        listView.setVerticalScrollBarEnabled(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
                // The pull-to-refresh list puts its header view at position 0, so row position 1
                // is list index 0.
                intent.putExtra("orderId", list.get(position-1).getOrderId());
                getActivity().startActivity(intent);
            }
        });
        this.registerForContextMenu(listView);
        list = new ArrayList<>();
        // The adapter gets the same list instance that updateData fills.
        xmallOrderAdapter = new XmallOrderAdapter(getActivity(), list);

        listView.setAdapter(xmallOrderAdapter);
        loadOrders(pageNum);
    }

    /**
     * Builds the request from the current filters and the given page. The parameter shadows the
     * pageNum field, so the callbacks below see the page that was requested, not the field's later
     * value.
     */
    private void loadOrders(final int pageNum) {
        // The user id defaults to 0 when none is stored. Like the page number, it is sent as a
        // string.
        Long userId = PreferenceUtil.getInstance(getActivity()).get().getLong("userId",0);
        Map<String,Object> params = new HashMap<>();
        params.put("userId",String.valueOf(userId));
        params.put("prdName",productName);
        params.put("startDate",beginDate);
        params.put("endDate",endDate);
        params.put("status",orderStatus);
        params.put("shipStatus",orderShip);
        params.put("paymentStatus",paymentStatus);
        params.put("pageNumber",String.valueOf(pageNum));
        RestRequest.Builder<OrderVO> builder = new RestRequest.Builder<>();
        RestRequest<OrderVO> request = builder.clazz(OrderVO.class)
                .url("https://www.partsmall.example/api/members/orders/list.jhtml")
                .params(params)
                .method(2)
                .flag(TAG)
                .setContext(getActivity()).build();
        request.request(new RestCallback<OrderVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(OrderVO obj) {

                // A reply that is not a success gets the same treatment as a transport failure:
                // undo the page step, stop the spinner and show the server's message only while
                // attached.
                if(!obj.isSuccess()){
                    rollBackPage(pageNum);
                    pullOrderList.onRefreshComplete();
                    if(isAdded())
                    Toast.makeText(getActivity(),obj.getMsg(),Toast.LENGTH_SHORT).show();
                }else{
                    // The empty layout appears only when the first page comes back with a
                    // non-null, empty list. An empty later page goes to updateData, which appends
                    // nothing and sets the pull mode from hasNext.
                    if (obj.getData().getOrderList()!=null && obj.getData().getOrderList().size() == 0 && pageNum==1){
                        orderEmptyLayout.setVisibility(View.VISIBLE);
                        pullOrderList.setVisibility(View.GONE);
                        pullOrderList.onRefreshComplete();
                    } else {
                      orderEmptyLayout.setVisibility(View.GONE);
                      pullOrderList.setVisibility(View.VISIBLE);
                      updateData(obj.getData());
                    }
                }

            }

            @Override
            public void onFailure(Exception e) {
                rollBackPage(pageNum);
                pullOrderList.onRefreshComplete();
                if(isAdded())
                Toast.makeText(getActivity(),"服务器异常，请稍后再试",Toast.LENGTH_SHORT).show();
                e.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {

            }
        });
    }

    /**
     * Uses the pageNum field, not the requested page: page 1 replaces the rows, and any other page
     * appends them. If hasNext is false after, say, page 3, only pull-from-start remains, so no
     * further load-more can start.
     */
    private void updateData(OrderVO.OrderData data) {
        if (pageNum == 1) {
            list.clear();
        }
        if (data.getOrderList() != null) {
            list.addAll(data.getOrderList());
        }
        xmallOrderAdapter.notifyDataSetChanged();
        pullOrderList.onRefreshComplete();
        if (!data.isHasNext()) {
            pullOrderList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else {
            pullOrderList.setMode(PullToRefreshBase.Mode.BOTH);
        }
    }

    /**
     * Steps back only if no newer action has moved the page. For example, if page 3 fails while
     * pageNum is still 3, pageNum becomes 2 and the next pull-up retries 3. If a refresh has
     * already reset it to 1, it is left alone. Page 1 is never rolled back.
     */
    private void rollBackPage(int failedPage) {
        if (failedPage > 1 && this.pageNum == failedPage) {
            this.pageNum = failedPage - 1;
        }
    }

    /**
     * Applies new search filters and restarts at page 1. The filters stay in effect for every
     * later pull and review refresh.
     */
    public void loadData(String prdName, String startDate, String endDate) {
        this.productName = prdName;
        this.beginDate = startDate;
        this.endDate = endDate;
        pageNum = 1;
        loadOrders(1);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // When the tab becomes visible, logs an analytics event named after the tab's filter. The
        // ship filter is checked before the status filter, and unrecognised values log nothing.
        if(isVisibleToUser){
            if(TextUtils.isEmpty(orderShip)&&TextUtils.isEmpty(orderStatus)){
                UmengUtil.umengMobclick(getActivity(),"全部","order_status");
            }else if(!TextUtils.isEmpty(orderShip)){
                if(orderShip.equals("unshipped")){
                    UmengUtil.umengMobclick(getActivity(),"待发货","order_status");
                }else if(orderShip.equals("shipped")){
                    UmengUtil.umengMobclick(getActivity(),"已发货","order_status");
                }
            }else if(!TextUtils.isEmpty(orderStatus)){
                if(orderStatus.equals("completed")){
                    UmengUtil.umengMobclick(getActivity(),"已完成","order_status");
                }else if(orderStatus.equals("cancelled")){
                    UmengUtil.umengMobclick(getActivity(),"已取消","order_status");
                }else if(orderStatus.equals("return")){
                    UmengUtil.umengMobclick(getActivity(),"已退货","order_status");
                }
            }
        }
    }
}
