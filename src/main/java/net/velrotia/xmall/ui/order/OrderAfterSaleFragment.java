/*
 * Shows one tab of after-sale order items. The list is paged from the server and filtered by a
 * search box and by filter values that arrive over the event bus, and the user can cancel items or
 * cancel or confirm returns and exchanges. initUI wires the list, refresh, search and filter
 * controls; getData fetches a page and updataData appends it and advances pageNo. Every successful
 * cancel or confirm posts AfterSaleSubmitSuccessEvent, which makes each registered instance reload
 * from page 1. mParam1 is the status sent with each query, and mParam2 is the key that decides
 * which filter events this instance takes.
 */
package net.velrotia.xmall.ui.order;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.AfterSaleSubmitSuccessEvent;
import net.velrotia.xmall.bus.event.AfterSaleResolvingCountEvent;
import net.velrotia.xmall.bus.event.OpenFilterEvent;
import net.velrotia.xmall.bus.event.OrderAfterSaleQuery;
import net.velrotia.xmall.listener.OnDialogButtonClickListener;
import net.velrotia.xmall.listener.OnRowChildClickListener;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.view.MySubmitInDialog;
import net.velrotia.xmall.vo.BaseVO;
import net.velrotia.xmall.vo.OrderAfterSaleVO;

/**
 * 售后订单
 */
public class OrderAfterSaleFragment extends Fragment {
    private static final String TAG = OrderAfterSaleFragment.class.getSimpleName();
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    @Bind(R.id.et_search_supplier)
    EditText etSearchSupplier;
    @Bind(R.id.drop_down_list)
    DropDownListView dropDownList;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.ac_finance_pb_loading)
    ProgressBar acFinancePbLoading;
    @Bind(R.id.ac_finance_tv_loading)
    TextView acFinanceTvLoading;
    @Bind(R.id.acLoding)
    RelativeLayout acLoding;
    @Bind(R.id.noDateLayout)
    LinearLayout noDateLayout;
    @Bind(R.id.iv_filter)
    ImageView ivFilter;
    @Bind(R.id.tv_filter)
    TextView tvFilter;
    @Bind(R.id.ll_filter)
    LinearLayout llFilter;
    private OrderAfterSaleAdapter orderAfterSaleAdapter;
    /**
     * Next page to request. It is reset to 1 before every full reload and goes up by one after
     * each page that is added to the list.
     */
    private int pageNo = 1;
    /**
     * Incremented by every page-1 load. A response whose captured value no longer matches is
     * dropped, so a late reply from an earlier query or page cannot mix into the new list.
     */
    private int loadGeneration;
    /**
     * Shared with the adapter, so each change to it is followed by notifyDataSetChanged.
     */
    private List<OrderAfterSaleVO.DataBean.OrderListBean> datas = new ArrayList<>();
    /**
     * Root view kept after the first inflation, so later onCreateView calls return it without
     * binding or initialising again.
     */
    private View view;
    private long userid;
    private ProgressDialog dialog;

    /**
     * True while the next request should swap the list for the full-screen loading panel. It is
     * set on every reset to page 1 and cleared once a page with items has been shown.
     */
    private boolean isFirst = true;

    /**
     * This field and the ones below hold the values from the latest matching OrderAfterSaleQuery.
     * A zero id or an empty string means no filter, and getData then leaves some of them out of
     * the request.
     */
    private int chainShopId;

    private String orderSn = "";
    private String startDate = "";
    private String vehicleName = "";
    private String chainShopName = "";
    private int supplierId;
    private String supplierName = "";
    private String dateSelect = "";

    /**
     * Status for the server query and key for filter events, both read from the arguments in
     * onCreate.
     */
    private String mParam1;
    private String mParam2;

    public OrderAfterSaleFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param type order status sent to the server
     * @param key  key that filter events for this fragment carry
     * @return A new instance of fragment OrderAfterSaleFragment.
     */
    public static OrderAfterSaleFragment newInstance(String type, String key) {
        OrderAfterSaleFragment fragment = new OrderAfterSaleFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        args.putString(ARG_PARAM2, key);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for filter and after-sale-success events. The matching unregister is in
        // onDestroy.
        BusProvider.getBus().register(this);
        // Arguments are optional. Without them both params stay null, so the status is sent as
        // null and only filter events with a null key match.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_order_after_sale, container, false);
            // Binding must come before initUI, which uses the bound views straight away.
            ButterKnife.bind(this, view);
            initUI();
        }
        return view;
    }

    /**
     * 初始化组建
     */
    private void initUI() {
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("请稍后..");
        // Falls back to 0 when no userId is stored; cancelOrder sends this value.
        userid = PreferenceUtil.getInstance(getActivity()).get().getLong("userId", 0);
        // Each row callback passes a code. Code 1 cancels the item; 2 cancels an exchange by its
        // exchange order id; 3 confirms an exchange and 4 cancels a return, both by order item id.
        // Each action first asks in a dialog whose cancel button does nothing, and the row is
        // looked up in datas by position only when confirm is pressed.
        orderAfterSaleAdapter = new OrderAfterSaleAdapter(this, datas, new OnRowChildClickListener() {
            @Override
            public void onitemclick(final int position, int code) {
                if (code == 1) {
                    new MySubmitInDialog(getActivity(), "是否确认取消该商品？", "确定", new OnDialogButtonClickListener() {
                        @Override
                        public void onitemclick(int index, int code) {
                            cancelOrder(String.valueOf(datas.get(position).getOrderItemId()));
                        }
                    }, "取消", new OnDialogButtonClickListener() {
                        @Override
                        public void onitemclick(int index, int code) {
                        }
                    }, 0).show();
                } else if (code == 2) {
                    new MySubmitInDialog(getActivity(), "是否撤销该商品的退/换货？", "确定", new OnDialogButtonClickListener() {
                        @Override
                        public void onitemclick(int index, int code) {
                            cancelChangeOrder("https://www.parts-mall.example/api/members/orders/cancelExchangeOrder.jhtml?exchangeOrderId=%1$s", String.valueOf(datas.get(position).getAfterSaleInfo().getExchangeOrderId()));
                        }
                    }, "取消", new OnDialogButtonClickListener() {
                        @Override
                        public void onitemclick(int index, int code) {
                        }
                    }, 0).show();
                } else if (code == 3) {
                    new MySubmitInDialog(getActivity(), "确认已收到了商品?", "确定", new OnDialogButtonClickListener() {
                        @Override
                        public void onitemclick(int index, int code) {
                            cancelChangeOrder("https://www.parts-mall.example/api/members/orders/confirmExchangeOrder.jhtml?orderItemId=%1$s", String.valueOf(datas.get(position).getOrderItemId()));
                        }
                    }, "取消", new OnDialogButtonClickListener() {
                        @Override
                        public void onitemclick(int index, int code) {
                        }
                    }, 0).show();

                } else if (code == 4) {
                    new MySubmitInDialog(getActivity(), "是否撤销该商品的退/换货？", "确定", new OnDialogButtonClickListener() {
                        @Override
                        public void onitemclick(int index, int code) {
                            cancelChangeOrder("https://www.parts-mall.example/api/members/orders/cancelReturnOrder.jhtml?orderItemId=%1$s", String.valueOf(datas.get(position).getOrderItemId()));
                        }
                    }, "取消", new OnDialogButtonClickListener() {
                        @Override
                        public void onitemclick(int index, int code) {
                        }
                    }, 0).show();
                }
            }
        }, mParam1);
        dropDownList.setAdapter(orderAfterSaleAdapter);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        //下拉刷新监听
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull to refresh restarts at page 1, and because isFirst is set, onStart hides
                // the list behind the full-screen loader.
                isFirst = true;
                pageNo = 1;
                getData(pageNo);
            }
        });


        //上拉加载更多
        dropDownList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fires at the list bottom and asks for pageNo, which updataData has already moved
                // past the last page added.
                getData(pageNo);
            }
        });

        noDateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The placeholder only shows after an empty first page, when pageNo is still 1, so
                // tapping it reloads from scratch.
                getData(pageNo);
            }
        });

        getData(pageNo);

        llFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sends the current filter values and this instance's key to OpenFilterEvent
                // subscribers. Only an OrderAfterSaleQuery carrying the same key is applied back
                // in onOrderAfterSaleEvent.
                BusProvider.getBus().post(new OpenFilterEvent(mParam2, chainShopId, chainShopName, supplierId, supplierName, orderSn, dateSelect, startDate, vehicleName));
            }
        });
        etSearchSupplier.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent event) {
                // Only the search action reloads, and the box's text is sent as productName.
                // Returning false leaves the action unconsumed, so default handling still runs.
                if (id == EditorInfo.IME_ACTION_SEARCH) {
                    isFirst = true;
                    pageNo = 1;
                    getData(pageNo);
                }
                return false;
            }
        });
    }

    /**
     * 网络请求数据
     */
    private void getData(int pageNo) {
        // A page-1 call starts a new load. It increments loadGeneration and empties the list at
        // once, so replies still pending are dropped and the old rows vanish before new ones
        // arrive. The parameter shadows the field; updataData reads the field, which every caller
        // passes in here.
        if (pageNo == 1) {
            loadGeneration++;
            datas.clear();
            orderAfterSaleAdapter.notifyDataSetChanged();
        }
        final int generation = loadGeneration;
        // The body always carries pageNumber, the search text, status, orderSn, startDate and an
        // empty supplierName. chainShopId and supplierId are added only when nonzero, and
        // searchVehicle only when vehicleName is non-empty.
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("pageNumber", pageNo);
        map.put("productName", etSearchSupplier.getText().toString());
        map.put("status", mParam1);
        if (chainShopId != 0) {
            map.put("chainShopId", chainShopId);
        }
        map.put("orderSn", orderSn);
        map.put("supplierName", "");
        if (supplierId != 0) {
            map.put("supplierId", supplierId);
        }
        if (!TextUtils.isEmpty(vehicleName)) {
            map.put("searchVehicle", vehicleName);
        }
        map.put("startDate", startDate);
        RestRequest<OrderAfterSaleVO> restRequest = new RestRequest.Builder<OrderAfterSaleVO>().url("https://www.parts-mall.example/api/members/orders/afterSale/page.jhtml").method(3).paramJSON(map).clazz(OrderAfterSaleVO.class).flag(TAG).setContext(getActivity()).build();
        restRequest.request(new RestCallback<OrderAfterSaleVO>() {
            @Override
            public void onStart() {
                // Only reloads from page 1 swap the list for the full-screen loader; bottom loads
                // leave the list visible.
                if (isFirst) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    acLoding.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onSuccess(OrderAfterSaleVO o) {
                // Example: a page-3 bottom load is in flight under generation 2 when a search
                // raises it to 3. The page-3 reply sees 2 != 3 and returns without touching the
                // list or the loaders.
                if (generation != loadGeneration) {
                    return;
                }
                stopLoading();
                if (o.isSuccess()) {
                    updataData(o);
                } else {
                    // Ends the bottom-load state here, because updataData, which would otherwise
                    // do it, is skipped.
                    dropDownList.onBottomComplete();
                    // isAdded guards the toast, because getActivity can be null once the fragment
                    // has detached during the request.
                    if (isAdded()) {
                        Toast.makeText(getActivity(), o.getMsg(), Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                if (generation != loadGeneration) {
                    return;
                }
                stopLoading();
                dropDownList.onBottomComplete();
                if (isAdded()) {
                    Toast.makeText(getActivity(), e.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFinish(Object... o) {

            }
        });


    }

    /**
     * 更新界面
     */
    private void updataData(OrderAfterSaleVO o) {
        // Only the resolving tab reports its count, taken from every reply, whether page 1 or
        // later.
        if (TextUtils.equals("resolving", mParam1)) {
            BusProvider.getBus().post(new AfterSaleResolvingCountEvent(o.getData().getResolvingNum()));
        }
        // Reads the field pageNo, which still holds the page just requested. On an empty or null
        // first page the placeholder shows and the method returns before pageNo, hasMore or
        // isFirst change, so the next load asks for page 1 again with the full-screen loader.
        if (pageNo == 1) {
            datas.clear();
            if (o.getData().getOrderList() == null || o.getData().getOrderList().size() == 0) {
                noDateLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout.setVisibility(View.GONE);
                return;
            } else {
                noDateLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
            }
        }

        // Example: page 1 returns 10 rows with hasNext true. datas then holds 10, the list allows
        // more and pageNo becomes 2, so the next bottom load requests page 2 and appends to those
        // 10.
        datas.addAll(o.getData().getOrderList());
        orderAfterSaleAdapter.notifyDataSetChanged();
        if (o.getData().isHasNext()) {
            dropDownList.setHasMore(true);
        } else {
            dropDownList.setHasMore(false);
        }
        dropDownList.onBottomComplete();
        pageNo++;
        if (isFirst) {
            isFirst = false;
        }
    }

    /**
     * Undoes both loading indicators: it brings the list back in place of the full-screen panel
     * when onStart showed it, and ends a pull-to-refresh spinner. It runs before the reply is
     * handled, so updataData may hide the list again for an empty first page.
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

    @Subscribe
    public void onOrderAfterSaleEvent(OrderAfterSaleQuery event) {
        // Every instance is registered on the bus, so the key check stops a query meant for
        // another tab from changing this one. A match stores all eight values and reloads from
        // page 1. The names and dateSelect are not sent with the request; they only travel back
        // out in OpenFilterEvent.
        if (TextUtils.equals(event.key, mParam2)) {
            chainShopId = event.chainShopId;
            supplierId = event.supplierId;
            orderSn = event.orderSn;
            startDate = event.startDate;
            chainShopName = event.chainShopName;
            supplierName = event.supplierName;
            dateSelect = event.dateSelect;
            vehicleName = event.vehicleName;
            isFirst = true;
            pageNo = 1;
            getData(pageNo);
        }
    }

    @Subscribe
    public void onAfterSaleSubmitSuccess(AfterSaleSubmitSuccessEvent event) {
        // Reloads whatever the tab, so one cancel or confirm refreshes every registered instance,
        // including the one that posted the event. Filters and search text are kept.
        isFirst = true;
        pageNo = 1;
        getData(pageNo);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Registration spans onCreate to onDestroy, so events also arrive while the view is
        // destroyed; the kept view and its bound fields are what getData uses then.
        BusProvider.getBus().unregister(this);
    }

    /**
     * Sends a request without parameters to the URL made by filling the template's %1$s with the
     * given id. Example: a template ending in orderItemId=%1$s with id "42" ends in
     * orderItemId=42. The parameter named orderSn shadows the filter field of the same name.
     */
    private void cancelChangeOrder(final String url, String orderSn) {
        String murl = String.format(url, orderSn);
        RestRequest<BaseVO> testRequest = new RestRequest.Builder<BaseVO>().url(murl).method(1).clazz(BaseVO.class).flag(TAG).setContext(this.getActivity()).build();
        testRequest.request(new RestCallback<BaseVO>() {

            @Override
            public void onStart() {
                // The shared progress dialog opens here and is dismissed in onFinish.
                dialog.show();
            }

            @Override
            public void onSuccess(final BaseVO obj) {
                try {
                    // Success only posts the event, and onAfterSaleSubmitSuccess does the reload.
                    // An exception while handling the reply is printed, not thrown.
                    if (obj.isSuccess()) {
                        BusProvider.getBus().post(new AfterSaleSubmitSuccessEvent());
                    } else {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), obj.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if (isAdded()) {
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                exception.printStackTrace();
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
     * Cancels one order item with a JSON body of the stored user id, the item id and a fixed
     * reason text. Otherwise it works like cancelChangeOrder: it posts the success event or toasts
     * the server's message.
     */
    private void cancelOrder(final String itemId) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("userId", userid);
        map.put("orderItemId", itemId);
        map.put("reason", "取消订单");
        RestRequest<BaseVO> testRequest = new RestRequest.Builder<BaseVO>().url("https://www.parts-mall.example/api/members/orders/cancelProduct.jhtml").paramJSON(map).method(3).clazz(BaseVO.class).flag(TAG).setContext(this.getActivity()).build();
        testRequest.request(new RestCallback<BaseVO>() {

            @Override
            public void onStart() {
                dialog.show();
            }

            @Override
            public void onSuccess(final BaseVO obj) {
                try {
                    if (obj.isSuccess()) {
                        BusProvider.getBus().post(new AfterSaleSubmitSuccessEvent());

                    } else {
                        if (isAdded()) {
                            Toast.makeText(getActivity(), obj.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Exception exception) {
                if (isAdded()) {
                    // Failures show a fixed server-error text rather than the exception message
                    // that getData shows.
                    Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                }
                exception.printStackTrace();
            }

            @Override
            public void onFinish(Object... params) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

}
