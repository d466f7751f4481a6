/*
 * Binds a list of LogisticsVO.OrderItem to rows of item_order_logistics_detail, showing product
 * name, quantity, the package-separation text, a two-decimal price and a product image loaded
 * asynchronously by the shared ImageLoader. getView inflates a row only when no recycled view is
 * offered and keeps its child views in a ViewHolder stored as the view's tag, so later binds skip
 * findViewById. The adapter keeps the caller's list by reference, so it reads the same list object
 * the caller holds.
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
import net.velrotia.xmall.vo.LogisticsVO;

public class OrderLogisticsDetailAdapter extends BaseAdapter {

    private Context context;
    private List<LogisticsVO.OrderItem> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    /**
     * Pattern "#0.00" keeps at least one integer digit and exactly two decimals, e.g. 5 gives
     * "5.00", 0.5 gives "0.50" and 3.456 gives "3.46".
     */
    DecimalFormat df = new DecimalFormat("#0.00");
    private String priceStr;

    public OrderLogisticsDetailAdapter(Context context, List<LogisticsVO.OrderItem> data) {
        this.context = context;
        this.data = data;
        // The price format string is read from resources once here, not on every row bind, and
        // receives the already formatted number in getView.
        priceStr = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public LogisticsVO.OrderItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if ( convertView == null ) {
            holder = new ViewHolder();
            // Passing parent with attachToRoot false lets the row's root layout parameters take
            // effect without adding the row to the list itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_logistics_detail, parent, false);
            holder.orderImage = (ImageView) convertView.findViewById(R.id.orderImage);
            holder.settlementProductName = (TextView) convertView.findViewById(R.id.settlementProductName);
            holder.settlementItemQuantity = (TextView) convertView.findViewById(R.id.settlementItemQuantity);
            holder.settlementProductType = (TextView) convertView.findViewById(R.id.settlementProductType);
            holder.settlementItemPrice = (TextView) convertView.findViewById(R.id.settlementItemPrice);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call, so a recycled row never keeps text from the item it
        // showed before.
        final LogisticsVO.OrderItem logisticsData = data.get(position);
        holder.settlementProductName.setText(logisticsData.getProductName());
        holder.settlementItemQuantity.setText(String.valueOf(logisticsData.getProductNum()));
        holder.settlementProductType.setText(logisticsData.getIsPackageSeparate());
        // The price is first turned into text such as "12.50" by df, then inserted into priceStr.
        holder.settlementItemPrice.setText(String.format(priceStr, df.format(logisticsData.getPrice())));

        // displayImage is called on every bind with the current item's URI, so a recycled
        // ImageView is pointed at the new image and uses the application-wide default options.
        imageLoader.displayImage(logisticsData.getImage(), holder.orderImage, XmallApplication.defaultOptions, null);

        return convertView;
    }

    private static class ViewHolder {
        ImageView orderImage;
        TextView settlementProductName;//商品名
        TextView settlementItemQuantity;//商品数量
        TextView settlementProductType;//包裹
        TextView settlementItemPrice;//商品价格
    }
}
