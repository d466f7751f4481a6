/*
 * Shows a paged list of freight payment orders for one status, passed in through the fragment
 * arguments. onViewCreated wires the listeners and asks for page 1. loadData requests page
 * pageNum: a success goes to updateView, which replaces or extends data, the list the adapter
 * reads, and a failure goes to onLoadFailed, which rolls pageNum back. One swipe layout wraps the
 * list and the other wraps the empty view, and after any first-page result only one of them is
 * visible.
 */
package net.velrotia.xmall.ui.freight;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.http.RestCallback;
import net.velrotia.wenda.widget.DropDownListView;
import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.BaseNetFragment;
import net.velrotia.xmall.util.PreferenceUtil;
import net.velrotia.xmall.vo.FreightPayOrderVO;

/**
 * 运费支付订单列表
 */
public class FreightPayOrderFragment extends BaseNetFragment {

    @Bind(R.id.baoxiuOrderList)
    DropDownListView orderList;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @Bind(R.id.swipeRefreshLayout2)
    SwipeRefreshLayout swipeRefreshLayout2;
    @Bind(R.id.noDateLLayout)
    LinearLayout noDateLLayout;
    @Bind(R.id.progressContainer)
    FrameLayout progressContainer;

    FreightListAdapter adapter;
    /**
     * Starts at 1; every refresh path sets it back to 1, and only the bottom listener raises it.
     */
    private int pageNum = 1;    //加载数据的页数
    /**
     * Shared by the adapter and the item click listener, so a list position is used directly as an
     * index into it.
     */
    List<FreightPayOrderVO.DataBean.OrderListBean> data = new ArrayList<>();
    String status;  //当前列表的状态

    public static FreightPayOrderFragment newInstance(String status) {
        FreightPayOrderFragment fragment = new FreightPayOrderFragment();
        Bundle bundle = new Bundle();
        // Kept in the arguments Bundle rather than a field because the framework restores
        // arguments when it recreates the fragment.
        bundle.putString("status", status);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is only non-null when the fragment was built through newInstance.
        status = getArguments().getString("status");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_freight_pay_order, container, false);
        // Fields must be bound here, before onViewCreated and initView touch them; onDestroyView
        // undoes this.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        // Runs after initView because the callbacks use the adapter and listeners set up there.
        loadData();
    }

    private void initView() {
        adapter = new FreightListAdapter();
        orderList.setAdapter(adapter);
        // No more pages are assumed until the first response reports hasNext.
        orderList.setHasMore(false);

        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout2.setColorSchemeResources(R.color.colorPrimary);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageNum = 1;
                loadData();
            }
        });
        swipeRefreshLayout2.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                pageNum = 1;
                loadData();
            }
        });
        // Reaching the bottom raises pageNum, for example from 1 to 2, and then requests page 2.
        // If that request fails, onLoadFailed sets pageNum back to 1.
        orderList.setOnBottomListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum += 1;
                loadData();
            }
        });
        orderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Request code 1 is the code the hosting activity checks in onActivityResult to
                // refresh its tabs.
                ActivityLauncher.start(FreightPayOrderDetaileActivity.class, 1, "orderId", data.get(position).getId());
            }
        });
        // Tapping the empty view retries from page 1.
        noDateLLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum = 1;
                loadData();
            }
        });
    }

    /**
     * 加载接口数据
     */
    private void loadData() {
        // The query carries the stored user id, the current pageNum and the status. The
        // full-screen progress view appears only on a first load with nothing shown; refreshes
        // rely on the swipe spinner.
        request(String.format("https://www.store.example/api/member/freight/order/list.jhtml?memberUserId=%d&pageNum=%d&status=%s", PreferenceUtil.getInstance(getContext()).getUserId().longValue(), pageNum, status), null, 1, FreightPayOrderVO.class, new RestCallback<FreightPayOrderVO>() {
            @Override
            public void onStart() {
                if (data.isEmpty() && pageNum == 1)
                    progressContainer.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSuccess(FreightPayOrderVO vo) {
                // A response with the success flag off still reaches onSuccess, so it is handled
                // here like a failure, showing the server's message.
                if (vo.isSuccess())
                    updateView(vo.getData());
                else {
                    showToast(vo.getMsg());
                    onLoadFailed();
                }
            }

            @Override
            public void onFailure(Exception e) {
                showToast(e.getMessage());
                onLoadFailed();
            }

            @Override
            public void onFinish(Object... objects) {
                // Runs after success or failure, so both spinners always stop.
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout2.setRefreshing(false);
            }
        });
    }

    private void onLoadFailed() {
        progressContainer.setVisibility(View.GONE);
        orderList.finishLoading();
        // Undoes the bottom listener's increment, so a failed page 2 is fetched again on the next
        // scroll. pageNum never drops below 1.
        if (pageNum > 1)
            pageNum -= 1;
    }

    /**
     * 更新ui
     */
    private void updateView(FreightPayOrderVO.DataBean dataBean) {
        progressContainer.setVisibility(View.GONE);
        // Page 1 replaces the list, and later pages append to it. For example, an empty page 1
        // hides the list's swipe layout and shows the empty view inside swipeRefreshLayout2, so
        // pull-to-refresh still works on an empty screen.
        if (pageNum == 1) {
            data.clear();
            if (dataBean.getOrderList().isEmpty()) {
                swipeRefreshLayout.setVisibility(View.GONE);
                noDateLLayout.setVisibility(View.VISIBLE);
                swipeRefreshLayout2.setVisibility(View.VISIBLE);
            } else {
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                noDateLLayout.setVisibility(View.GONE);
                swipeRefreshLayout2.setVisibility(View.GONE);
            }
        }
        data.addAll(dataBean.getOrderList());
        adapter.notifyDataSetChanged();
        // Decides whether the next scroll to the bottom fires the bottom listener again.
        orderList.setHasMore(dataBean.isHasNext());// 设置是否含有下一页
        orderList.finishLoading();// 数据加载完毕, 更新ListView UI显示
        swipeRefreshLayout.setRefreshing(false);
        swipeRefreshLayout2.setRefreshing(false);
    }

    /**
     * Public entry the hosting activity calls to reload this tab from page 1.
     */
    public void onRefresh() {
        pageNum = 1;
        loadData();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    class FreightListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return data.size();
        }

        @Override
        public Object getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids, so the position stands in as the id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            // Recycled rows reuse the holder stored in their tag, so the inflate and bind cost is
            // paid only for new rows.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_freight_pay_order_list, parent, false);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            FreightPayOrderVO.DataBean.OrderListBean orderListBean = data.get(position);
            vh.tvSn.setText(orderListBean.getSn());
            vh.tvPkgNum.setText(String.format("包裹数量：%d件", orderListBean.getPkgNum()));
            vh.tvProductNum.setText(String.format("商品数量：%d件", orderListBean.getProductQuantity()));
            // Two decimals are always shown; a freight of 12.5 prints as ¥12.50.
            vh.tvYunfei.setText(String.format("运费：¥%.2f", orderListBean.getFreight()));
            vh.tvDaishouHuokuan.setText(String.format("代收货款：¥%.2f", orderListBean.getCollectMoneyAmount()));

            // 1$ reuses the single date argument twice: tF prints year-month-day and tT prints
            // 24-hour hours:minutes:seconds.
            vh.tvDate.setText(String.format("%1$tF %1$tT", orderListBean.getCreateDate()));
            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.tv_sn)
            TextView tvSn;
            @Bind(R.id.tv_status)
            TextView tvStatus;
            @Bind(R.id.tv_pkg_num)
            TextView tvPkgNum;
            @Bind(R.id.tv_product_num)
            TextView tvProductNum;
            @Bind(R.id.tv_yunfei)
            TextView tvYunfei;
            @Bind(R.id.tv_date)
            TextView tvDate;
            @Bind(R.id.tv_daishou_huokuan)
            TextView tvDaishouHuokuan;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }
        }
    }
}
