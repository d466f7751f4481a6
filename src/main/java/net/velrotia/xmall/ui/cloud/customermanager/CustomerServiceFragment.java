/*
 * Shows one owner's service orders inside a CustomerDetailActivity. onCreate reads the owner id,
 * onCreateView inflates the layout and binds the views, and onViewCreated attaches the adapter and
 * sends a single request. A successful, non-empty response replaces the contents of datas, which
 * ServiceRecordsAdapter reads directly to build each row. Tapping a row opens
 * OwnerOrderDetailActivity for that order, and showLoading/dismissLoading drive the progress bar.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.BaseNetFragment;
import net.velrotia.xmall.ui.owner.OwnerOrderDetailActivity;
import net.velrotia.xmall.util.RequestUtil;
import net.velrotia.xmall.vo.CustomerServiceOrderVO;

public class CustomerServiceFragment extends BaseNetFragment {
    @Bind(R.id.btn_filter_vehicle)
    TextView btnFilterVehicle;
    @Bind(R.id.btn_filter_order)
    TextView btnFilterOrder;
    @Bind(R.id.pullOrderList)
    PullToRefreshListView pullOrderList;
    @Bind(R.id.tv_empty)
    TextView emptyView;
    @Bind(R.id.progress_bar)
    ContentLoadingProgressBar progressBar;

    /**
     * Backing list shared with the adapter. It is only changed in place, so the adapter always
     * sees the current rows.
     */
    List<CustomerServiceOrderVO.DataBean> datas = new ArrayList<>();
    ServiceRecordsAdapter adapter;
    private long ownerId;
    CustomerDetailActivity activity;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The cast requires the host to be a CustomerDetailActivity. Any other host throws
        // ClassCastException here.
        activity = (CustomerDetailActivity) getActivity();
        // Arguments must be set before the fragment is created. A missing "ownerId" key yields 0.
        ownerId = getArguments().getLong("ownerId");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_customer_service_records, container, false);
        // The @Bind fields stay null until this call and are released again in onDestroyView.
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // initView runs first so the adapter exists before the request callback calls
        // notifyDataSetChanged.
        initView();
        loadData();
    }

    private void initView() {
        adapter = new ServiceRecordsAdapter();
        pullOrderList.setAdapter(adapter);
        // DISABLED turns off the pull gestures, so the list loads once per view creation and has
        // no refresh.
        pullOrderList.setMode(PullToRefreshBase.Mode.DISABLED);
        // A record opens its order (the detail reads the id as an int).
        pullOrderList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomerServiceOrderVO.DataBean item = (CustomerServiceOrderVO.DataBean) parent.getItemAtPosition(position);
                startActivity(new Intent(getContext(), OwnerOrderDetailActivity.class).putExtra("orderId", (int) item.getId()));
            }
        });
    }

    private void loadData() {
        String url = RequestUtil.buildUrl("https://www.mall.example/api/member/serviceOrder/ownerOrders.jhtml", "serviceShopId", XmallApplication.instance.getServiceShopId(), "ownerId", ownerId);
        request(url, null, 1, CustomerServiceOrderVO.class, new SimpleRestCallback<CustomerServiceOrderVO>() {
            @Override
            public void onSuccess(CustomerServiceOrderVO object) {
                // A response whose flag is false only shows its message and leaves the current
                // rows unchanged.
                if (!object.isSuccess()) {
                    showToast(object.getMsg());
                    return;
                }

                // Null or empty data shows the empty view and returns before datas is touched.
                if (object.getData() == null || object.getData().isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    return;
                }

                // Clearing and refilling the same list object, instead of assigning a new one,
                // lets the adapter pick up the rows on notify.
                datas.clear();
                datas.addAll(object.getData());
                adapter.notifyDataSetChanged();
                emptyView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound view through the fragment's ViewBinder.
        ButterKnife.unbind(this);
    }

    @Override
    public void showLoading() {
        // ContentLoadingProgressBar may delay showing and hiding so that short loads do not
        // flicker.
        progressBar.show();
    }

    @Override
    public void dismissLoading() {
        progressBar.hide();
    }

    class ServiceRecordsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position doubles as the id. The click listener reads the record through
            // getItemAtPosition instead.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Each row view is inflated once with its ViewHolder stored in the tag. Recycled views
            // reuse that holder.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_customer_service_record, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            CustomerServiceOrderVO.DataBean item = datas.get(position);

            // %tF gives year-month-day and %tR gives 24-hour hour:minute. A null time becomes "-",
            // so a row without a completion time reads "到店/收银  <time> / -".
            String orderDateStr = String.format("%s / %s",
                    item.getServiceTime() != null ? String.format("%1$tF %1$tR", item.getServiceTime()) : "-",
                    item.getCompleteTime() != null ? String.format("%1$tF %1$tR", item.getCompleteTime()) : "-");
            orderDateStr = String.format("到店/收银  %s", orderDateStr);
            holder.orderDate.setText(orderDateStr);
            holder.orderNumber.setText(String.format("订单号  %s", item.getSn()));
            holder.orderVehicle.setText(item.getVehicleName());
            // %d needs an integral totalPrice, or String.format throws. For example, category
            // "Wash" with a total of 120 becomes "Wash  ¥120".
            holder.orderMoney.setText(String.format("%s  ¥%d", item.getServiceCategory(), item.getTotalPrice()));

            return convertView;
        }

        class ViewHolder {
            @Bind(R.id.order_date)
            TextView orderDate;
            @Bind(R.id.order_number)
            TextView orderNumber;
            @Bind(R.id.order_vehicle)
            TextView orderVehicle;
            @Bind(R.id.order_money)
            TextView orderMoney;

            /**
             * Looks up the ViewHolder's own ViewBinder and fills the four TextViews from this row
             * view.
             */
            ViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }
    }
}
