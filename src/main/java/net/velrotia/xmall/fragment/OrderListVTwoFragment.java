/*
 * Shows one tab of a paged order list and reacts to event-bus messages for that tab. onCreateView
 * inflates the view once, initUI connects the XRecyclerView and its adapter to dataList, and
 * loadOrders sends a filtered page request. The response either shows the empty layout or goes to
 * updateData, which merges the page into dataList and posts order counts. Refresh, load-more,
 * filter and operation events all share the pageNum field, and a response is used only while its
 * page still equals that field. Subscribers compare an event label with mParam1 before opening the
 * cancel confirmation or the supplier contact dialog.
 */
package net.velrotia.xmall.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.squareup.otto.Subscribe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.common.log.LogUtil;
import net.velrotia.chaim.MyChatActivity;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.OrderListVTwoAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.LuckDrawDoneEvent;
import net.velrotia.xmall.bus.event.OrderListCancelEvent;
import net.velrotia.xmall.bus.event.OrderListChatEvent;
import net.velrotia.xmall.bus.event.OrderListFilterEvent;
import net.velrotia.xmall.bus.event.OrderListChainShopEvent;
import net.velrotia.xmall.bus.event.OrderOperationEvent;
import net.velrotia.xmall.bus.event.OrderCountEvent;
import net.velrotia.xmall.ui.order.OrderListActivity;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.ConfirmDialog;
import net.velrotia.xmall.view.NoScrollGridView;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.OrderAfterSelectDetailVO;
import net.velrotia.xmall.vo.OrderVTwoVO;

public class OrderListVTwoFragment extends Fragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Tab label: handed to the adapter and compared with the label of cancel and chat events, so
     * only the matching fragment reacts.
     */
    private String mParam1;
    /**
     * Sent as the status of every list request; when it is the empty string, updateData also posts
     * the chain shop event.
     */
    private String mParam2;

    /**
     * user's id
     */
    private Long userid;

    private String TAG = OrderListVTwoFragment.class.getSimpleName();

    private ProgressDialog dialog;

    /**
     * Cached across onCreateView calls, so inflation, setup and the first load happen once per
     * fragment instance.
     */
    private View fragmentView;

    XRecyclerView recyclerView;

    private List<OrderVTwoVO.DataBean.OrderListBean> dataList;

    private OrderListVTwoAdapter orderListVTwoAdapter;

    private LinearLayout orderEmptyLayout;
    private RelativeLayout loadingLayout;

    private OrderListActivity mAct;

    /**
     * Page that is shown or being loaded, starting at 1. onSuccess drops responses for any other
     * page, and finishFailedLoad rolls back a failed load-more.
     */
    private int pageNum = 1;

    /**
     * order status
     */
    private String orderStatus = "";

    private String orderShip = "";
    private String paymentStatus = "";
    private Long beginDate;
    private Long endDate;
    private String productName = "";

    /**
     * Turns a day string plus a fixed time of day into epoch milliseconds, using the device's
     * default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * When true, the next request hides the list behind the loading layout. Filter and operation
     * reloads set it back to true and a successful response clears it, so pull-to-refresh keeps
     * the list on screen.
     */
    private boolean isFirst = true;

    /**
     * Writes param1 and param2 into the argument bundle; onCreate reads them back.
     */
    public static OrderListVTwoFragment newInstance(String param1, String param2, String param3) {
        OrderListVTwoFragment fragment = new OrderListVTwoFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with unregister in onDestroy, so the fragment receives events
        // for its whole life, not just while its view exists.
        BusProvider.getBus().register(this);

        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);

        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast means the host must be an OrderListActivity; any other context throws
        // ClassCastException. loadOrders reads its filter values from this activity.
        mAct = (OrderListActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A reused view skips binding, setup and the first load.
        if (fragmentView == null) {

            fragmentView = inflater.inflate(R.layout.fragment_order_list_vtwo, container, false);

            ButterKnife.bind(this, fragmentView);

            try {
                initUI();
                // Runs after initUI because the load's callbacks touch the views and the adapter
                // that initUI creates.
                loadOrders(pageNum);
            } catch (Exception e) {

            }
        }
        return fragmentView;
    }

    private void initUI() {

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("请稍后..");

        userid = PreferenceUtil.getInstance(getActivity()).get().getLong("userId", 0);

        // The adapter holds this same list instance, so later pages change it in place and then
        // only notify the adapter.
        dataList = new ArrayList<>();
        recyclerView = (XRecyclerView) fragmentView.findViewById(R.id.recyclerview);
        orderEmptyLayout = (LinearLayout) fragmentView.findViewById(R.id.empty_layout);
        loadingLayout = (RelativeLayout) fragmentView.findViewById(R.id.acLoding);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setRefreshProgressStyle(9);
        recyclerView.setLoadingMoreProgressStyle(9);

        orderListVTwoAdapter = new OrderListVTwoAdapter(getActivity(), dataList, mParam1);
        recyclerView.setAdapter(orderListVTwoAdapter);

        // Pull-to-refresh starts again at page 1. Load-more raises the counter before it asks, and
        // finishFailedLoad lowers it again if that page fails.
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                pageNum = 1;
                loadOrders(pageNum);
            }

            @Override
            public void onLoadMore() {
                pageNum++;
                loadOrders(pageNum);
            }
        });

    }

    /**
     * Stores the product name and the day bounds in fields, then reloads page 1 behind the loading
     * layout. The begin day becomes 00:00:00 and the end day 23:59:59 of that day, and an empty
     * string clears the bound to null. A parse failure is printed and stops before the reload.
     */
    public void loadData(String productName, String beginDate, String endDate) {
        try {

            this.productName = productName;

            if (!TextUtils.isEmpty(beginDate)) {
                Date begin = format.parse(beginDate + " 00:00:00");
                this.beginDate = begin.getTime();
            } else {
                this.beginDate = null;
            }

            if (!TextUtils.isEmpty(endDate)) {
                Date end = format.parse(endDate + " 23:59:59");
                this.endDate = end.getTime();
            } else {
                this.endDate = null;
            }

            isFirst = true;
            pageNum = 1;
            loadOrders(pageNum);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request from the activity's filter values at call time, not from values captured
     * earlier. Chain shop and dates are sent only when set, and a date of 0 counts as unset. The
     * callback checks the page number it captured against the field to spot stale answers.
     */
    private void loadOrders(int pageNum) {
        Map<String, Object> param = new HashMap<>();
        param.put("garageUserId", String.valueOf(userid));
        param.put("pageNumber", String.valueOf(pageNum));
        param.put("status", mParam2);

        param.put("productName", mAct.productNameStr);

        param.put("vehicleInfo", mAct.vehicleSelectStr);

        if (!TextUtils.isEmpty(mAct.chainId)) {
            param.put("chainShopId", mAct.chainId);
        }

        if (mAct.beginDate != 0) {
            param.put("startDate", mAct.beginDate);
        }

        if (mAct.endDate != 0) {
            param.put("endDate", mAct.endDate);
        }

        LogUtil.log(param.toString());
        new RestRequest
                .Builder<OrderVTwoVO>()
                .clazz(OrderVTwoVO.class)
                .url("https://www.autoparts-mall.example/api/members/orders/group/list.jhtml")
                .paramJSON(param)
                .method(3)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<OrderVTwoVO>() {
                    @Override
                    public void onStart() {
                        // Only first loads and reset loads swap the list for the loading layout.
                        if (isFirst) {
                            recyclerView.setVisibility(View.GONE);
                            loadingLayout.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(OrderVTwoVO result) {
                        // Inside the callback, pageNum is the captured parameter, so this compares
                        // the requested page with the field. Example: page 3 is loading when the
                        // user pulls to refresh; the field becomes 1, the late page-3 answer fails
                        // the test 3 != 1, and it is dropped without touching the list.
                        if (pageNum != OrderListVTwoFragment.this.pageNum) {
                            return;
                        }
                        if (result.isSuccess()) {

                            isFirst = false;
                            if (loadingLayout.getVisibility() == View.VISIBLE) {
                                loadingLayout.setVisibility(View.GONE);
                            }

                            // An empty first page clears old rows, shows the empty layout and
                            // still posts counts. An empty later page goes to updateData, which
                            // appends nothing and disables load-more when hasNext is false.
                            if (result.getData().getOrderList() != null && result.getData().getOrderList().size() == 0 && pageNum == 1) {

                                orderEmptyLayout.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                                dataList.clear();
                                orderListVTwoAdapter.notifyDataSetChanged();
                                // Both completion calls are made so that whichever spinner started
                                // this request stops.
                                recyclerView.refreshComplete();
                                recyclerView.loadMoreComplete();

                                BusProvider.getBus().post(new OrderCountEvent(result.getData().getUnPaidNum(),
                                        result.getData().getUnresolvedNum(),
                                        result.getData().getUnDeliveriedNum(), result.getData().getUnPayShipOrderStat().getUnPayNum()));

                            } else {
                                orderEmptyLayout.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);

                                updateData(result.getData());
                            }

                        } else {
                            if (isAdded()) {
                                Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                            }
                            // For paging and spinners, a rejected response is handled the same way
                            // as a transport failure.
                            finishFailedLoad(pageNum);
                        }
                    }

                    @Override
                    public void onFailure(Exception msg) {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        msg.printStackTrace();
                        finishFailedLoad(pageNum);
                    }

                    @Override
                    public void onFinish(Object... params) {

                    }
                });

    }

    /**
     * Lets the next load-more ask for the same page again. Example: page 2 fails while the field
     * is still 2, so the field drops to 1 and the next load-more requests 2. Page 1 is never
     * lowered, and a failure for a page the field has already left (after a refresh reset it to 1)
     * changes nothing. It also replaces the loading layout with the list and stops both spinners.
     */
    private void finishFailedLoad(int requestedPage) {
        if (requestedPage > 1 && pageNum == requestedPage) {
            pageNum--;
        }
        if (loadingLayout.getVisibility() == View.VISIBLE) {
            loadingLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
    }

    /**
     * Marks defaults first: the first supplier user of each group and the first manager of each
     * item's supplier are set selected, so the adapter shows an initial choice. Then it replaces
     * the rows on page 1 or appends them on later pages, sets load-more from hasNext, and posts
     * the counts.
     */
    private void updateData(OrderVTwoVO.DataBean dataBean) {
        for (int i = 0; i < dataBean.getOrderList().size(); i++) {
            for (int j = 0; j < dataBean.getOrderList().get(i).getGroupList().size(); j++) {
                // Null or empty supplier lists get no selection.
                if (dataBean.getOrderList().get(i).getGroupList().get(j).getSupplierUserList() != null && dataBean.getOrderList().get(i).getGroupList().get(j).getSupplierUserList().size() != 0) {
                    dataBean.getOrderList().get(i).getGroupList().get(j).getSupplierUserList().get(0).setSelect(true);
                }
                for (int k = 0; k < dataBean.getOrderList().get(i).getGroupList().get(j).getOrderItemList().size(); k++) {
                    if (dataBean.getOrderList().get(i).getGroupList().get(j).getOrderItemList().get(k).getSupplierInfo() != null && dataBean.getOrderList().get(i).getGroupList().get(j).getOrderItemList().get(k).getSupplierInfo().getManagerList() != null && dataBean.getOrderList().get(i).getGroupList().get(j).getOrderItemList().get(k).getSupplierInfo().getManagerList().size() != 0) {
                        dataBean.getOrderList().get(i).getGroupList().get(j).getOrderItemList().get(k).getSupplierInfo().getManagerList().get(0).setSelect(true);

                    }
                }

            }


        }
        // Here the field equals the page that was answered, because onSuccess drops responses for
        // other pages.
        if (pageNum == 1) {
            dataList.clear();
        }
        dataList.addAll(dataBean.getOrderList());

        orderListVTwoAdapter.notifyDataSetChanged();

        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();

        // Turns paging off once the server reports no next page; a later page-1 load turns it back
        // on when hasNext is true.
        if (!dataBean.isHasNext()) {
            recyclerView.setLoadingMoreEnabled(false);
        } else {
            recyclerView.setLoadingMoreEnabled(true);
        }

        // Only the list with an empty status sends the chain shop choice to other subscribers.
        if (TextUtils.equals(mParam2, "")) {
            BusProvider.getBus().post(new OrderListChainShopEvent(dataBean.isCanSelectChainShops(), dataBean.getChainShopId()));
        }

        // Counts are posted after every successful page, not only the first.
        BusProvider.getBus().post(new OrderCountEvent(dataBean.getUnPaidNum(), dataBean.getUnresolvedNum(), dataBean.getUnDeliveriedNum(), dataBean.getUnPayShipOrderStat().getUnPayNum()));
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onOrderListCancel(final OrderListCancelEvent orderListCancelEvent) {

        // Every registered fragment receives the event; only the one whose label equals mParam1
        // asks for confirmation.
        if (TextUtils.equals(orderListCancelEvent.label, mParam1)) {

            ConfirmDialog.Builder builder = new ConfirmDialog.Builder(getActivity());
            builder.setMessage("确定要取消订单吗？");
            builder.setPositiveButton("确定取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The event code serves as an index into dataList, so it must match the row
                    // order as shown when the button is pressed.
                    OrderListVTwoFragment.this.orderCancel(dataList.get(orderListCancelEvent.code).getOrderId());
                    dialog.dismiss();
                }
            });
            builder.setNegativeButton("暂不取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }


    }

    /**
     * Sends the cancel request while the progress dialog shows. On success it reloads page 1; the
     * loading layout appears only if isFirst is already true. A rejection shows the server
     * message, and onFinish hides the dialog if it is still showing.
     */
    private void orderCancel(int id) {
        Map<String, Object> cancelMap = new HashMap<>();
        cancelMap.put("userId", userid);
        cancelMap.put("orderId", id);

        new RestRequest
                .Builder<BaseVO>()
                .url("https://www.autoparts-mall.example/api/members/orders/cancel.jhtml")
                .params(cancelMap)
                .method(2)
                .clazz(BaseVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<BaseVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(BaseVO result) {
                        try {
                            if (result.isSuccess()) {
                                // Resetting the field first makes any load-more answer still in
                                // flight stale.
                                pageNum = 1;
                                loadOrders(pageNum);

                            } else {
                                if (isAdded()) {
                                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception msg) {
                            msg.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Exception msg) {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                        }
                        msg.printStackTrace();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BusProvider.getBus().unregister(this);
    }

    /**
     * Follows the same steps as loadData but is triggered through the bus. There is no label
     * check, so every registered fragment reloads.
     */
    @Subscribe
    public void onOrderListFilter(OrderListFilterEvent orderListFilterEvent) {

        try {
            this.productName = orderListFilterEvent.productName;

            if (!TextUtils.isEmpty(orderListFilterEvent.startDate)) {
                Date begin = format.parse(orderListFilterEvent.startDate + " 00:00:00");
                this.beginDate = begin.getTime();
            } else {
                this.beginDate = null;
            }

            if (!TextUtils.isEmpty(orderListFilterEvent.endDate)) {
                Date end = format.parse(orderListFilterEvent.endDate + " 23:59:59");
                this.endDate = end.getTime();
            } else {
                this.endDate = null;
            }

            isFirst = true;
            pageNum = 1;
            loadOrders(pageNum);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The count field carries an order id, and 0 means there is nothing to update. Each row with
     * that id loses its lottery option and the list redraws; the server is not asked again.
     */
    @Subscribe
    public void onLuckdrawAppEvent(LuckDrawDoneEvent countBox) {

        if (countBox.count != 0) {

            for (int i = 0; i < dataList.size(); i++) {
                if (dataList.get(i).getOrderId() == countBox.count) {
                    dataList.get(i).setCanDrawLottery(false);
                }
            }

            orderListVTwoAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Any order operation reloads page 1 behind the loading layout, in every registered fragment.
     */
    @Subscribe
    public void onOrderOperation(OrderOperationEvent orderOperationEvent) {

        isFirst = true;
        pageNum = 1;
        loadOrders(pageNum);

    }

    @Subscribe
    public void onOrderListChatEvent(OrderListChatEvent orderListFilterEvent) {

        // Only the fragment whose label equals the event value fetches contacts; the key is sent
        // as the order item id.
        if (TextUtils.equals(orderListFilterEvent.value, mParam1)) {
            getChatData(orderListFilterEvent.key);
        }


    }

    /**
     * Fetches the after-sale contacts for one order item while the progress dialog shows. On
     * success it builds the contact dialog through updataData; otherwise it shows the server or
     * exception message.
     */
    private void getChatData(String id) {
        String url = String.format("https://www.autoparts-mall.example/api/members/orders/afterSale/detail.jhtml?orderItemId=%1$s", id);
        new RestRequest
                .Builder<OrderAfterSelectDetailVO>()
                .url(url)
                .method(1)
                .clazz(OrderAfterSelectDetailVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<OrderAfterSelectDetailVO>() {
                    @Override
                    public void onStart() {
                        dialog.show();
                    }

                    @Override
                    public void onSuccess(OrderAfterSelectDetailVO result) {

                        if (result.isSuccess()) {
                            updataData(result);
                        } else {
                            Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                        }


                    }

                    @Override
                    public void onFailure(Exception msg) {
                        Toast toast = Toast.makeText(getActivity(), msg.getMessage(), Toast.LENGTH_SHORT);
                        toast.show();
                    }

                    @Override
                    public void onFinish(Object... params) {
                        if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Holds the most recent contact list; each updataData call replaces it.
     */
    List<OrderAfterSelectDetailVO.DataBean.ContactListBean> contactList;

    /**
     * Builds a dialog with one row per contact inside ll_supplier. The dialog is shown before its
     * window content is set. Clearing the two focus flags lets it take focus and keyboard input.
     */
    private void updataData(OrderAfterSelectDetailVO result) {
        contactList = result.getData().getContactList();
        AlertDialog contactsDialog = new AlertDialog.Builder(getActivity()).create();
        contactsDialog.show();
        final View v = LayoutInflater.from(getActivity()).inflate(R.layout.popwin_order_after_supplier_list_order, null);
        LinearLayout ll_supplier = (LinearLayout) v.findViewById(R.id.ll_supplier);
        for (int i = 0; i < contactList.size(); i++) {
            final OrderAfterSelectDetailVO.DataBean.ContactListBean contactListBean = contactList.get(i);

            View itemView = getLayoutInflater().inflate(R.layout.popwin_order_after_supplier_list_show_order, null);
            ViewHolderPop viewHolderPop = new ViewHolderPop(itemView);

            // Only the exact text "Online" selects the online dot; any other value, null included,
            // shows the offline dot.
            if (TextUtils.equals(contactListBean.getOnlineState(), "Online")) {
                viewHolderPop.ivStatus.setImageResource(R.drawable.icon_dian_zx);
            } else {
                viewHolderPop.ivStatus.setImageResource(R.drawable.icon_dian_lx);
            }
            viewHolderPop.tvSupplierUserName.setText(contactListBean.getUserName());

            // A fixed phone goes on a second line when present, but the call button still dials
            // only the mobile number.
            String phone = contactListBean.getMobile();
            if (!TextUtils.isEmpty(contactListBean.getFixPhone())) {
                phone = phone + "\n" + contactListBean.getFixPhone();
            }
            viewHolderPop.tv_supplier_user_phone.setText(phone);


            if (!TextUtils.isEmpty(contactListBean.getJobName())) {
                viewHolderPop.tvSupplierUserRole.setText("[" + contactListBean.getJobName() + "]");
            } else {
                viewHolderPop.tvSupplierUserRole.setText("");
            }

            viewHolderPop.ivCall.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callToSuplier(contactListBean.getMobile());

                }
            });
            viewHolderPop.ivChat.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the chat with the contact's IM user name only when
                    // FastClickUtil.isFastClick() returns true.
                    if (FastClickUtil.isFastClick()) {
                        MyChatActivity.startChat(getActivity(), contactListBean.getImUserName());
                    }

                }
            });

            if (!TextUtils.isEmpty(contactListBean.getVehicleNames())) {
                viewHolderPop.nsgUserCarModel.setVisibility(View.VISIBLE);
                // Comma-separated names fill the grid one cell each, so "A,B" gives two cells.
                // Null or empty names hide the grid.
                String[] vehicleNames = contactListBean.getVehicleNames().split(",");
                List<String> arrayList = new ArrayList<>();
                for (int j = 0; j < vehicleNames.length; j++) {
                    arrayList.add(vehicleNames[j]);
                }
                MakesUserAdapter supplierAdapter = new MakesUserAdapter(getActivity(), arrayList);
                viewHolderPop.nsgUserCarModel.setAdapter(supplierAdapter);
            } else {
                viewHolderPop.nsgUserCarModel.setVisibility(View.GONE);
            }
            ll_supplier.addView(itemView);
        }
        contactsDialog.getWindow().setContentView(v);
        contactsDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        contactsDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    private void callToSuplier(String phone) {
        Intent intent = new Intent(Intent.ACTION_DIAL,
                Uri.parse("tel:" + phone)); // 拨打电话
        startActivity(intent);
    }

    /**
     * Feeds the vehicle grid: one text cell per string, with positions used as ids.
     */
    class MakesUserAdapter extends BaseAdapter {

        private Context context;
        private List<String> data;


        public MakesUserAdapter(Context context, List<String> data) {
            this.context = context;
            this.data = data;
        }

        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public String getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // A recycled view already carries its holder in its tag, so only new views are
            // inflated and looked up.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.item_supplier_catalog_makes_c, null);
                viewHolder.tv_make_name = (TextView) convertView.findViewById(R.id.tv_make_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.tv_make_name.setText(data.get(position));

            return convertView;
        }

        class ViewHolder {
            private TextView tv_make_name;


        }
    }

    /**
     * Views of one contact row, filled by ButterKnife in the constructor; every bound id must
     * exist in the row view passed in.
     */
    static class ViewHolderPop {
        @Bind(R.id.iv_status)
        ImageView ivStatus;
        @Bind(R.id.tv_supplier_user_name)
        TextView tvSupplierUserName;
        @Bind(R.id.tv_supplier_user_role)
        TextView tvSupplierUserRole;
        @Bind(R.id.iv_call)
        ImageView ivCall;
        @Bind(R.id.iv_chat)
        ImageView ivChat;
        @Bind(R.id.nsg_user_car_model)
        NoScrollGridView nsgUserCarModel;
        @Bind(R.id.ll_root_view)
        LinearLayout llRootView;
        @Bind(R.id.tv_supplier_user_phone)
        TextView tv_supplier_user_phone;

        ViewHolderPop(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for a row with title, applicant and description text plus three plain views, bound
     * the same way in its constructor.
     */
    static class ViewHolder {
        @Bind(R.id.view_top)
        View viewTop;
        @Bind(R.id.view_shape)
        View viewShape;
        @Bind(R.id.view_bottom)
        View viewBottom;
        @Bind(R.id.tv_title)
        TextView tvTitle;
        @Bind(R.id.tv_apply_man)
        TextView tvApplyMan;
        @Bind(R.id.tv_desc)
        TextView tvDesc;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
