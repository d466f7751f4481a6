/*
 * Lists root categories in rows inflated from item_category_ver_two and tracks one selected
 * position, which the row's root layout shows through its selected state. Callers move the
 * selection with eidtSelect. getView compares each position against the stored one, so at most one
 * row is drawn selected, and none while the position is -1.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.Category;

/**
 * Root categories of the category browser; the tapped row stays highlighted.
 */
public class CategoryVerTwoAdapter extends BaseAdapter {
    private Context context;
    private List<Category> data;
    private LayoutInflater inflater;
    /**
     * -1 matches no position, so no row is drawn selected until eidtSelect is called with a real
     * one.
     */
    private int selectPosition = -1;

    public CategoryVerTwoAdapter(Context context, List<Category> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Category getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        // Views are looked up once per inflated row and kept in the tag; recycled rows reuse that
        // holder.
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_category_ver_two, parent, false);
            vh.categoryNameText = (TextView) convertView.findViewById(R.id.categoryNameText);
            vh.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        vh.categoryNameText.setText(data.get(position).getName());
        // Set on every bind, not only when true, so a recycled row that was selected before gets
        // cleared.
        vh.rootLayout.setSelected(position == selectPosition);
        return convertView;
    }

    public void eidtSelect(int position) {
        // Redraws only when the position changes, so tapping the already selected row does not
        // refresh the list.
        if (selectPosition != position) {
            selectPosition = position;
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        TextView categoryNameText;
        RelativeLayout rootLayout;
    }
}
