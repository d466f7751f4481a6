/*
 * Fills product cells from MerchandiselistVO.ProductList items with name, price state, sales
 * count, well-percent figure and image. getView reuses cells through a ViewHolder tag. It then
 * picks the price text and colour from three flags on the item: on sale, price permission and
 * inquiry allowed. The list is held by reference from the constructor.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.MerchandiselistVO;

public class MainRecommendProductAdapter extends BaseAdapter {

	DecimalFormat df = new DecimalFormat("#0.0");
	private Context context;
	private ImageLoader imageLoader;
	private DisplayImageOptions displayImageOptions;
	private List<MerchandiselistVO.ProductList> data;
	private LayoutInflater mInflater;

	public MainRecommendProductAdapter(Context context,
									   List<MerchandiselistVO.ProductList> data,
									   ImageLoader imageLoader,
									   DisplayImageOptions displayImageOptions) {
		this.context = context;
		this.data = data;
		this.imageLoader = imageLoader;
		this.displayImageOptions = displayImageOptions;
		mInflater = LayoutInflater.from(this.context);
	}

	private class ViewHolder {
		private ImageView productImg;
		private TextView productNameText;
		private TextView productPriceText;
		private TextView saleSizeText;
		private TextView commentText;
	}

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
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.item_main_product, null);
			holder.productImg = (ImageView) convertView
					.findViewById(R.id.productImg);
			holder.productNameText = (TextView) convertView
					.findViewById(R.id.productNameText);
			holder.productPriceText = (TextView) convertView
					.findViewById(R.id.productPriceText);
			holder.saleSizeText = (TextView) convertView
					.findViewById(R.id.saleSizeText);
			holder.commentText = (TextView) convertView
					.findViewById(R.id.commentText);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The price pattern is fetched on every bind and used only when the item is on sale and
		// has price permission.
		String priceStr = context.getResources().getString(R.string.price);
		MerchandiselistVO.ProductList productList = data.get(position);
		holder.productNameText.setText(productList.getProductName());
		// Placeholder text; every branch below replaces it, so what shows depends only on the
		// flags.
		holder.productPriceText.setText(String.valueOf(productList.getProductPrice()));
		// Decision order: an item not on sale gets the out-of-stock label in cor11. On sale with
		// permission gives the formatted price in colorPrimary. On sale without permission gives
		// the inquiry label in colorPrimary if inquiry is allowed, otherwise the no-permission
		// label in cor11. Example: onSale true, pricePermission false and allowInquiry true end
		// with the inquiry label in colorPrimary.
		if (productList.isOnSale()) {
			if (productList.isPricePermission()) {
				holder.productPriceText.setText(String.format(priceStr, String.valueOf(data.get(position).getPrice())));
				holder.productPriceText.setTextColor(context.getResources().getColor(R.color.colorPrimary));

			} else {
				if (productList.isAllowInquiry()) {
					holder.productPriceText.setText("可询价");
					holder.productPriceText.setTextColor(context.getResources().getColor(R.color.colorPrimary));

				}else{
					holder.productPriceText.setText("无权限");
					holder.productPriceText.setTextColor(context.getResources().getColor(R.color.cor11));
				}
			}
		} else {
			holder.productPriceText.setText("暂时无货");
			holder.productPriceText.setTextColor(context.getResources().getColor(R.color.cor11));
		}
		holder.saleSizeText
				.setText(String.valueOf(productList.getSales()));
		holder.commentText.setText(String.valueOf(productList.getWellPercent()));
		// The image is loaded on every bind with the constructor's options, so a reused cell gets
		// the new item's picture.
		imageLoader.displayImage(productList.getImage(), holder.productImg,
				displayImageOptions);
		return convertView;
	}

}
