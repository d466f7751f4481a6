/*
 * Shows the member's orders in a pull-to-refresh list, filtered by an order type and a date range
 * picked from drop-down popups. Loading starts the first time the fragment becomes visible through
 * setUserVisibleHint, and waits for onCreateView when the views are not built yet. loadOrders
 * sends the current filter strings and page number. Pulling down resets pageNum to 1 and pulling
 * up advances it, while updateView replaces or appends rows and stops further paging once the
 * server reports no next page. pageNum, the three filter strings and date_status are shared by the
 * listeners, the request callbacks and the popup code.
 */
package net.velrotia.xmall.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.OrderListAdapter;
import net.velrotia.xmall.adapter.OrderPopAdapter;
import net.velrotia.xmall.service.TitleView;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.OrderVO;

/**
 * 订单界面
 */
public class OrderFragment extends Fragment implements TitleView {
    /**
     * Used both as the analytics page name and as the request flag.
     */
    private static final String TAG = "OrderFragment";

    /**
     * Static, so all instances share one popup; onDestroy dismisses and clears it.
     */
    public static PopupWindow popupwindow;

    /**
     * Set in onAttach and used in loadOrders to read the user id from preferences.
     */
    private Activity activity;

    /**
     * Labels and request values are aligned by index: text_status.get(i) labels status.get(i), and
     * text_date labels date.get(i) the same way. Index 0 in each list, the "all" entry, sends an
     * empty string.
     */
    private List<Integer> text_status = Arrays.asList(R.string.order_status_all, R.string.order_status_unshipped, R.string.order_status_shipped, R.string.order_status_completed, R.string.order_status_cancelled, R.string.order_status_return);
    private List<String> status = Arrays.asList("", "unshipped", "shipped", "completed", "cancelled", "return");
    private List<Integer> text_date = Arrays.asList(R.string.order_date_all, R.string.order_date_thisWeek, R.string.order_date_thisMonth, R.string.order_date_lastMonth);
    private List<String> date = Arrays.asList("", "thisWeek", "thisMonth", "lastMonth");

    private String statusString = "";
    private String dateString = "";
    /**
     * After a type choice, at most one of statusString and shipStatusString is non-empty; see
     * OrderMenuItemClickListener.
     */
    private String shipStatusString = "";

    /**
     * Records which popup is open: 1 for the type list, 2 for the date list. It is set when the
     * popup is built and read when an item is picked.
     */
    private int date_status = 0;

    private TextView type_view_text;
    private TextView date_view_text;
    private LinearLayout type_view;
    private LinearLayout date_view;

    /**
     * Inflated once and reused by later onCreateView calls, so the views, listeners and loaded
     * rows persist for the life of the fragment instance.
     */
    private View fragmentView;

    private RelativeLayout ac_order_list_loading;

    private LinearLayout contentLayout;

    private PullToRefreshListView mPullRefreshListView;
    private OrderListAdapter mAdapter;

    /**
     * Page last requested. The callbacks read this field rather than the page passed to
     * loadOrders, and failures step it back.
     */
    public int pageNum = 1;

    private List<OrderVO.OrderInfo> dataLists = new LinkedList<>();

    ListView listView;

    /**
     * True until the first load has started, so becoming visible again does not reload.
     */
    private boolean flagLoad = true;

    /**
     * Set when the first visible hint arrives before the views exist; onCreateView then replays
     * that hint.
     */
    private boolean pendingFirstLoad = false;

    /**
     * Null when the host does not implement OrderInterface; in that case the go-to-index button
     * does nothing.
     */
    private OrderInterface orderInterface;

    public interface OrderInterface {

        public void orderToIndex();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only the first call inflates the layout and wires the views and listeners.
        if (fragmentView == null) {
            fragmentView = inflater.inflate(R.layout.fragment_order, null);

            mPullRefreshListView = (PullToRefreshListView) fragmentView.findViewById(R.id.pull_order_list);

            type_view_text = (TextView) fragmentView.findViewById(R.id.type_view_text);
            date_view_text = (TextView) fragmentView.findViewById(R.id.date_view_text);

            type_view = (LinearLayout) fragmentView.findViewById(R.id.type_view);
            type_view.setOnClickListener(new OrderOnClickListener());
            date_view = (LinearLayout) fragmentView.findViewById(R.id.date_view);
            date_view.setOnClickListener(new OrderOnClickListener());

            contentLayout = (LinearLayout) fragmentView.findViewById(R.id.contentLayout);

            ac_order_list_loading = (RelativeLayout) fragmentView.findViewById(R.id.ac_order_list_loading);

            initView();
        }

        // Replays a visibility hint that arrived before the loading view existed, now that
        // setUserVisibleHint can show it and start the load.
        if (pendingFirstLoad) {
            pendingFirstLoad = false;
            setUserVisibleHint(true);
        }

        return fragmentView;
    }

    private LinearLayout orderEmptyLayout;

    private Button toIndexBtn;

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);

    }

    private void initView() {
        orderEmptyLayout = (LinearLayout) fragmentView.findViewById(R.id.empty_layout);

        toIndexBtn = (Button) fragmentView.findViewById(R.id.toIndexBtn);

        toIndexBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(orderInterface!=null){
                    orderInterface.orderToIndex();
                }
            }
        });

        mAdapter = new OrderListAdapter(getActivity(), dataLists, null);


        // BOTH allows pulling down to refresh and pulling up for the next page. updateView narrows
        // this to PULL_FROM_START when no pages remain.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullRefreshListView.setPullToRefreshOverScrollEnabled(true);

        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pulling up advances one page and keeps the existing rows. Pulling down restarts
                // at page 1 and re-enables pull-up, and updateView then clears the rows.
                if (refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_END) {
                    pageNum += 1;
                    loadOrders(pageNum, true);
                } else {
                    pageNum = 1;
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                    loadOrders(pageNum, true);
                }
            }
        });
        mPullRefreshListView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

            }
        });


        listView = mPullRefreshListView.getRefreshableView();

        registerForContextMenu(listView);
        listView.setAdapter(mAdapter);

    }

    /**
     * Requests the current pageNum. Every caller in this class leaves it at 1 beforehand.
     */
    public void loadFirst() {
        loadOrders(pageNum, false);

    }


    private void loadOrders(int pageNumber, boolean isFresh) {
        // The user id defaults to 1 when missing. Every parameter is sent as a string, and the
        // filter strings may be empty.
        Long uid = PreferenceUtil.getInstance(activity).get().getLong("userId", 1L);

        Map<String, Object> items = new HashMap<>();
        items.put("userId", String.valueOf(uid));
        items.put("date", dateString);
        items.put("status", statusString);
        items.put("shipStatus", shipStatusString);
        items.put("pageNumber", String.valueOf(pageNumber));

        RestRequest<OrderVO> request = new RestRequest.Builder<OrderVO>().url("https://www.mall.example/api/members/orders/list.jhtml").
                params(items).method(2).clazz(OrderVO.class).flag(TAG).setContext(getActivity()).build();

        request.request(new RestCallback<OrderVO>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(OrderVO result) {
                if (result.isSuccess()) {
                    // Hides the loading overlay, which the first load shows, on any successful
                    // response.
                    ac_order_list_loading.setVisibility(View.GONE);
                    // On page 1, a null or empty order list shows the empty layout in place of the
                    // content, and updateView is not called.
                    if(pageNum == 1 && (result.getData().getOrderList()==null || result.getData().getOrderList().size()<1)){
                        mPullRefreshListView.onRefreshComplete();
                        orderEmptyLayout.setVisibility(View.VISIBLE);
                        contentLayout.setVisibility(View.GONE);
                    }else{
                        orderEmptyLayout.setVisibility(View.GONE);
                        contentLayout.setVisibility(View.VISIBLE);
                        updateView(result.getData());
                    }
                } else {
                    Toast.makeText(getActivity(), result.getMsg(), Toast.LENGTH_SHORT).show();
                    mPullRefreshListView.onRefreshComplete();
                    // Rolls back the failed page so the next pull-up asks for it again. Example:
                    // pulling up from page 2 sets pageNum to 3; on failure it returns to 2, and
                    // the next pull-up requests 3 again. Page 1 is never decremented.
                    if (pageNum > 1) pageNum--;
                }

            }

            @Override
            public void onFailure(Exception e) {
                Toast.makeText(getActivity(), "服务器异常，请稍后再试", Toast.LENGTH_SHORT).show();
                e.printStackTrace();
                mPullRefreshListView.onRefreshComplete();
                // Same page rollback as in the unsuccessful-response branch.
                if (pageNum > 1) pageNum--;
            }

            @Override
            public void onFinish(Object... params) {
            }


        });
    }

    /**
     * Page 1 replaces the rows and rebinds the adapter, while later pages append. Example: page 1
     * with 10 orders and then page 2 with 10 leaves 20 rows. When hasNext is false only pull-down
     * remains, until a refresh or a filter change sets BOTH again.
     */
    public void updateView(OrderVO.OrderData data) {
        if (pageNum == 1) {//刷新
            dataLists.clear();
            listView.setAdapter(mAdapter);
        }

        if (data.getOrderList() != null && data.getOrderList().size() > 0)
            dataLists.addAll(data.getOrderList());

        mAdapter.notifyDataSetChanged();

        mPullRefreshListView.onRefreshComplete();

        if (!data.isHasNext())
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
    }

    /**
     * type_view,date_view 第一次点击事件后生成的PopupWindow 选项
     *  checkUid 被点击视图的id：R.id.type_view 或 R.id.date_view
     */
    public void initmPopupWindowView(int checkUid) {

        // # 获取自定义布局文件
        View customView = getActivity().getLayoutInflater()
                .inflate(R.layout.item_down_down, null, false);
        // A new popup and list are built on every open, replacing the static instance. Focus on
        // the content view lets the key listener below receive the back key.
        customView.setFocusable(true);
        customView.setFocusableInTouchMode(true);

        date_view.setFocusable(true);
        date_view.setFocusableInTouchMode(true);

        type_view.setFocusable(true);
        type_view.setFocusableInTouchMode(true);


        customView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Back closes a showing popup and consumes the key. Any other key, or back with no
                // popup showing, passes through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    if (popupwindow != null && popupwindow.isShowing()) {
                        popupwindow.dismiss();
                        return true;
                    }
                }
                return false;
            }
        });

        // 实例化
        popupwindow = new PopupWindow(customView, ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        // 设置动画效果
        popupwindow.setAnimationStyle(R.style.AnimationFade);
        // Focusable so the popup takes key and touch input while it is shown.
        popupwindow.setFocusable(true);

        ListView ProvCityList = (ListView) customView.findViewById(R.id.popwin_list);

        OrderPopAdapter adapter = null;
        // 已选择订单类型 1-type_view;2-date_view
        if (checkUid == R.id.type_view) {
            // Records which list is shown so OrderMenuItemClickListener knows how to read the
            // picked position.
            date_status = 1;
            adapter = new OrderPopAdapter(getActivity(), text_status, popupwindow);
        } else if (checkUid == R.id.date_view) {
            date_status = 2;
            adapter = new OrderPopAdapter(getActivity(), text_date, popupwindow);
        }
        ProvCityList.setAdapter(adapter);

        ProvCityList.setOnItemClickListener(new OrderMenuItemClickListener());

        LinearLayout item_dd_down = (LinearLayout) customView.findViewById(R.id.item_dd_down);
        // Tapping item_dd_down closes the popup without changing any filter.
        item_dd_down.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (popupwindow != null && popupwindow.isShowing()) {
                    popupwindow.dismiss();
                }
            }
        });
    }

    /**
     * Applies the picked option, then restarts paging at page 1 with both pull directions enabled
     * and reloads.
     */
    class OrderMenuItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {

            if (date_status == 1) {
                type_view_text.setText(text_status.get(pos));
                statusString = "";
                shipStatusString = "";
                // Positions 1 and 2 are sent as shipStatus and all other positions as status, with
                // the other field cleared. Example: position 2 gives shipStatusString "shipped"
                // and an empty statusString. Position 3 gives statusString "completed", and
                // position 0 clears both.
                if (pos == 1 || pos == 2) {
                    shipStatusString = status.get(pos);
                } else {
                    statusString = status.get(pos);
                }

            } else if (date_status == 2) {
                date_view_text.setText(text_date.get(pos));
                dateString = date.get(pos);
            }

            popupwindow.dismiss();

            pageNum = 1;
            mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);

            loadFirst();

        }
    }

    class OrderOnClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Clicking either header while a popup is showing only closes it. Otherwise it builds
            // the matching popup and drops it below the clicked header.
            if (popupwindow != null && popupwindow.isShowing()) {
                popupwindow.dismiss();
            } else {
                initmPopupWindowView(v.getId());
                popupwindow.showAsDropDown(v, 0, 0);

            }
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host does not have to implement OrderInterface; without it, orderToIndex is never
        // called.
        if(activity instanceof OrderInterface){
            orderInterface=(OrderInterface)activity;
        }
        this.activity = activity;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the shared popup and drops the static reference so it does not outlive this
        // fragment.
        if (popupwindow != null) {
            popupwindow.dismiss();
            popupwindow = null;
        }
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Acts only on the first visible hint. If the loading view does not exist yet, flagLoad
        // stays true and the load waits for onCreateView. Otherwise the flag is cleared, the first
        // page is requested, and the loading overlay stays shown until a successful response hides
        // it.
        if (isVisibleToUser && flagLoad) {
            if (ac_order_list_loading == null) {
                pendingFirstLoad = true;
                return;
            }
            flagLoad = false;
            loadFirst();
            ac_order_list_loading.setVisibility(View.VISIBLE);
        }
    }
}
