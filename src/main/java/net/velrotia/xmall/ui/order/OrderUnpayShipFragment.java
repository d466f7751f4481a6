/*
 * Shows a paged list of shipping orders for one status, lets the user tick rows, totals the ticked
 * amounts and starts payment for them. initUI wires the list, the row toggle and the shop filter;
 * initData requests a page, and updateData merges it into data, the list shared with the adapter,
 * and advances pageNumber. checkData collects order ids, asks the server for the payable summary
 * and opens the pay screen. The filter popup needs chainList, which getChainShop fetches once, and
 * the choice made there sets chainShopId for later list requests.
 */
package net.velrotia.xmall.ui.order;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.commonadapter.CommonAdapter;
import net.velrotia.xmall.adapter.commonadapter.Viewholder;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.HangupPaySuccessEvent;
import net.velrotia.xmall.listener.OnRowChildClickListener;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.FhOrderListBean;
import net.velrotia.xmall.vo.GarageChainVO;
import net.velrotia.xmall.vo.OrderUnpayShipVO;

/**
 * 待付发货单
 */
public class OrderUnpayShipFragment extends Fragment {
    private static final String TAG=OrderUnpayShipFragment.class.getSimpleName();
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Holds the order status: it is sent as the list request's status, handed to the adapter and
     * decides whether the bottom pay bar shows, and the value "overDue" makes the totals and the
     * payment cover every listed row.
     */
    private String mParam1;
    private String mParam2;

    @Bind(R.id.recyclerview)
    XRecyclerView recyclerview;
    @Bind(R.id.tv_total_num)
    TextView tvTotalNum;
    @Bind(R.id.tv_total_price)
    TextView tvTotalPrice;
    @Bind(R.id.tv_goto_pay)
    TextView tvGotoPay;
    @Bind(R.id.ll_bottom_layout)
    LinearLayout llBottomLayout;
    @Bind(R.id.et_search_chain_shop)
    TextView etSearchChainShop;
    @Bind(R.id.iv_arrow)
    ImageView ivArrow;
    @Bind(R.id.rl_filter)
    RelativeLayout rlFilter;


    /**
     * Cached root view, kept across onDestroyView so that coming back to the fragment neither runs
     * initUI again nor loses the loaded rows.
     */
    private View view;
    /**
     * Next page to request; reset to 1 for a refresh, a filter change or a bus event, and advanced
     * only by a response that contains rows.
     */
    private int pageNumber =1;
    /**
     * Incremented on each list request so that only the latest response is applied.
     */
    private int listRequestSerial = 0;
    /**
     * The same list instance the adapter displays, so every change to it must be followed by
     * notifyDataSetChanged.
     */
    private List<OrderUnpayShipVO.DataBean.OrderListBean> data=new ArrayList<>();
    private OrderUnpayShipAdapter orderUnpayShipAdapter;
    DecimalFormat df = new DecimalFormat("#0.00");
    private ProgressDialog dialog;
    private String userId;
    /**
     * Null until getChainShop succeeds; after that the popup reuses it and keeps each entry's
     * selection flag between showings.
     */
    private List<GarageChainVO.DataBean> chainList;
    private PopupWindow popupWindow1;
    /**
     * Null or empty means no shop filter, because initData adds the chainShopId parameter only
     * when it has text.
     */
    private String chainShopId;

    public OrderUnpayShipFragment() {
    }


    public static OrderUnpayShipFragment newInstance(String param1, String param2) {
        OrderUnpayShipFragment fragment = new OrderUnpayShipFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered for the fragment's whole life rather than its view's, paired with the
        // unregister in onDestroy, so events also arrive while the view is detached.
        BusProvider.getBus().register(this);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated and initialised once and reused on later calls, where it is bound again.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_unpay_ship, container, false);
            ButterKnife.bind(this, view);
            initUI();
        } else {
            // Needed because onDestroyView unbinds, which nulls every bound field while this
            // cached view survives.
            ButterKnife.bind(this, view);
        }
        return view;
    }





    private void initUI() {

        // A missing stored id becomes "0", which is then sent as the garage user id in the shop
        // lookup.
        userId = String.valueOf(PreferenceUtil.getInstance(getActivity()).get().getLong("userId",0));

        // Only a non-empty status gets the bottom bar with the totals and the pay button.
        if(!TextUtils.isEmpty(mParam1)){
            llBottomLayout.setVisibility(View.VISIBLE);
        }else {
            llBottomLayout.setVisibility(View.GONE);
        }

        dialog=new ProgressDialog(getActivity());
        dialog.setMessage("请稍后..");

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(layoutManager);
        recyclerview.setRefreshProgressStyle(9);//设置进度条样式
        recyclerview.setLoadingMoreProgressStyle(9);//设置进度条样式
        // The callback gets a group index into data and a row index into that group's order list;
        // it flips that row's selection, redraws the list and recomputes the totals through
        // showTotal.
        orderUnpayShipAdapter = new OrderUnpayShipAdapter(getActivity(), data,mParam1, new OnRowChildClickListener() {
            @Override
            public void onitemclick(int groupPosition, int childPosition) {
                data.get(groupPosition).getFhOrderList().get(childPosition).setSelect(!data.get(groupPosition).getFhOrderList().get(childPosition).isSelect());
                orderUnpayShipAdapter.notifyDataSetChanged();
                showTotal();
            }
        });
        recyclerview.setAdapter(orderUnpayShipAdapter);
        // A refresh starts again from page 1, while load more requests whatever pageNumber
        // updateData left, so after an empty page the same page is asked for again.
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //refresh data here
                pageNumber =1;
                initData();
            }

            @Override
            public void onLoadMore() {
                //load more data here
                initData();
            }

        });
        // Triggers onRefresh above, which makes the first list request; nothing else in initUI
        // loads data.
        recyclerview.refresh();

        // One tap closes an open popup and the next builds a new one; the shop list is fetched
        // only while chainList is null, after which showPop runs straight away. Closing here
        // leaves popupWindow1 set, but since it is no longer showing, the next tap still opens a
        // new one.
        rlFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow1!=null&&popupWindow1.isShowing()) {
                    popupWindow1.dismiss();
                }else {
                    if(chainList!=null){
                        showPop();
                    }else {
                        getChainShop();
                    }
                }
            }
        });

    }




    /**
     * Builds a fresh drop-down under the filter row on each call, listing chainList with a tick on
     * the selected entry, and turns the arrow up while it is open and back down on dismiss.
     */
    private void showPop() {
        ivArrow.setImageResource(R.drawable.icon_minglu_up);
        View contentView = LayoutInflater.from(getActivity()).inflate(R.layout.popuwindow_service, null);
        popupWindow1 = new PopupWindow();
        popupWindow1.setContentView(contentView);
        popupWindow1.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow1.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        ListView listView = (ListView) contentView.findViewById(R.id.popuwindow_listview);
        View pupuwin_view = contentView.findViewById(R.id.pupuwin_view);
        pupuwin_view.setVisibility(View.VISIBLE);
        // Tapping this view inside the popup closes it without changing the filter.
        pupuwin_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow1.dismiss();
                popupWindow1=null;
            }
        });
        listView.setAdapter(new CommonAdapter<GarageChainVO.DataBean>(getActivity(), chainList, R.layout.item_popuwindow_ship) {
            @Override
            public void convert(Viewholder viewholder, GarageChainVO.DataBean item) {
                viewholder.setText(R.id.name, item.getName());
                if (item.isSelect()) {
                    viewholder.getView(R.id.iv_select).setVisibility(View.VISIBLE);
                }else {
                    viewholder.getView(R.id.iv_select).setVisibility(View.GONE);
                }

            }
        });
        // Clears every flag and then sets one, so exactly one entry stays selected; its name goes
        // into the filter field and the list reloads from page 1. Position 0 clears chainShopId,
        // so no shop filter is sent; any other position sends its id, e.g. an entry with id 42
        // gives chainShopId "42".
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < chainList.size(); i++) {
                    if (chainList.get(i).isSelect()) {
                        chainList.get(i).setSelect(false);
                    }
                }
                chainList.get(position).setSelect(true);
                etSearchChainShop.setText(chainList.get(position).getName());
                if(position==0){
                    chainShopId = "";
                }else {
                    chainShopId=String.valueOf(chainList.get(position).getId());
                }
                pageNumber =1;
                initData();
                popupWindow1.dismiss();
                popupWindow1=null;
            }
        });
        popupWindow1.setOutsideTouchable(true);
        popupWindow1.showAsDropDown(rlFilter);
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ivArrow.setImageResource(R.drawable.icon_minglu_down);
            }
        });


    }

    /**
     * Loads this user's chain shops behind the progress dialog; on success it caches them in
     * chainList and opens the popup, otherwise it shows the server message or the exception text.
     */
    private void getChainShop() {
        String url = String.format("https://www.mall.example/api/member/garageChain/getShop.jhtml?garageUserId=%1$s",userId);
        new RestRequest.Builder<GarageChainVO>()
                .url(url)
                .method(1)
                .clazz(GarageChainVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<GarageChainVO>() {

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(GarageChainVO result) {
                        if(result.isSuccess()){
                            chainList=result.getData();
                            showPop();
                        }else {
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish(Object... result) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }








    /**
     * Counts the selected rows across all groups and sums their collect amounts, then writes both
     * to the bottom bar; with the "#0.00" pattern a sum of 12.5 shows as "12.50", and no selection
     * shows "0" and "0.00".
     */
    private void showTotal() {
        double totalPrice=0;
        int totalNum=0;
        for (int i = 0; i < data.size(); i++) {
            for (int j = 0; j < data.get(i).getFhOrderList().size(); j++) {
                if(data.get(i).getFhOrderList().get(j).isSelect()){
                    totalNum=totalNum+1;
                    totalPrice=totalPrice+data.get(i).getFhOrderList().get(j).getCollectAmount();
                }
            }
        }
        tvTotalNum.setText(String.valueOf(totalNum));
        tvTotalPrice.setText(df.format(totalPrice));

    }




    /**
     * Sends pageNumber, a page size of 20, the status and the optional shop filter as JSON.
     * Because the serial is checked when the response arrives, a slow page-one response for an old
     * filter cannot overwrite the rows of a newer filter.
     */
    private void initData() {
        Map<String, Object> params = new HashMap<>();
        final int requestSerial = ++listRequestSerial;
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 20);
        params.put("status", mParam1);
        if(!TextUtils.isEmpty(chainShopId))
            params.put("chainShopId", chainShopId);

        LogUtil.log(params.toString());
        new RestRequest.Builder<OrderUnpayShipVO>()
                .url("https://www.mall.example/api/members/orders/shipping/order/list.jhtml")
                .method(3)
                .clazz(OrderUnpayShipVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<OrderUnpayShipVO>() {

                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(OrderUnpayShipVO result) {
                        if(result.isSuccess()){
                            // Results that arrive after the fragment is detached, or after a newer
                            // request was made, are dropped.
                            if(isAdded() && requestSerial == listRequestSerial){
                                updateData(result);
                            }
                        }else {
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    // Also runs for stale and failed responses, so the refresh and load-more
                    // indicators stop either way; the null check covers a response that arrives
                    // after the view was unbound.
                    @Override
                    public void onFinish(Object... result) {
                        if (recyclerview != null) {
                            recyclerview.refreshComplete();
                            recyclerview.loadMoreComplete();
                        }
                    }
                });
    }

    /**
     * A page-one response replaces the list and resets the totals: for "overDue" they come from
     * the server's overdue count and amount, or zero if that block is absent; otherwise both start
     * at 0. pageNumber is read when the response arrives, and it moves on only when rows came
     * back, e.g. page 1 with 20 rows makes the next load more ask for page 2.
     */
    private void updateData(OrderUnpayShipVO result) {
        if(pageNumber ==1){
            data.clear();
            if(TextUtils.equals("overDue",mParam1)){ //显示超期账期和数量
                if(result.getData().getUnPayShipOrderStat()!=null){
                    tvTotalNum.setText(String.valueOf(result.getData().getUnPayShipOrderStat().getOverDueNum()));
                    tvTotalPrice.setText(df.format(result.getData().getUnPayShipOrderStat().getTotalOverDueAmount()));
                }else {
                    tvTotalNum.setText(String.valueOf(0));
                    tvTotalPrice.setText(df.format(0));
                }
            }else {
                if(tvTotalNum!=null)
                    tvTotalNum.setText(String.valueOf(0));
                if(tvTotalPrice!=null)
                    tvTotalPrice.setText(df.format(0));
            }
        }
        if (result.getData().getOrderList() != null && result.getData().getOrderList().size() != 0) {
            pageNumber++;
        }

        if (result.getData().getOrderList() != null) {
            data.addAll(result.getData().getOrderList());
            orderUnpayShipAdapter.notifyDataSetChanged();
        }

        // Set again on every applied response, each time replacing the previous listener, so the
        // pay button responds only once a page has loaded.
        tvGotoPay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkData(); //判断是否选择了付款单
            }
        });

        // The server's flag decides whether the shop filter row is offered.
        if (result.getData().isIsCanSelectChainShops()) {
            rlFilter.setVisibility(View.VISIBLE);
        } else {
            rlFilter.setVisibility(View.GONE);
        }



    }

    /**
     * For "overDue" every listed row is paid, otherwise only the selected rows; ids are joined
     * with a trailing comma, so ids 5 and 9 give "5,9,". When no row is taken, a prompt shows and
     * nothing is sent.
     */
    private void checkData() {
        String shipOrderSns = "";
        if(TextUtils.equals("overDue",mParam1)){
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getFhOrderList().size(); j++) {
                    shipOrderSns=shipOrderSns+data.get(i).getFhOrderList().get(j).getId()+",";
                }
            }
        }else {//其他状态数据的支付金额
            for (int i = 0; i < data.size(); i++) {
                for (int j = 0; j < data.get(i).getFhOrderList().size(); j++) {
                    if(data.get(i).getFhOrderList().get(j).isSelect())
                        shipOrderSns=shipOrderSns+data.get(i).getFhOrderList().get(j).getId()+",";
                }
            }
        }
        if(TextUtils.isEmpty(shipOrderSns)) {
            Toast.makeText(getActivity(), "请选择支付单", Toast.LENGTH_SHORT).show();
            return;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("shipOrderIds", shipOrderSns);

        LogUtil.log(params.toString());
        new RestRequest.Builder<OrderUnpayShipVO>()
                .url("https://www.mall.example/api/members/orders/shipping/order/prePay/info2.jhtml")
                .method(3)
                .clazz(OrderUnpayShipVO.class)
                .paramJSON(params)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<OrderUnpayShipVO>() {

                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    // The server returns the payable orders and their total. Their serial numbers
                    // are joined in the same way and passed with the total to the pay screen,
                    // unless the total is 0, in which case a message shows and nothing opens.
                    @Override
                    public void onSuccess(OrderUnpayShipVO result) {
                        if(result.isSuccess()){
                            String shipOrderSns = "";
                            double totalPrice=0;
                            for (int i = 0; i < result.getData().getUnPayShipOrderStat().getUnPayList().size(); i++) {
                                shipOrderSns=shipOrderSns+result.getData().getUnPayShipOrderStat().getUnPayList().get(i).getSn()+",";
                            }
                            totalPrice=result.getData().getUnPayShipOrderStat().getTotalUnPayAmount(); //总支付金额为0不能支付
                            if(totalPrice==0){
                                Toast.makeText(getActivity(), "暂无可支付发货单", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            Intent intent = new Intent(getActivity(), OrderUnpayShipPayActivity.class);
                            intent.putExtra("orderSn", shipOrderSns);
                            intent.putExtra("totalPrice", totalPrice);
                            startActivity(intent);

                        }else {
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        e.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... result) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }


    /**
     * Each HangupPaySuccessEvent on the bus reloads the list from page 1, and the list is cleared
     * once that response is applied.
     */
    @Subscribe
    public void onHangupPaySuccess(HangupPaySuccessEvent urlHolder){
        pageNumber =1;
        initData();
    }

    /**
     * Unbinding nulls the bound fields while view stays cached; onCreateView binds them again.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

}
