/*
 * Feeds a list of category entries into a list view, one row per entry showing the entry's name,
 * with the row's root layout marked selected from the entry's own flag. Rows are recycled through
 * a holder kept in each view's tag. eidtSelect moves the selection to one entry by changing the
 * flags in the shared list and then asks the view to redraw.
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
import net.velrotia.xmall.vo.CategoryOtherLevelVO;

public class CategoryVerTwoOtherAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Kept as the caller's list, not a copy, so flag changes made by eidtSelect are seen by the
     * caller too.
     */
    private List<CategoryOtherLevelVO.Category> data;

    public CategoryVerTwoOtherAdapter(Context context, List<CategoryOtherLevelVO.Category> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CategoryOtherLevelVO.Category getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so ids follow list order, not the entries.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_category_other_ver_two, parent, false);
            vh.categoryNameText = (TextView) convertView.findViewById(R.id.categoryNameText);
            vh.rootLayout = (RelativeLayout) convertView.findViewById(R.id.rootLayout);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        CategoryOtherLevelVO.Category categoryVO = data.get(position);
        vh.categoryNameText.setText(categoryVO.getName());
        // Set on every bind because a recycled row would otherwise keep the previous entry's
        // selected state.
        vh.rootLayout.setSelected(categoryVO.isSelect());
        return convertView;
    }

    /**
     * Example: entries A, B, C with A selected; eidtSelect(2) clears all three flags, sets C and
     * redraws. Calling it with the already selected position changes nothing and skips the redraw.
     */
    public void eidtSelect(int position) {
        if (!data.get(position).isSelect()) {
            for (int i = 0; i < data.size(); i++) {
                data.get(i).setSelect(false);
            }
            data.get(position).setSelect(true);
            notifyDataSetChanged();
        }
    }

    private static class ViewHolder {
        TextView categoryNameText;
        RelativeLayout rootLayout;
    }
}
