/*
 * Backs a two-level list of vehicle makes. Each group is a VehicleMakeList shown by its name, and
 * its children are the VehicleMake entries from getMakeList, shown with a name and a logo. Group
 * and child views use different layouts but share one holder class. Typed getters give callers the
 * entries behind a position. Ids are plain positions and are reported as unstable.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.vo.VehicleVO;

public class VehicleExpandableAdapter2 extends BaseExpandableListAdapter {

    private List<VehicleVO.VehicleMakeList> groups;
    private Context context;
    private LayoutInflater inflater;

    public VehicleExpandableAdapter2(Context context, List<VehicleVO.VehicleMakeList> groups) {
        this.groups = groups;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Child counts come straight from each group's make list, so an empty list gives a group
        // with no children.
        return groups.get(groupPosition).getMakeList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getVehicleMakeList(groupPosition);
    }

    public VehicleVO.VehicleMakeList getVehicleMakeList(int groupPosition){
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getVehicleMake(groupPosition,childPosition);
    }

    public VehicleVO.VehicleMake getVehicleMake(int groupPosition, int childPosition){
        return groups.get(groupPosition).getMakeList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in every group, so they do not identify a child on their own.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change whenever the data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        VehicleViewHolder holder;
        if (convertView == null) {
            holder = new VehicleViewHolder();
            // Group rows fill only nameText; logoView stays null in a group holder.
            convertView = inflater.inflate(R.layout.item_vehicle_group, parent, false);
            holder.nameText = (TextView) convertView.findViewById(R.id.vehicle_make_name);
            convertView.setTag(holder);
        } else {
            holder = (VehicleViewHolder) convertView.getTag();
        }

        VehicleVO.VehicleMakeList make = getVehicleMakeList(groupPosition);
        holder.nameText.setText(make.getName());
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        VehicleViewHolder holder;
        if (convertView == null) {
            holder = new VehicleViewHolder();

            // Child rows use the make layout, which also has a logo view.
            convertView = inflater.inflate(R.layout.item_vehicle_make,parent,false);
            holder.logoView = (ImageView) convertView.findViewById(R.id.vehicle_make_logo);
            holder.nameText = (TextView) convertView.findViewById(R.id.vehicle_make_name);
            convertView.setTag(holder);
        } else {
            holder = (VehicleViewHolder) convertView.getTag();
        }

        VehicleVO.VehicleMake vehicleMake = getVehicleMake(groupPosition,childPosition);
        holder.nameText.setText(vehicleMake.getName());
        // Logos load asynchronously through the shared ImageLoader with ImageLoadUtil's display
        // options.
        ImageLoader.getInstance().displayImage(vehicleMake.getLogo(), holder.logoView, ImageLoadUtil.options);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows fire click callbacks.
        return true;
    }

    private static class VehicleViewHolder {
        TextView nameText;
        ImageView logoView;
    }
}
