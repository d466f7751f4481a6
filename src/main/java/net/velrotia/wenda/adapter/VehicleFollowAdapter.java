/*
 * Lists the vehicles the user follows. Each row shows the vehicle name plus either the logo or,
 * when the logo is empty, a short name on a colored background. getView picks one of the two views
 * for each row and sets both visibilities every time, because a recycled row may have been bound
 * to the other case.
 */
package net.velrotia.wenda.adapter;

import android.content.Context;
import android.text.TextUtils;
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
import net.velrotia.wenda.vo.MineVehicleFollowVO;

public class VehicleFollowAdapter extends BaseAdapter {

    /**
     * The global loader is fetched once when the adapter is created.
     */
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private Context context;
    private List<MineVehicleFollowVO.MineVehicleData> follows;

    public VehicleFollowAdapter(Context context, List<MineVehicleFollowVO.MineVehicleData> follows){
        this.context = context;
        this.follows = follows;
    }

    @Override
    public int getCount() {
        return follows.size();
    }

    @Override
    public Object getItem(int position) {
        return getFollow(position);
    }

    public MineVehicleFollowVO.MineVehicleData getFollow(int position){
        return follows.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_vehicle_follow, parent, false);
            holder.logoView = (ImageView)convertView.findViewById(R.id.item_image);
            holder.nameView = (TextView)convertView.findViewById(R.id.item_title);
            holder.showNameView = (TextView)convertView.findViewById(R.id.show_name);
            convertView.setTag(holder);
        }else
            holder = (ViewHolder)convertView.getTag();

        // Each field is rebound on every call because recycled rows still hold the previous
        // vehicle.
        MineVehicleFollowVO.MineVehicleData follow = follows.get(position);

        holder.nameView.setText(follow.getVehicleName());

        // Without a logo, the short name is shown on a colored background instead
        if(!TextUtils.isEmpty(follow.getLogo())){
            holder.logoView.setVisibility(View.VISIBLE);
            holder.showNameView.setVisibility(View.GONE);
            // The null listener means no callbacks are made for logo loading.
            imageLoader.displayImage(follow.getLogo(),holder.logoView,ImageLoadUtil.options,null);
        }else {
            holder.logoView.setVisibility(View.GONE);
            holder.showNameView.setVisibility(View.VISIBLE);
            holder.showNameView.setText(follow.getShowName());
            // follow.getColor() is used as a color resource id and resolved to an actual color
            // through the context's resources.
            holder.showNameView.setBackgroundColor(context.getResources().getColor(follow.getColor()));
        }



        return convertView;
    }

    private static class ViewHolder {
        private ImageView logoView;
        private TextView nameView;
        private TextView showNameView;
    }
}
