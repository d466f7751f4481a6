/*
 * Fills each row of an order after-sale list from a list of order-item beans and routes the row's
 * button taps to screens or to a row callback. getView reuses a recycled row's ViewHolder or
 * inflates and binds a new one. It then writes the item's text, price, dates, status colour and
 * vehicle line, and sets every button's visibility from flags on the item and its after-sale info.
 * It also reattaches click listeners for the current position. The type string decides which date
 * is shown and whether the apply-for-after-sale button can appear. Cancel and confirm actions go
 * to the OnRowChildClickListener, while detail and reason screens are started from the owning
 * fragment.
 */
package net.velrotia.xmall.ui.order;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.listener.OnRowChildClickListener;
import net.velrotia.xmall.util.DateUtil;
import net.velrotia.xmall.vo.OrderAfterSaleVO;

/**
 * The adapter keeps no per-row state of its own. Everything shown comes from data at the requested
 * position, so the caller changes data and then notifies the adapter.
 */
public class OrderAfterSaleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * The owning fragment starts every activity. startActivityForResult calls therefore deliver
     * results to that fragment's onActivityResult.
     */
    private Fragment context;
    /**
     * This is the caller's list, held by reference. getCount, getItem and getView all read it
     * directly.
     */
    private List<OrderAfterSaleVO.DataBean.OrderListBean> data;
    /**
     * This is a format string from R.string.price. getView passes it one argument: the discounted
     * subtotal already formatted by df.
     */
    private String priceStr;
    private OnRowChildClickListener recycleViewCallBack;
    /**
     * The pattern always gives two decimals and at least one integer digit. For example, 0.5
     * becomes "0.50" and 12 becomes "12.00".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    /**
     * When this equals "applyAfterSale", rows show the order date instead of the apply date. When
     * it is empty or null, the apply-for-after-sale button is hidden on every row.
     */
    private String type;

    /**
     * The fragment must be attached when this runs, because both the inflater and the price string
     * are read from it here.
     */
    public OrderAfterSaleAdapter(Fragment context, List<OrderAfterSaleVO.DataBean.OrderListBean> data, OnRowChildClickListener callback, String type) {
        this.context = context;
        this.data = data;
        this.inflater = LayoutInflater.from(context.getActivity());
        this.priceStr = context.getResources().getString(R.string.price);
        this.recycleViewCallBack = callback;
        this.type = type;
    }


    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public OrderAfterSaleVO.DataBean.OrderListBean getItem(int location) {
        return data.get(location);
    }

    /**
     * The id is just the position, so ids are not stable across changes to data.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        @Bind(R.id.iv_product_img)
        ImageView ivProductImg;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_brand)
        TextView tvProductBrand;
        @Bind(R.id.tv_product_order_date)
        TextView tvProductOrderDate;
        @Bind(R.id.tv_product_num)
        TextView tvProductNum;
        @Bind(R.id.tv_product_logistics_status)
        TextView tvProductLogisticsStatus;
        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;
        @Bind(R.id.tv_show_msg)
        TextView tvShowMsg;
        @Bind(R.id.iv_btn_show_after_sale)
        ImageView ivBtnShowAfterSale;
        @Bind(R.id.iv_btn_show_cancel)
        ImageView ivBtnShowCancel;
        @Bind(R.id.iv_btn_show_reject_reson)
        ImageView ivBtnShowRejectReson;
        @Bind(R.id.iv_btn_show_return_reson)
        ImageView ivBtnShowReturnReson;
        @Bind(R.id.iv_btn_show_return_cancel)
        ImageView ivBtnShowReturnCancel;
        @Bind(R.id.iv_btn_show_change_cancel)
        ImageView ivBtnShowChangeCancel;
        @Bind(R.id.iv_btn_show_change_receiving)
        ImageView ivBtnShowChangeReceiving;
        @Bind(R.id.iv_btn_show_after_info)
        ImageView ivBtnShowAfterInfo;
        @Bind(R.id.iv_after_type)
        ImageView ivAfterType;

        @Bind(R.id.tv_order_sn)
        TextView tvOrderSn;
        @Bind(R.id.tv_order_date)
        TextView tvOrderDate;
        @Bind(R.id.tv_order_vehicle)
        TextView tvOrderVehicle;

        /**
         * Binding happens once per inflated row. Recycled rows reuse this holder through the
         * view's tag.
         */
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A recycled convertView still shows the previous item. Every view below is therefore set
        // in both branches of each check, never only in the branch that makes it visible.
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_after_sale, parent, false);

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final OrderAfterSaleVO.DataBean.OrderListBean orderListBean = data.get(position);

        ImageLoader.getInstance().displayImage(orderListBean.getThumbnail(), holder.ivProductImg, XmallApplication.defaultOptions);
        holder.tvProductName.setText(orderListBean.getProductName());
        holder.tvProductBrand.setText(orderListBean.getBrand() + "/" + orderListBean.getQuality());
        // For types other than "applyAfterSale", the apply date is shown. An apply date of zero
        // counts as "no date" and clears the text so a recycled row's old date is not left behind.
        if (TextUtils.equals("applyAfterSale", type)) {
            holder.tvProductOrderDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(orderListBean.getOrderDate()));
        } else {
            if (orderListBean.getApplyDate() != 0) {
                holder.tvProductOrderDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(orderListBean.getApplyDate()));
            } else {
                holder.tvProductOrderDate.setText("");
            }
        }

        holder.tvProductNum.setText("x" + orderListBean.getQuantity());
        // The shown price is the subtotal minus the total discount. For example, subTotal 120.5
        // and totalDiscount 20 give df output "100.50", which is then placed into priceStr.
        holder.tvProductPrice.setText(String.format(priceStr, df.format(orderListBean.getSubTotal() - orderListBean.getTotalDiscount())));

        // A non-empty displayMsg replaces the status name and uses the shipstatus colour.
        // Otherwise, the colour depends on the status name: the unconfirmed name gets
        // colorPrimary, the completed name gets cor2, and anything else gets color666.
        holder.tvProductLogisticsStatus.setText(orderListBean.getOrderItemStatusName());
        //处理订单名称，特殊情况
        if (!TextUtils.isEmpty(orderListBean.getDisplayMsg())) {
            holder.tvProductLogisticsStatus.setText(orderListBean.getDisplayMsg());
            holder.tvProductLogisticsStatus.setTextColor(context.getResources().getColor(R.color.shipstatus));
        } else {
            holder.tvProductLogisticsStatus.setTextColor(context.getResources().getColor(R.color.color666));
            if (TextUtils.equals("未确认", orderListBean.getOrderItemStatusName())) {
                holder.tvProductLogisticsStatus.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else if (TextUtils.equals("已完成", orderListBean.getOrderItemStatusName())) {
                holder.tvProductLogisticsStatus.setTextColor(context.getResources().getColor(R.color.cor2));
            } else {
                holder.tvProductLogisticsStatus.setTextColor(context.getResources().getColor(R.color.color666));
            }
        }
        if (orderListBean.isIsShowCancelBtn()) {
            holder.ivBtnShowCancel.setVisibility(View.VISIBLE);
        } else {
            holder.ivBtnShowCancel.setVisibility(View.GONE);
        }

        // The after-sale button shows only when the item allows it and type is non-empty.
        if (orderListBean.isIsShowAfterSaleBtn()) {
            if (TextUtils.isEmpty(type)) {
                holder.ivBtnShowAfterSale.setVisibility(View.GONE);
            } else {
                holder.ivBtnShowAfterSale.setVisibility(View.VISIBLE);
            }

        } else {
            holder.ivBtnShowAfterSale.setVisibility(View.GONE);
        }
        // Five after-sale buttons are reset to hidden first, so only the branch matching the
        // current after-sale type can show its own buttons. A type other than reject, return or
        // exchange leaves all five hidden. These branches call getAfterSaleInfo() without a check,
        // so it must be non-null for those three types.
        holder.ivBtnShowRejectReson.setVisibility(View.GONE);
        holder.ivBtnShowReturnReson.setVisibility(View.GONE);
        holder.ivBtnShowChangeCancel.setVisibility(View.GONE);
        holder.ivBtnShowChangeReceiving.setVisibility(View.GONE);
        holder.ivBtnShowReturnCancel.setVisibility(View.GONE);
        if (TextUtils.equals(orderListBean.getAfterSaleType(), "reject")) {
            if (orderListBean.getAfterSaleInfo().isShowRejectReply()) {
                holder.ivBtnShowRejectReson.setVisibility(View.VISIBLE);
            } else {
                holder.ivBtnShowRejectReson.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(orderListBean.getAfterSaleType(), "return")) {
            if (orderListBean.getAfterSaleInfo().isShowReturnReply()) {
                holder.ivBtnShowReturnReson.setVisibility(View.VISIBLE);
            } else {
                holder.ivBtnShowReturnReson.setVisibility(View.GONE);
            }
            if (orderListBean.getAfterSaleInfo().isShowCancelBtn()) {
                holder.ivBtnShowReturnCancel.setVisibility(View.VISIBLE);
            } else {
                holder.ivBtnShowReturnCancel.setVisibility(View.GONE);
            }
        } else if (TextUtils.equals(orderListBean.getAfterSaleType(), "exchange")) {
            if (orderListBean.getAfterSaleInfo().isShowCancelBtn()) {
                holder.ivBtnShowChangeCancel.setVisibility(View.VISIBLE);
            } else {
                holder.ivBtnShowChangeCancel.setVisibility(View.GONE);
            }
            if (orderListBean.getAfterSaleInfo().isShowReceiveBtn()) {
                holder.ivBtnShowChangeReceiving.setVisibility(View.VISIBLE);
            } else {
                holder.ivBtnShowChangeReceiving.setVisibility(View.GONE);
            }
        }
        if (orderListBean.isShowViewBtn()) {
            holder.ivBtnShowAfterInfo.setVisibility(View.VISIBLE);
        } else {
            holder.ivBtnShowAfterInfo.setVisibility(View.GONE);
        }
        //拒绝原因
        holder.ivBtnShowRejectReson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getActivity(), OrderRejectedActivity.class);
                intent.putExtra("orderItemId", (int) orderListBean.getOrderItemId());
                context.startActivityForResult(intent, 4);
            }
        });
        //退货原因
        holder.ivBtnShowReturnReson.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getActivity(), OrderReturnResultVTwoActivity.class);
                intent.putExtra("orderItemId", String.valueOf(orderListBean.getOrderItemId()));
                intent.putExtra("returnOrderItemId", String.valueOf(orderListBean.getAfterSaleInfo().getReturnOrderId()));
                context.startActivityForResult(intent, 2);
            }
        });
        //申请售后
        holder.ivBtnShowAfterSale.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getActivity(), OrderAfterSelectActivity.class);
                intent.putExtra("orderItemId", String.valueOf(orderListBean.getOrderItemId()));
                context.startActivity(intent);
            }
        });
        //查看售后详情
        holder.ivBtnShowAfterInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getActivity(), OrderAfterSaleDetailActivity.class);
                intent.putExtra("orderItemId", String.valueOf(orderListBean.getOrderItemId()));
                context.startActivity(intent);
            }
        });
        //取消售后申请
        holder.ivBtnShowCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewCallBack.onitemclick(position, 1);
            }
        });
        //换货-取消售后申请
        holder.ivBtnShowChangeCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewCallBack.onitemclick(position, 2);
            }
        });
        //换货-确认收货
        holder.ivBtnShowChangeReceiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewCallBack.onitemclick(position, 3);
            }
        });

        //退货-取消售后申请
        holder.ivBtnShowReturnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recycleViewCallBack.onitemclick(position, 4);
            }
        });

        // The label image appears only for the return and exchange types. Any other non-empty
        // type, such as reject, hides it, the same as an empty type.
        if (!TextUtils.isEmpty(orderListBean.getAfterSaleType())) {
            holder.ivAfterType.setVisibility(View.VISIBLE);
            if (TextUtils.equals(orderListBean.getAfterSaleType(), "return")) {
                holder.ivAfterType.setImageResource(R.drawable.icon_label_tuihuo);
            } else if (TextUtils.equals(orderListBean.getAfterSaleType(), "exchange")) {
                holder.ivAfterType.setImageResource(R.drawable.icon_label_huanhuo);
            } else {
                holder.ivAfterType.setVisibility(View.GONE);
            }
        } else {
            holder.ivAfterType.setVisibility(View.GONE);
        }

        holder.tvOrderSn.setText(orderListBean.getSn());

        // Tapping the order number opens the order detail screen with type "GO" and the item's
        // goId.
        holder.tvOrderSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context.getContext(), OrderDetailVTwoActivity.class);
                intent.putExtra("type", "GO");
                intent.putExtra("orderId", String.valueOf(orderListBean.getGoId()));
                context.startActivity(intent);
            }
        });
        holder.tvOrderDate.setText(DateUtil.ALL_SIMPLE_DATE_FORMAT.format(orderListBean.getOrderDate()));


        // The vehicle line joins the vehicle name, a "| "-prefixed VIN and the plate number, each
        // only when non-empty. For example, name "Car", VIN "V1" and plate "P" give "Car | V1 P",
        // and a plate alone gives "P". When all three are empty, the result is empty and the line
        // is hidden.
        String vinText = "";
        if (!TextUtils.isEmpty(orderListBean.getVin())) {
            vinText = "| " + orderListBean.getVin();
        }
        String vehicleText = "";
        if (!TextUtils.isEmpty(orderListBean.getVehicleName())) {
            vehicleText = orderListBean.getVehicleName() + " ";
        }
        if (!TextUtils.isEmpty(vinText)) {
            vehicleText += vinText + " ";
        }

        if (!TextUtils.isEmpty(orderListBean.getPlateNumber())) {
            vehicleText += orderListBean.getPlateNumber();
        }

        if (!TextUtils.isEmpty(vehicleText)) {
            holder.tvOrderVehicle.setVisibility(View.VISIBLE);
            holder.tvOrderVehicle.setText(vehicleText);
        } else {
            holder.tvOrderVehicle.setVisibility(View.GONE);
        }

        return convertView;
    }
}
