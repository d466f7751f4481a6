/*
 * Shows each OrderSubVO.OrderItems entry in an item_settlement row: price and quantity turned into
 * text, product name, the pkg value as the type line, and a product image fetched through the
 * shared ImageLoader singleton. Rows are recycled through a ViewHolder kept in the view tag.
 * getItem returns null and getItemId returns 0 for every position, so this adapter only supplies
 * row views.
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
import net.velrotia.xmall.vo.OrderSubVO;

public class SettlementAdapter extends BaseAdapter {
    private List<OrderSubVO.OrderItems> list;
    private LayoutInflater mInflater;
    /**
     * The library's process-wide singleton, so loads and caches are shared with every other
     * adapter using it.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    DecimalFormat df  = new DecimalFormat("#0.00");

    public SettlementAdapter(Context context, List<OrderSubVO.OrderItems> list){
        mInflater = LayoutInflater.from(context);
        this.list = list;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Always null, so callers can't fetch the bound entry through the adapter.
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Every row reports the same id, 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A holder is created only for a newly inflated row; recycled rows reuse the one stored in
        // their tag.
        if (convertView==null){
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_settlement, null);
            holder.settlementItemPrice = ((TextView) convertView.findViewById(R.id.settlementItemPrice));
            holder.settlementItemQuantity  = ((TextView) convertView.findViewById(R.id.settlementItemQuantity));
            holder.settlementProductName  = ((TextView) convertView.findViewById(R.id.settlementProductName));
            holder.settlementProductType  = ((TextView) convertView.findViewById(R.id.settlementProductType));
            holder.orderImage = ((ImageView) convertView.findViewById(R.id.orderImage));
            convertView.setTag(holder);
        }else {
            holder = ((ViewHolder) convertView.getTag());
        }
        // String.valueOf applies no decimal formatting here, so the price shows in whatever form
        // its value prints.
        holder.settlementItemPrice.setText(String.valueOf(list.get(position).getPrice()));
        holder.settlementItemQuantity.setText(String.valueOf(list.get(position).getQuantity()));
        holder.settlementProductName.setText(list.get(position).getProdName());
        holder.settlementProductType.setText(list.get(position).getPkg());
        String image = list.get(position).getImage();
        // A null image URL cancels any load still pending for this recycled ImageView and clears
        // it, so an earlier row's picture can't appear or land late in this row.
        if(image!=null) {
            imageLoader.displayImage(image, holder.orderImage, XmallApplication.defaultOptions, null);
        } else {
            imageLoader.cancelDisplayTask(holder.orderImage);
            holder.orderImage.setImageDrawable(null);
        }
        return convertView;
    }

    private class ViewHolder{
        TextView settlementItemPrice;
        TextView settlementItemQuantity;
        TextView settlementProductName;
        TextView settlementProductType;
        ImageView orderImage;
    }
}
