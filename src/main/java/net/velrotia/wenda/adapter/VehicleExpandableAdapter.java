/*
 * Feeds an expandable list: vehicle make groups form the headers, and the makes inside each group
 * form the children. All counts and lookups go through getMakeGroup and getMake, which index the
 * same makeGroups list, so they stay in step as long as that list does not change between calls.
 * Group rows show only a name, while child rows add a logo loaded through the global ImageLoader.
 * One ViewHolder class serves both kinds of row, and logoView stays null in group rows.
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

public class VehicleExpandableAdapter extends BaseExpandableListAdapter {

    private List<VehicleVO.VehicleMakeList> makeGroups;
    private Context context;
    private LayoutInflater inflater;

    /**
     * The inflater is built once and shared by the group and child views.
     */
    public VehicleExpandableAdapter(Context context, List<VehicleVO.VehicleMakeList> makeGroups){
        this.makeGroups = makeGroups;
        this.context = context;

        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        return makeGroups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // The child count comes from the group's own make list, read again on every call.
        return makeGroups.get(groupPosition).getMakeList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return getMakeGroup(groupPosition);
    }

    public VehicleVO.VehicleMakeList getMakeGroup(int groupPosition){
        return makeGroups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getMake(groupPosition,childPosition);
    }

    public VehicleVO.VehicleMake getMake(int groupPosition, int childPosition){
        return makeGroups.get(groupPosition).getMakeList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids restart at 0 in each group, so they are unique only within a group.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        // Returning false tells the list view not to rely on the position-based ids staying the
        // same across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Only group binding is wrapped. Exceptions are printed and the row is returned as it
        // stands, while child binding below has no such guard.
        try{
            ViewHolder holder;
            if(convertView == null){
                holder = new ViewHolder();
                // The group layout holds only a name, so logoView is left unset in this holder.
                convertView = inflater.inflate(R.layout.item_vehicle_make_group,parent,false);
                holder.nameView = (TextView)convertView.findViewById(R.id.make_name);
                convertView.setTag(holder);
            }else
                holder = (ViewHolder)convertView.getTag();

            VehicleVO.VehicleMakeList group = getMakeGroup(groupPosition);

            holder.nameView.setText(group.getName());

        }catch (Exception e){
            e.printStackTrace();
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Child rows use their own layout, which adds the logo view.
            convertView = inflater.inflate(R.layout.item_vehicle_make,parent,false);
            holder.logoView = (ImageView)convertView.findViewById(R.id.make_logo);
            holder.nameView = (TextView)convertView.findViewById(R.id.make_name);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();
        VehicleVO.VehicleMake make = getMake(groupPosition,childPosition);

        holder.nameView.setText(make.getName());

        // Loads the logo through the global loader with the shared ImageLoadUtil.options.
        ImageLoader.getInstance().displayImage(make.getLogo(),holder.logoView, ImageLoadUtil.options);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets clicks on a make row reach the list's child click listener.
        return true;
    }

    private static class ViewHolder {
        ImageView logoView;
        TextView nameView;
    }
}
