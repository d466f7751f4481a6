/*
 * Feeds an expandable list in which each group holds the customers who share one name initial,
 * ordered A to Z with a # group last. updateData rebuilds the group list in place from a flat
 * list, and the view methods read it by group and child position. The list object comes from the
 * caller and is shared, so the activity sees the same groups when it looks up a clicked child or
 * runs a search.
 */
package net.velrotia.xmall.ui.cloud.customermanager;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.SortedMap;
import java.util.TreeMap;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.CustomerListVO;

public class CustomerListAdapter extends BaseExpandableListAdapter {

    private List<List<CustomerListVO.DataBean>> data;
    private Context context;
    LayoutInflater inflater;

    public CustomerListAdapter(Context context, List<List<CustomerListVO.DataBean>> data) {
        this.data = data;
        this.context = context;

        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).size();
    }

    @Override
    public List<CustomerListVO.DataBean> getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public CustomerListVO.DataBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).get(childPosition);
    }

    /**
     * Ids are plain positions and hasStableIds is false, so an id carries no identity across
     * updates.
     */
    @Override
    public long getGroupId(int groupPosition) {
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

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        // A new group header is inflated on every call; the view passed in is not reused.
        view = inflater.inflate(R.layout.layout_customer_list_group, viewGroup, false);
        TextView nameTV = (TextView) view.findViewById(R.id.nameTV);
        // The header uses the first child's name. Groups are never empty, because updateData only
        // creates a group while adding a customer to it.
        String name = data.get(groupPosition).get(0).getRealName();
        nameTV.setText(initialOf(name));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        // Rows are reused: a new row gets a ViewHolder stored as its tag, and a recycled row hands
        // that holder back.
        if (view == null) {
            view = inflater.inflate(R.layout.item_customer_manager_list, viewGroup, false);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        CustomerListVO.DataBean dataBean = data.get(groupPosition).get(childPosition);
        viewHolder.tvName.setText(dataBean.getRealName());
        viewHolder.tvPhone.setText(dataBean.getMobile());
        viewHolder.tvVehicleSize.setText(String.format("共%d辆车", dataBean.getVehicleNum()));
        viewHolder.tvServiceTimes.setText(String.format("服务%d次", dataBean.getOrderNum()));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * The group letter of a name: the first letter of its pinyin (A-Z), or "#" when it does not
     * start with a letter or a Chinese character.
     */
    static String initialOf(String name) {
        if (name == null || name.isEmpty()) {
            return "#";
        }
        String first = name.substring(0, 1);
        try {
            // Only the first character is converted. A name starting with 张 becomes zhang and
            // gives Z; a name starting with 9 stays unchanged and the check below gives #.
            first = android.icu.text.Transliterator.getInstance("Han-Latin; Latin-ASCII").transliterate(first);
        } catch (RuntimeException | LinkageError e) {
            // No transliteration available: only Latin initials get a letter.
        }
        // Upper-casing lets a lower-case Latin initial such as l count as L; an empty conversion
        // result falls through to #.
        char c = first.isEmpty() ? '#' : Character.toUpperCase(first.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }

    public void updateData(List<CustomerListVO.DataBean> list) {
        // The shared list is cleared first, so callers see the new grouping in the same list
        // object.
        data.clear();
        // The TreeMap keeps keys sorted, and customers keep their input order within each group.
        // An empty input list leaves no groups.
        SortedMap<String, List<CustomerListVO.DataBean>> map = new TreeMap<>();
        for (int i = 0; i < list.size(); i++) {
            CustomerListVO.DataBean dataBean = list.get(i);
            String key = initialOf(dataBean.getRealName());
            List<CustomerListVO.DataBean> group = map.get(key);
            if (group == null) {
                group = new ArrayList<>();
                map.put(key, group);
            }
            group.add(dataBean);
        }
        for (Map.Entry<String, List<CustomerListVO.DataBean>> entry : map.entrySet()) {
            data.add(entry.getValue());
        }

        // the "#" group is moved to the end
        if (map.containsKey("#")) {
            // # sorts before every capital letter, so when it is present it is the first group.
            // For keys #, L and W the final order is L, W, #.
            List<CustomerListVO.DataBean> dataBeanList = data.remove(0);
            data.add(dataBeanList);
        }
        notifyDataSetChanged();
    }

    /**
     * Holds the four text views of one customer row; this adapter and the search adapter both
     * create it on the same row layout.
     */
    static class ViewHolder {
        @Bind(R.id.tv_name)
        TextView tvName;
        @Bind(R.id.tv_phone)
        TextView tvPhone;
        @Bind(R.id.tv_vehicle_size)
        TextView tvVehicleSize;
        @Bind(R.id.tv_service_times)
        TextView tvServiceTimes;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
