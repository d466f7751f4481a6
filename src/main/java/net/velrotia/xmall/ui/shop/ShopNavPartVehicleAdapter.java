/*
 * Feeds an ExpandableListView with vehicle brands as groups and each brand's makes as their
 * children, all taken from the list given to the constructor. Counts and items are read from that
 * list on every call, and nothing here copies or watches it. Group rows show a brand name. Child
 * rows show a make name and load its logo through ImageLoader. Both kinds of row reuse convertView
 * through a ViewHolder stored as the view's tag.
 */
package net.velrotia.xmall.ui.shop;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.wenda.util.ImageLoadUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.ShopNavPartVO;

public class ShopNavPartVehicleAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<ShopNavPartVO.DataBean.VehicleBrandListBean> data;
    private Context context;

    public ShopNavPartVehicleAdapter( Context context,List<ShopNavPartVO.DataBean.VehicleBrandListBean> data) {
        this.data = data;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Relies on every brand having a make list; a null list throws here.
        return data.get(groupPosition).getMakeList().size();
    }

    @Override
    public ShopNavPartVO.DataBean.VehicleBrandListBean getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public ShopNavPartVO.DataBean.VehicleBrandListBean.MakeListBean getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getMakeList().get(childPosition);
    }

    /**
     * Ids are positions and hasStableIds returns false, so ids carry no identity across data
     * changes.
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder ;
        // Any exception while building a group row is printed and swallowed. The row is returned
        // as it stands, and it is null if inflation itself failed.
        try{
            if(convertView==null){
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.item_car_brand_group,parent,false);
                holder.nameText = (TextView) convertView.findViewById(R.id.nameTV);
                convertView.setTag(holder);
            }
            else{
                holder = (ViewHolder) convertView.getTag();
            }

            ShopNavPartVO.DataBean.VehicleBrandListBean vehicleBrand = getGroup(groupPosition);
            holder.nameText.setText(vehicleBrand.getName());
        }
        catch (Exception e){
            e.printStackTrace();
        }


        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder ;
        // Child rows use their own layout and also fill the image field, which group rows leave
        // null.
        if(convertView == null){
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_car_brand_child,parent,false);
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            holder.nameText = (TextView) convertView.findViewById(R.id.nameTV);
            convertView.setTag(holder);
        }
        else{
            holder = (ViewHolder) convertView.getTag();
        }

        ShopNavPartVO.DataBean.VehicleBrandListBean.MakeListBean make = getChild(groupPosition,childPosition);
        holder.nameText.setText(make.getName());
        // The logo loads asynchronously with the display options from ImageLoadUtil.
        ImageLoader.getInstance().displayImage(make.getLogo(),holder.image,ImageLoadUtil.options);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child is selectable, so child clicks reach the list's listener.
        return true;
    }

    /**
     * One holder type for both kinds of row; group rows set only nameText.
     */
    class ViewHolder{
        ImageView image;
        TextView nameText;
    }
}
