/*
 * Binds merchandise rows from MerchandiselistVO.ProductList items. Each row shows a name linking
 * to the detail screen, a sales or view count, a well-percent figure, a seller label, a promotion
 * badge, the price state, an image, an interest-free note and an optional batch checkbox. getView
 * reuses rows through a ViewHolder tag and sets each view on every bind, because a recycled row
 * keeps the last item's state. The out-of-stock button carries the row position in its tag, and
 * MerchandiseClickListener reads that tag to pass the position to the caller's myOnClick. The
 * image view's tag holds the last requested URL, so an unchanged image is not requested again.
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
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.vo.MerchandiselistVO;

public class MerchandiseAdapter extends BaseAdapter {
	private Context context;
	private List<MerchandiselistVO.ProductList> data;
	private LayoutInflater mInflater;
	/**
	 * Fixed at construction; when true, each row shows a disabled checkbox that mirrors the item's
	 * batch-select flag.
	 */
	private boolean isBatch;
	/**
	 * Attached to the out-of-stock button only for items not on sale; it gets the position from
	 * the button's tag.
	 */
	private MerchandiseClickListener merchandiseClickListener;

	public MerchandiseAdapter(Context context, List<MerchandiselistVO.ProductList> data, boolean isBatch, MerchandiseClickListener merchandiseClickListener) {
		this.data = data;
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.isBatch = isBatch;
		this.merchandiseClickListener = merchandiseClickListener;

	}

	private class ViewHolder {
		private TextView merchandise_name_text;
		private TextView sale_size;
		private TextView favorable_size;
		private TextView product_price;
		private TextView sale_text;
		private ImageView product_image;
		private TextView tvProductSn;
		private ImageView promotionImg;
		private CheckBox checkBox;
		private TextView freeDay;
		private Button outOfStockBtn;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	private ImageLoader imageLoader = ImageLoader.getInstance();

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_merchandise_list, null);
			holder.merchandise_name_text = (TextView) convertView.findViewById(R.id.merchandise_name_text);
			holder.sale_size = (TextView) convertView.findViewById(R.id.sale_size);
			holder.favorable_size = (TextView) convertView.findViewById(R.id.favorable_size);
			holder.product_price = (TextView) convertView.findViewById(R.id.product_price);
			holder.sale_text = (TextView) convertView.findViewById(R.id.sale_text);
			holder.product_image = (ImageView) convertView.findViewById(R.id.product_image);
			holder.promotionImg = (ImageView) convertView.findViewById(R.id.promotionImg);
			holder.tvProductSn = (TextView) convertView.findViewById(R.id.tv_product_sn);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
			holder.outOfStockBtn = (Button) convertView.findViewById(R.id.outOfStockBtn);
			holder.freeDay = (TextView) convertView.findViewById(R.id.freeDayText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		final MerchandiselistVO.ProductList productList = data.get(position);
		String priceStr = context.getResources().getString(R.string.price);


		// The checkbox is disabled, so a tap does not change it; it only shows isBatchSelect.
		if (isBatch) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.checkBox.setChecked(productList.isBatchSelect());
			holder.checkBox.setEnabled(false);
		} else {
			holder.checkBox.setVisibility(View.GONE);
		}

		holder.merchandise_name_text.setText(productList.getProductName());
		// A new listener is set on each bind, so a reused row opens the detail screen of its
		// current item, passing the product id under goodsID.
		holder.merchandise_name_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, ProductDetailActivity.class);
				intent.putExtra("goodsID", productList.getProductId());
				context.startActivity(intent);
			}
		});
		// A sales count of zero switches the row to the view count with its own label. For
		// example, sales 0 and hits 120 show 120 with the views label, while sales 5 shows 5 with
		// the sales label.
		if (productList.getSales() != 0) {
			holder.sale_size.setText(String.valueOf(productList
					.getSales()));
			holder.sale_text.setText("销量：");
		} else {
			holder.sale_size.setText(String.valueOf(productList
					.getHits()));
			holder.sale_text.setText("浏览量：");
		}
		holder.favorable_size.setText(productList.getWellPercent());

		// Only the product type thirdPart shows the supplier's shop name; any other value,
		// including empty or null, shows the fixed label.
		if (!TextUtils.isEmpty(productList.getProductType()) && TextUtils.equals(productList.getProductType(), "thirdPart")) {
			holder.tvProductSn.setText(productList.getSupplierShopName());
		} else {
			holder.tvProductSn.setText("自营");
		}

		// A null or empty promotion hides the badge; any other text shows it, whatever it says.
		if (productList.getPromotion() == null || productList.getPromotion().equals("")) {
			holder.promotionImg.setVisibility(View.GONE);
		} else {
			holder.promotionImg.setVisibility(View.VISIBLE);
		}

		// Written on every bind, so the click handler reads the current position even on a
		// recycled row.
		holder.outOfStockBtn.setTag(position);

		// Items on sale hide the out-of-stock button and show the formatted price, the inquiry
		// label or the no-permission label, chosen by the permission and inquiry flags. Items not
		// on sale show the out-of-stock label and a visible button wired to
		// merchandiseClickListener.
		if (productList.isOnSale()) {
			holder.outOfStockBtn.setVisibility(View.GONE);
			if (productList.isPricePermission()) {
				holder.product_price.setText(String.format(priceStr, String.valueOf(productList.getPrice())));
				holder.product_price.setTextColor(context.getResources().getColor(R.color.colorPrimary));
			} else {
				if (productList.isAllowInquiry()) {
					holder.product_price.setText("可询价");
					holder.product_price.setTextColor(context.getResources().getColor(R.color.colorPrimary));
				} else {
					holder.product_price.setText("无权限");
					holder.product_price.setTextColor(context.getResources().getColor(R.color.cor11));
				}
			}
		} else {
			holder.product_price.setText("暂时无货");
			holder.product_price.setTextColor(context.getResources().getColor(R.color.cor11));
			holder.outOfStockBtn.setVisibility(View.VISIBLE);
			holder.outOfStockBtn.setOnClickListener(merchandiseClickListener);
		}


		String imageUrl = productList.getImage();
		// The tag holds the URL last requested for this view, so a recycled row with the same URL
		// skips loading. For example, tag b.jpg with new URL b.jpg loads nothing, while new URL
		// a.jpg loads. An empty URL is passed to the loader as null as well, even when the tag
		// already matched.
		if (!TextUtils.equals(imageUrl, (String) holder.product_image.getTag())) {
			imageLoader.displayImage(imageUrl,
					holder.product_image,
					XmallApplication.defaultOptions, null);
		}
		if (TextUtils.isEmpty(imageUrl)) {
			imageLoader.displayImage(null,
					holder.product_image,
					XmallApplication.defaultOptions, null);
		}

		// Stored after loading so the next bind of this view can compare against it.
		holder.product_image.setTag(imageUrl);

		// Empty or null interest-free info hides the note, so a recycled row does not show the
		// last item's text.
		if (TextUtils.isEmpty(productList.getInterestFreeInfo())) {
			holder.freeDay.setVisibility(View.GONE);
		} else {
			holder.freeDay.setVisibility(View.VISIBLE);
			holder.freeDay.setText(productList.getInterestFreeInfo());
		}

		return convertView;
	}


	/**
	 * Subclasses implement myOnClick. onClick expects the clicked view's tag to be an Integer
	 * position, which getView sets on the out-of-stock button.
	 */
	public static abstract class MerchandiseClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			myOnClick((Integer) v.getTag(), v);
		}

		public abstract void myOnClick(int position, View v);
	}

}
