/*
 * Shows favourite shops in an expandable list, held as a list of groups, each a list of shops.
 * Headers and shop rows are both plain TextViews built by row and differ only in padding. A
 * header's text is the letter of the first shop in its group. updateData refills the list the
 * adapter was built with instead of swapping in a new reference.
 */
package net.velrotia.xmall.ui.shop;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import net.velrotia.xmall.vo.ShopFavoriteListVO;

import java.util.List;

/**
 * Favourite shops in groups (as the server groups them, by initial letter): a header with the
 * group's letter and one row per shop name.
 */
public class ShopFavoriteListAdapter extends BaseExpandableListAdapter {
    /**
     * The outer list holds the groups and each inner list their shops; this one instance is kept
     * for the adapter's life.
     */
    private List<List<ShopFavoriteListVO.DataBean.FavoritesBean>> data;
    private Context context;

    public ShopFavoriteListAdapter(List<List<ShopFavoriteListVO.DataBean.FavoritesBean>> data, Context context) {
        this.data = data;
        this.context = context;
    }

    /**
     * Replaces the contents of the list the adapter was built over, so the owner's list stays the
     * same one that child clicks index into.
     */
    public void updateData(List<List<ShopFavoriteListVO.DataBean.FavoritesBean>> groups) {
        // If the caller passes the very list the adapter holds, clearing it first would also empty
        // the source, so the copy is skipped and only the refresh runs.
        if (groups != data) {
            data.clear();
            // A null argument leaves no groups.
            if (groups != null) {
                data.addAll(groups);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ShopFavoriteListVO.DataBean.FavoritesBean> group = data.get(groupPosition);
        // A null inner list counts as a group with no shops.
        return group == null ? 0 : group.size();
    }

    @Override
    public List<ShopFavoriteListVO.DataBean.FavoritesBean> getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public ShopFavoriteListVO.DataBean.FavoritesBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Positions serve as ids, which is why hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    private TextView row(View convertView, int padDp) {
        // A recycled TextView is returned unchanged, keeping the padding it was made with.
        if (convertView instanceof TextView) {
            return (TextView) convertView;
        }
        TextView textView = new TextView(context);
        // Converts dp to pixels, and top and bottom get half the side padding: 12 dp at density 2
        // gives 24 px at the sides and 12 px above and below.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, padDp, context.getResources().getDisplayMetrics());
        textView.setPadding(pad, pad / 2, pad, pad / 2);
        textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return textView;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        TextView textView = row(convertView, 12);
        List<ShopFavoriteListVO.DataBean.FavoritesBean> group = getGroup(groupPosition);
        // An empty group or a null letter gives an empty header.
        textView.setText(group == null || group.isEmpty() || group.get(0).getLetter() == null ? "" : group.get(0).getLetter());
        return textView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        TextView textView = row(convertView, 24);
        textView.setText(getChild(groupPosition, childPosition).getShopName());
        return textView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
