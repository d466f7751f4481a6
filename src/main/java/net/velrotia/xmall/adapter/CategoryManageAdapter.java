/*
 * Shows categories as groups with their sub-categories as children, and shows checkboxes on both
 * only in manage mode. Both row kinds share one holder and one CategoryOnClickListener, attached
 * once when a row is inflated. Each bind retags the check area with a Map of "parent" and "child"
 * positions, so a tap reaches myClick with the row currently shown. Group rows use parent -1 with
 * the group position as child. eidtModel flips the mode and redraws all rows.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.CloudCategoryFullVO;

public class CategoryManageAdapter extends BaseExpandableListAdapter {
    private Context context;
    private LayoutInflater inflater;
    private List<CloudCategoryFullVO.CloudCategoryChild> data;
    private boolean isManage;
    private CategoryOnClickListener categoryOnClickListener;



    /**
     * Unpacks the Map tag of the tapped view; every view given this listener needs Integer
     * "parent" and "child" entries.
     */
    public abstract static class CategoryOnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            Map map = (Map)v.getTag();
            myClick(v,(Integer)map.get("parent"),(Integer)map.get("child"));
        }
        public abstract void myClick(View v,int groupPosition,int childPosition);
    }

    public CategoryManageAdapter(Context context, List<CloudCategoryFullVO.CloudCategoryChild> data,CategoryOnClickListener categoryOnClickListener){
        this.data = data;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        isManage = false;
        this.categoryOnClickListener = categoryOnClickListener;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null child list counts as zero children, so getChild is never asked for that group.
        return data.get(groupPosition).getChild()!=null?data.get(groupPosition).getChild().size():0;
    }

    @Override
    public CloudCategoryFullVO.CloudCategoryChild getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public CloudCategoryFullVO.CloudCategoryChild getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getChild().get(childPosition);
    }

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
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_cloud_category_manage_parent, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTV);
            holder.menuImg = (ImageView) convertView.findViewById(R.id.menuImg);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectCheckBox);
            holder.checkLayout = (QuestionCreateLayout) convertView.findViewById(R.id.checkLayout);
            // The listener is set only on inflation, which is enough because the row it reports
            // comes from the tag, refreshed on every bind.
            holder.checkLayout.setOnClickListener(categoryOnClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CloudCategoryFullVO.CloudCategoryChild category = getGroup(groupPosition);
        holder.nameText.setText(category.getName());
        // The arrow follows the expansion state the list passes in.
        if(isExpanded){
            holder.menuImg.setImageResource(R.drawable.bg_arrow_top);
        }else{
            holder.menuImg.setImageResource(R.drawable.bg_arrow_bottom);
        }

        // Outside manage mode the checkbox is hidden and its checked state is left as it was.
        if (isManage) {
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setChecked(category.isSelect());
        } else {
            holder.selectCheckBox.setVisibility(View.GONE);
        }

        // For group 2 this holds parent -1 and child 2, so myClick receives (-1, 2).
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("parent", -1);
        map.put("child", groupPosition);

        holder.checkLayout.setTag(map);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.layout_cloud_category_manage_child, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTV);
            holder.selectCheckBox = (CheckBox) convertView.findViewById(R.id.selectCheckBox);
            holder.checkLayout = (QuestionCreateLayout) convertView.findViewById(R.id.checkLayout);
            // Same one-time attachment as for group rows; the tag set below decides the reported
            // position.
            holder.checkLayout.setOnClickListener(categoryOnClickListener);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        CloudCategoryFullVO.CloudCategoryChild child = getChild(groupPosition, childPosition);
        holder.nameText.setText(child.getName());

        // Shows the sub-category's own select flag only in manage mode.
        if (isManage) {
            holder.selectCheckBox.setVisibility(View.VISIBLE);
            holder.selectCheckBox.setChecked(child.isSelect());
        } else {
            holder.selectCheckBox.setVisibility(View.GONE);
        }

        // For group 2, child 0 this holds parent 2 and child 0, so myClick receives (2, 0).
        Map<String, Integer> map = new HashMap<String, Integer>();
        map.put("parent", groupPosition);
        map.put("child", childPosition);

        holder.checkLayout.setTag(map);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Shared by group and child rows; child rows never fill menuImg.
     */
    private static class ViewHolder {
        ImageView menuImg;
        TextView nameText;
        CheckBox selectCheckBox;
        QuestionCreateLayout checkLayout;
    }

    /**
     * Toggles the checkboxes on all group and child rows by redrawing the list.
     */
    public void eidtModel(boolean isManage) {
        this.isManage = isManage;
        notifyDataSetChanged();
    }

    public boolean getModel() {
        return isManage;
    }

}
