/*
 * Renders a single-choice list of products, where a check image marks the selected entry. editData
 * swaps in new items and records the selected id and name. Items that have an id are matched by
 * id, and items without one are matched by name. editData does not notify the list, so the caller
 * must refresh it afterwards; clearData does notify.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.ProductItemBean;

public class MerchandiseMDVehicleAdapter extends BaseAdapter {
    private List<ProductItemBean> productItemBeans;
    private Context mContext;
    /**
     * Selected item id, compared by value against each item's id.
     */
    private Integer id;
    /**
     * Selected name, used only for items whose id is null.
     */
    private String name;

    public MerchandiseMDVehicleAdapter(Context context, List<ProductItemBean> productItemBeans) {
        this.mContext = context;
        this.productItemBeans = productItemBeans;
    }

    @Override
    public int getCount() {
        return productItemBeans.size();
    }

    @Override
    public ProductItemBean getItem(int position) {
        return productItemBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(
                    R.layout.item_menudrawer_item, null);
            holder.type_title_text = (TextView) convertView.findViewById(R.id.type_title_text);
            holder.selectImg = (ImageView) convertView.findViewById(R.id.selectImg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ProductItemBean data = productItemBeans.get(position);
        holder.type_title_text.setText(data.getName());
        if (data.getId() != null) {
            // A null selected id marks none of the items that have an id.
            if (this.id != null && data.getId().intValue() == this.id.intValue()) {
                holder.selectImg.setVisibility(View.VISIBLE);
            } else {
                holder.selectImg.setVisibility(View.GONE);
            }
        } else {
            // A null selected name matches nothing, since equals(null) returns false.
            if (data.getName().equals(name)) {
                holder.selectImg.setVisibility(View.VISIBLE);
            } else {
                holder.selectImg.setVisibility(View.GONE);
            }
        }
        return convertView;
    }

    public void editData(List<ProductItemBean> list, Integer id, String name) {
        this.productItemBeans.clear();
        this.productItemBeans.addAll(list);
        // Unlike clearData, this does not call notifyDataSetChanged, so the list keeps showing the
        // old rows until it is refreshed.
        this.id = id;
        this.name = name;
    }

    /**
     * Empties the shared list and redraws at once, leaving the recorded id and name unchanged.
     */
    public void clearData() {
        this.productItemBeans.clear();
        notifyDataSetChanged();
    }

    private static class ViewHolder {
        private TextView type_title_text;
        private ImageView selectImg;
    }
}
