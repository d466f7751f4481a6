/*
 * Shows hot vehicles as rows with a name and a logo, using an ImageLoader supplied by the caller
 * rather than the global instance. getView builds a ViewHolder on first use, fixes the logo
 * height, then binds the name and loads the logo. Any exception while building or binding is
 * printed, and the row is returned as it stands.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.wenda.R;
import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.wenda.vo.MainVehicleVO;

public class HotVehicleAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private List<MainVehicleVO.HotVehicle> vehicles;

    /**
     * The inflater is created once from the context and reused for every row.
     */
    public HotVehicleAdapter(Context context,List<MainVehicleVO.HotVehicle> vehicles,ImageLoader imageLoader){
        this.vehicles = vehicles;
        this.imageLoader = imageLoader;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return vehicles.size();
    }

    @Override
    public Object getItem(int position) {
        return getVehicle(position);
    }

    public MainVehicleVO.HotVehicle getVehicle(int position){
        return vehicles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Exceptions from the holder lookup or the binding are printed and swallowed. The row
        // keeps whatever it had bound before the failure.
        try{
            ViewHolder holder;
            if(convertView != null)
                holder = (ViewHolder)convertView.getTag();
            else {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_hot_vehicle, null);
                holder.logoView = (ImageView)convertView.findViewById(R.id.vehicle_logo);
                ViewGroup.LayoutParams params = holder.logoView.getLayoutParams();
                // 70 is in pixels and is applied only when a row is first created. Recycled rows
                // keep the height they already have.
                params.height = 70;  //这里控制高度
                holder.logoView.setLayoutParams(params);

                holder.nameView = (TextView) convertView.findViewById(R.id.hot_vehicle_name);
                convertView.setTag(holder);
            }

            holder.nameView.setText(vehicles.get(position).getVehicleName());
            // Loads the logo with the shared ImageLoadUtil.options through the caller's loader.
            imageLoader.displayImage(vehicles.get(position).getLogo(),holder.logoView, ImageLoadUtil.options);
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    static class ViewHolder{
        private TextView nameView;
        private ImageView logoView;
    }
}
