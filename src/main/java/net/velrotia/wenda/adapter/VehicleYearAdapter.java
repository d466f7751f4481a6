/*
 * Shows vehicle years as rows holding a single name, with the inflater built once in the
 * constructor and rows reused through a ViewHolder in the view tag. getVehicleYear gives callers
 * the typed item for a clicked position.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.vo.VehicleYearVO;

public class VehicleYearAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<VehicleYearVO.VehicleYear> years;

    public VehicleYearAdapter(Context context,List<VehicleYearVO.VehicleYear> years){
        this.context = context;
        this.years = years;

        // Built once here and reused for every row instead of being looked up on each getView
        // call.
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return years.size();
    }

    @Override
    public Object getItem(int position) {
        return getVehicleYear(position);
    }

    public VehicleYearVO.VehicleYear getVehicleYear(int position){
        return years.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            // Passing parent with false applies the row's layout params without attaching it,
            // since the list view attaches rows itself.
            convertView = inflater.inflate(R.layout.item_vehicle_year, parent, false);
            holder.nameView = (TextView)convertView.findViewById(R.id.year_name);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();

        VehicleYearVO.VehicleYear year = years.get(position);
        // Set on every call because a recycled row still shows the previous year's name.
        holder.nameView.setText(year.getName());


        return convertView;
    }

    private static class ViewHolder {
        TextView nameView;
    }
}
