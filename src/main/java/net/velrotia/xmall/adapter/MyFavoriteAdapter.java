/*
 * Binds favorite products to item_favorite rows that show an image, a name and a price line.
 * Paging is supported by appending later results to the same list. The price line depends on two
 * flags of each favorite: with price permission it shows the formatted price, otherwise inquiry
 * permission picks one of two fixed labels. Images load through the shared ImageLoader singleton
 * with the application's default display options.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.FavoriteListVO;

public class MyFavoriteAdapter extends BaseAdapter {
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<FavoriteListVO.Favorite> data;
    private Context context;
    /**
     * Two fixed decimals with at least one integer digit: 5 becomes 5.00, 0.5 becomes 0.50,
     * 1234.567 becomes 1234.57.
     */
    DecimalFormat df = new   DecimalFormat("#0.00");

    public MyFavoriteAdapter(Context context, List<FavoriteListVO.Favorite> data) {
        this.data = data;
        this.context = context;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_favorite, null);
            holder.orderImage = (ImageView) convertView.findViewById(R.id.orderImage);
            holder.favoriteProductName = (TextView) convertView.findViewById(R.id.favoriteProductName);
            holder.favoriteItemPrice = (TextView) convertView.findViewById(R.id.favoriteItemPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The price resource is a format pattern filled with the amount already formatted by df.
        String priceStr = context.getResources().getString(R.string.price);
        FavoriteListVO.Favorite favorite = data.get(position);
        holder.favoriteProductName.setText(favorite.getProductName());

        // Price permission is checked first. Without it, allowInquiry picks one of the two labels,
        // so every case sets the text and no recycled value is left behind.
        if (data.get(position).isPricePermission()) {
            holder.favoriteItemPrice.setText(String.format(priceStr, df.format(data.get(position).getPrice())));
        } else {
            if (data.get(position).isAllowInquiry()){
                holder.favoriteItemPrice.setText("请先询价");
            }else{
                holder.favoriteItemPrice.setText("暂无购买权");

            }
        }
        // Runs on every bind, so a reused row's image is replaced with this favorite's product
        // image.
        imageLoader.displayImage(favorite.getProductImg(), holder.orderImage, XmallApplication.defaultOptions, null);
        return convertView;
    }

    /**
     * Returns the list the adapter uses, not a copy, so changes made through it appear after the
     * next notifyDataSetChanged.
     */
    public List<FavoriteListVO.Favorite> getData() {
        return data;
    }

    public class ViewHolder {
        private ImageView orderImage;
        private TextView favoriteProductName;
        private TextView favoriteItemPrice;
    }

    /**
     * Appends to the list this adapter holds, so the list passed to the constructor must support
     * addAll. The view is redrawn once after the whole batch.
     */
    public void addList(List<FavoriteListVO.Favorite> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }
}
