/*
 * Renders product rows with a name, a serial number, a price label and an image loaded through
 * Universal Image Loader's shared instance. The price label follows a fixed order. A product that
 * is not on sale shows "暂时无货". An on-sale product with price permission shows the formatted price.
 * An on-sale product without permission shows "可询价" when inquiry is allowed and "暂无购买权" otherwise.
 * Available states use the primary colour and the rest use grey.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.PartsLibraryVO;

public class MyCouponProductsAdapter extends BaseAdapter {
    private List<PartsLibraryVO.Product> data;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Format string from resources with one placeholder, filled with the product price.
     */
    private String price;

    public MyCouponProductsAdapter(Context context, List<PartsLibraryVO.Product> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
        price = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PartsLibraryVO.Product getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Passing the parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent.
            convertView = inflater.inflate(R.layout.item_my_coupon_products, parent, false);

            holder.productImg = (ImageView) convertView.findViewById(R.id.productImg);
            holder.productNameText = (TextView) convertView.findViewById(R.id.productNameText);
            holder.xxSnText = (TextView) convertView.findViewById(R.id.xxSnText);
            holder.productPriceText = (TextView) convertView.findViewById(R.id.productPriceText);
            holder.addCarImg = (ImageView) convertView.findViewById(R.id.addCarImg);
            holder.addLayout = (LinearLayout) convertView.findViewById(R.id.addLayout);
            holder.checkLayout = (LinearLayout) convertView.findViewById(R.id.checkLayout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        PartsLibraryVO.Product productBean = data.get(position);

        // Any exception while binding is printed and swallowed, so the row may show a mix of new
        // values and values left from its recycled view.
        try {
            holder.productNameText.setText(productBean.getProductName());
            holder.xxSnText.setText(productBean.getProductSn());
            if (productBean.getIsOnSale()) {
                // Reads the same element as productBean.
                if (data.get(position).getPricePermission()) {
                    holder.productPriceText.setText(String.format(price, String.valueOf(productBean.getPrice())));
                    holder.productPriceText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    // Checked only when an on-sale product lacks price permission.
                    if (data.get(position).getIsAllowInquiry()) {
                        holder.productPriceText.setText("可询价");
                        holder.productPriceText.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                    } else {
                        holder.productPriceText.setText("暂无购买权");
                        holder.productPriceText.setTextColor(context.getResources().getColor(R.color.cor11));
                    }
                }
            } else {
                holder.productPriceText.setText("暂时无货");
                holder.productPriceText.setTextColor(context.getResources().getColor(R.color.cor11));
            }
            // Loads asynchronously with the application-wide default options and no progress
            // listener.
            imageLoader.displayImage(productBean.getImage(), holder.productImg, XmallApplication.defaultOptions, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * Caches the row's child views so reused rows skip findViewById.
     */
    private static class ViewHolder {
        CheckBox batchCheckBox;
        ImageView productImg;
        TextView productNameText;
        TextView xxSnText;
        TextView productPriceText;
        TextView textNum;

        ImageView addCarImg;
        LinearLayout selectNumLayout;
        LinearLayout addLayout;
        LinearLayout minusLayout;
        LinearLayout checkLayout;
    }

    /**
     * Field initializers run before the constructor body, so the loader is set before any getView
     * call even though it is declared last.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
}
