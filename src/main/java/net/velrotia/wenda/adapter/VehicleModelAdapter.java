/*
 * Feeds a two-level expandable list from a list of VehicleModelList groups, each holding its own
 * list of VehicleModel children. Counts and lookups index straight into the list given to the
 * constructor. Group and child rows reuse recycled views through a ViewHolder kept in each row's
 * tag.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.vo.VehicleModelVO.VehicleModel;
import net.velrotia.wenda.vo.VehicleModelVO.VehicleModelList;

public class VehicleModelAdapter extends BaseExpandableListAdapter {
    /**
     * Positions from the list widget index this list directly, so a position at or past its size
     * throws.
     */
    private List<VehicleModelList> vehicleModels;
    private Context context;
    private LayoutInflater inflater;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getModel(groupPosition, childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getModelGroup(groupPosition) ;
    }

    /**
     * One holder type serves both row layouts: a group row sets only groupNameView, and a child
     * row sets the two child fields.
     */
    static  private class ViewHolder {
         TextView groupNameView ;
         TextView childNameView ;
         TextView childExtraView ;
    }

    public VehicleModelAdapter(Context context, List<VehicleModelList> vehicleModels) {
        this.vehicleModels = vehicleModels;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        return this.vehicleModels.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Counts the models inside one group, so a group with an empty model list shows no
        // children when expanded.
        return this.vehicleModels.get(groupPosition).getModelList().size();
    }

    public VehicleModelList getModelGroup(int groupPosition) {
        return this.vehicleModels.get(groupPosition);
    }

    /**
     * Both levels are read on each call; group 2, child 0 resolves to
     * vehicleModels.get(2).getModelList().get(0).
     */
    public VehicleModel getModel(int groupPosition, int childPosition) {
        return this.vehicleModels.get(groupPosition).getModelList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the positions themselves, which fits hasStableIds reporting false.
        return (long) groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Only the child position is used, so child 0 of every group gets id 0.
        return (long) childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // A null convertView means there is no row to recycle, so the group layout is inflated and
        // its text view is cached in the tag; otherwise the cached holder is reused and only the
        // text is reset.
        if (convertView == null) {
            holder = new ViewHolder() ;
            convertView =this.inflater.inflate(R.layout.item_vehicle_model_group, parent, false);
            holder.groupNameView = (TextView) convertView.findViewById(R.id.tv_group_name);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag() ;
        }
        VehicleModelList item = this.getModelGroup(groupPosition);
        holder.groupNameView.setText(item.getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // Same recycling as the group row, but with the child layout and its two text views.
        if (convertView == null) {
            holder = new ViewHolder() ;
            convertView =this.inflater.inflate(R.layout.item_vehicle_model, parent, false);
            holder.childNameView = (TextView) convertView.findViewById(R.id.tv_model_name);
            holder.childExtraView=(TextView) convertView.findViewById(R.id.tv_model_extra);
            convertView.setTag(holder);
        } else {
            holder= (ViewHolder) convertView.getTag() ;
        }
        VehicleModel item =this.getModel(groupPosition,childPosition);
        // Only the model name is written into the child row.
        holder.childNameView.setText(item.getName());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
