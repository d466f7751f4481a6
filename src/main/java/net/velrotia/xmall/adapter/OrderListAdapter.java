/*
 * Binds a list of orders to rows that each show the date, status, formatted totals, a reservation
 * icon and a nested list of the order's items. On each bind a fresh inner ItemAdapter is set on
 * the nested list. The nested list's height is then fixed to the sum of its rows, so it lays out
 * fully inside the outer row. Tapping the order area opens OrderDetailActivity with the order id.
 * Item images go through the same singleton loader and report to the listener passed to the
 * constructor.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.order.OrderDetailActivity;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.vo.OrderVO;
import net.velrotia.xmall.vo.OrderVO.OrderItem;

public class OrderListAdapter extends BaseAdapter {

    private Context context = null;
    private List<OrderVO.OrderInfo> data = null;
    private LayoutInflater mInflater;
    /**
     * Passed on to every ItemAdapter so that each item image load reports to it.
     */
    private ImageLoadingListener animateFirstListener = null;
    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Child views of one order row, found once and stored as the row's tag.
     */
    private class ViewHolder {
        private OrderSonListView list_order_data;
        private TextView text_date_time;
        private TextView text_status;
        private TextView order_money_totalAmount;
        private ImageView icon_book;
        private LinearLayout linear_order;
        private LinearLayout sonOrderList;

    }

    public OrderListAdapter(final Context context, List<OrderVO.OrderInfo> data,
                            ImageLoadingListener animateFirstListener) {
        this.context = context;
        this.data = data;
        this.animateFirstListener = animateFirstListener;
        mInflater = LayoutInflater.from(context);
    }


    public int getCount() {
        return data.size();
    }

    public OrderVO.OrderInfo getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return 0;
    }

    /**
     * Formats with two fixed decimals and at least one integer digit: 5 becomes "5.00" and 0.5
     * becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    public View getView(final int position, View convertView,
                        ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = this.mInflater.inflate(R.layout.item_order, null);

            viewHolder.list_order_data = (OrderSonListView) convertView
                    .findViewById(R.id.list_order_data);
            viewHolder.text_date_time = (TextView) convertView
                    .findViewById(R.id.text_date_time);
            viewHolder.text_status = (TextView) convertView
                    .findViewById(R.id.text_status);
            viewHolder.order_money_totalAmount = (TextView) convertView
                    .findViewById(R.id.order_money_totalAmount);
            viewHolder.icon_book = (ImageView) convertView.findViewById(R.id.icon_book);
            viewHolder.linear_order = (LinearLayout) convertView.findViewById(R.id.linear_order);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // The format string takes two arguments, filled with the paid amount and the freight, each
        // formatted by df.
        String orderTotalAmount = context.getResources().getString(R.string.order_total_amont_string);
        viewHolder.text_date_time.setText(DateUtil.toDateStrNoSecond(data.get(position).getOrderDate()));
        viewHolder.text_status.setText(data.get(position).getOrderStatus());
        viewHolder.order_money_totalAmount.setText(String.format(orderTotalAmount, df.format(data.get(position).getActualPayAmount()), df.format(data.get(position).getTotalFreight())));
        // Both branches set the visibility, so a recycled row never keeps the reservation icon of
        // the order it showed before.
        if (data.get(position).isReserve()){
            viewHolder.icon_book.setVisibility(View.VISIBLE);
        }else{
            viewHolder.icon_book.setVisibility(View.GONE);
        }
        List<OrderItem> itemData = data.get(position).getOrderItemList();
        // When the item list is null or empty, the nested list gets no adapter and is hidden.
        if ((itemData != null) && itemData.size() != 0) {
            ItemAdapter itemAdapter = new ItemAdapter(context, itemData,
                    animateFirstListener);
            viewHolder.list_order_data.setAdapter(itemAdapter);
            viewHolder.list_order_data.setVisibility(View.VISIBLE);
            // Must run after setAdapter, because it builds and measures rows from the adapter now
            // set on the nested list.
            setListViewHeightBasedOnChildren(viewHolder.list_order_data);
            viewHolder.list_order_data.setScrollbarFadingEnabled(false);
        } else {
            viewHolder.list_order_data.setAdapter(null);
            viewHolder.list_order_data.setVisibility(View.GONE);
        }
        // A new listener is made on each bind so it captures this position and opens the order the
        // row shows now.
        viewHolder.linear_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, OrderDetailActivity.class);
                intent.putExtra("orderId", data.get(position).getOrderId());
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Builds every row fresh from the adapter and sums their measured heights, adds one divider
     * between each pair of rows, and sets the total as the list's fixed height. measure(0, 0)
     * passes UNSPECIFIED specs, so each row takes its natural size. Example: three rows of 100 px
     * with 2 px dividers give 300 + 2 * 2 = 304 px. A list without an adapter keeps its height
     * unchanged.
     */
    private void setListViewHeightBasedOnChildren(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return;
        int totalHeight = 0;
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + listView.getDividerHeight()
                * (listAdapter.getCount() - 1);
        listView.setLayoutParams(params);
    }

    /**
     * Adapter for one order's items, showing name, price, quantity and image; it loads images with
     * the outer adapter's image loader.
     */
    class ItemAdapter extends BaseAdapter {

        private Context context;
        private List<OrderItem> data;
        private ImageLoadingListener animateFirstListener;

        public ItemAdapter(Context context, List<OrderItem> data,
                           ImageLoadingListener animateFirstListener) {
            this.animateFirstListener = animateFirstListener;
            this.context = context;
            this.data = data;
        }

        public int getCount() {
            return data.size();
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                LayoutInflater mInflater = LayoutInflater.from(context);
                convertView = mInflater.inflate(R.layout.item_order_son, null);
                viewHolder.order_detail_pi_name = (TextView) convertView
                        .findViewById(R.id.order_detail_pi_name);
                viewHolder.order_detail_pi_price = (TextView) convertView
                        .findViewById(R.id.order_detail_pi_price);
                viewHolder.order_detail_pi_num = (TextView) convertView
                        .findViewById(R.id.order_detail_pi_num);
                viewHolder.imageView = (ImageView) convertView.findViewById(R.id.product_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.order_detail_pi_name.setText(data.get(position).getOrderItemName());
            viewHolder.order_detail_pi_price.setText(String.valueOf(data.get(position).getPrice()));
            viewHolder.order_detail_pi_num.setText(String.valueOf(data.get(position).getQuantity()));
            String url = data.get(position).getImageUrl();
            // The image is loaded only when the item has a URL.
            if (url != null){
                imageLoader.displayImage(url, viewHolder.imageView, XmallApplication.defaultOptions,animateFirstListener);
            }
            return convertView;
        }

        private class ViewHolder {
            TextView order_detail_pi_name;
            TextView order_detail_pi_price;
            TextView order_detail_pi_num;
            ImageView imageView;
        }

    }

}
