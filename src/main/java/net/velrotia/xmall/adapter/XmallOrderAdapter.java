/*
 * Builds one list row per order, showing its number, paid total, an item summary and a nested list
 * of item rows that is rebuilt on every bind. Row views are reused through a ViewHolder in the
 * tag, while click listeners are set again on each bind so they capture the order now shown. The
 * logistics button opens OrderDetailActivity and records an event through UmengUtil. The second
 * button, shown only when isCanReview is true, starts OrderPingjiaActivity through
 * ActivityLauncher.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.ActivityLauncher;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.order.OrderDetailActivity;
import net.velrotia.xmall.ui.order.OrderPingjiaActivity;
import net.velrotia.xmall.util.UmengUtil;
import net.velrotia.xmall.vo.OrderVO;

public class XmallOrderAdapter extends BaseAdapter {
	/**
	 * Pattern #0.00 gives exactly two decimals and at least one integer digit: 12.5 becomes
	 * "12.50" and 0.5 becomes "0.50".
	 */
	DecimalFormat df = new DecimalFormat("#0.00");
	private Context context;
	private List<OrderVO.OrderInfo> data;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Read from resources on each bind and used as a String.format pattern whose only argument is
	 * the already formatted amount.
	 */
	private String priceStr;

	public XmallOrderAdapter(Context context, List<OrderVO.OrderInfo> data) {
		super();
		this.context = context;
		this.data = data;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public OrderVO.OrderInfo getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so it moves when orders are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (view == null) {
			viewHolder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(
					R.layout.item_xmall_order_list, null);
			viewHolder.bookImg = (ImageView) view.findViewById(R.id.bookImg);
			viewHolder.orderSNText = (TextView) view.findViewById(R.id.orderSNText);
			viewHolder.orderStatusText = (TextView) view
					.findViewById(R.id.orderStatusText);
			viewHolder.totalPriceText = (TextView) view
					.findViewById(R.id.totalPriceText);
			viewHolder.orderProductsLayout = (LinearLayout) view.findViewById(R.id.orderProductsLayout);
			viewHolder.logisticsBtn = (Button) view.findViewById(R.id.logisticsBtn);
			viewHolder.arrowImg = (ImageView) view.findViewById(R.id.arrowImg);
			viewHolder.orderSNShowText = (TextView) view.findViewById(R.id.orderSNShowText);
			viewHolder.productNumText = (TextView) view.findViewById(R.id.productNumText);
			viewHolder.freeDayText = (TextView) view.findViewById(R.id.freeDayText);
			viewHolder.shopLayout = (RelativeLayout) view.findViewById(R.id.shopLayout);
			viewHolder.btnPingjia = (Button) view.findViewById(R.id.btn_pingjia);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		final OrderVO.OrderInfo orderInfo = data.get(position);
		priceStr = context.getResources().getString(R.string.price);
		viewHolder.orderSNShowText.setText(orderInfo.getOrderSn());
		// The paid amount passes through df before the price pattern, so 99.9 is handed to it as
		// "99.90".
		viewHolder.totalPriceText.setText(String.format(priceStr,df.format(orderInfo.getActualPayAmount())));
		
		// A fresh listener per bind captures this row's orderInfo; keeping the listener from an
		// earlier bind would act on the order the reused view showed before.
		viewHolder.logisticsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(context, OrderDetailActivity.class);
				// The detail screen receives the order id and the type "logistics" as extras.
				it.putExtra("orderId", orderInfo.getOrderId());
				it.putExtra("type", "logistics");
				context.startActivity(it);

				UmengUtil.umengMobclick(context, "查看物流", "order_list_logistics");
			}
			
		});
		// Visibility is set both ways on every bind, so a reused row never keeps the button shown
		// for an earlier order.
		viewHolder.btnPingjia.setVisibility(orderInfo.isCanReview() ? View.VISIBLE : View.GONE);
		viewHolder.btnPingjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ActivityLauncher is given the name "orderInfo" followed by the order object.
				ActivityLauncher.launch(OrderPingjiaActivity.class,new Object[]{"orderInfo", orderInfo});
			}
		});
		List<OrderVO.OrderItem> orderItemList = orderInfo.getOrderItemList();
		// The text joins 共, the number of item lines, 种, the total quantity and 件: two item lines
		// with totalQuantity 5 give "共2种5件", and a null list counts as 0 lines.
		viewHolder.productNumText.setText(new StringBuilder().append("共").append(orderItemList == null ? 0 : orderItemList.size()).append("种").append(orderInfo.getTotalQuantity()).append("件").toString());
		
		// Old child rows are cleared on every bind, so a recycled view shows no earlier order's
		// items.
		viewHolder.orderProductsLayout.removeAllViews();
		// A null or empty list adds no child rows, so the product area stays empty after the
		// clear.
		if(orderItemList != null && !orderItemList.isEmpty()){
			for(int i = 0; i < orderItemList.size(); i++){
				OrderVO.OrderItem orderItem = orderItemList.get(i);			
				// Each item gets a newly inflated view on every bind; nothing is reused between
				// binds.
				View innerView = LayoutInflater.from(context).inflate(
						R.layout.item_xmall_order_son, null);
				ImageView orderImage = (ImageView) innerView.findViewById(R.id.orderImage);
				TextView settlementProductNameView = (TextView) innerView.findViewById(R.id.settlementProductName);
				TextView itemQuantity = (TextView) innerView.findViewById(R.id.settlementItemQuantity);
				TextView settlementProductType = (TextView) innerView.findViewById(R.id.settlementProductType);
				TextView itemPrice = (TextView) innerView.findViewById(R.id.settlementItemPrice);
				TextView settlementItemStatus = (TextView) innerView.findViewById(R.id.settlementItemStatus);
				View orderLineView = innerView.findViewById(R.id.orderLineView);
				// Only the last item hides its divider: with three items, items 0 and 1 show it
				// and item 2 does not.
				if(i == orderItemList.size() - 1){
					orderLineView.setVisibility(View.GONE);
				}else{
					orderLineView.setVisibility(View.VISIBLE);
				}
				settlementItemStatus.setText(orderItem.getOrderItemStatusName());
                imageLoader.displayImage(orderItem.getImageUrl(), orderImage, XmallApplication.defaultOptions, null);
				settlementProductNameView.setText(orderItem.getOrderItemName());
				// The quantity is shown after an x, so 3 becomes "x3".
				itemQuantity.setText(String.valueOf("x" +orderItem.getQuantity()));
				settlementProductType.setText(orderItem.getPackageInfo());
				// Item prices use the same two-decimal pattern and price template as the order
				// total.
				itemPrice.setText(String.format(priceStr,df.format(orderItem.getPrice())));
				viewHolder.orderProductsLayout.addView(innerView);
			}
		}
		// The arrow is hidden on every bind, whatever the order holds.
		viewHolder.arrowImg.setVisibility(View.GONE);
		// The text row is shown only when getInterestFreeInfo is neither null nor empty; otherwise
		// it is GONE.
		if (!TextUtils.isEmpty(orderInfo.getInterestFreeInfo())){
			viewHolder.freeDayText.setVisibility(View.VISIBLE);
			viewHolder.freeDayText.setText(orderInfo.getInterestFreeInfo());
		}else{
			viewHolder.freeDayText.setVisibility(View.GONE);
		}
		// An empty listener makes the bottom bar clickable, so taps on it are taken there and do
		// nothing; the bar is looked up with findViewById on every bind rather than through the
		// holder.
		view.findViewById(R.id.bottomButtonLayout).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
			}
		});
		return view;
	}

	private class ViewHolder {
		private TextView orderSNShowText;
		private TextView freeDayText;
		private TextView productNumText;
		private ImageView bookImg;
		private TextView orderSNText;
		private TextView orderStatusText;
		private TextView totalPriceText;
		private LinearLayout orderProductsLayout;
		private Button logisticsBtn;
		private ImageView arrowImg;
		private RelativeLayout shopLayout;
		private Button btnPingjia;
	}

}
