/*
 * Feeds an ExpandableListView with service categories as groups and their items as children,
 * reading straight from the list passed in. Each child row shows a name and a price, plus a
 * checkbox mirroring the item's checked flag in choice mode only. Tapping the price opens the
 * hosting activity's price dialog.
 */
package net.velrotia.xmall.ui.cloud.serveritems;

import android.content.Context;
import android.graphics.Paint;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.ServiceItemVO;

public class ServiceItemsAdapter extends BaseExpandableListAdapter {
    List<ServiceItemVO.DataBean> data;
    Context context;
    /**
     * The list is held by reference, so changes to it or to its items show after
     * notifyDataSetChanged.
     */
    public ServiceItemsAdapter(Context context, List<ServiceItemVO.DataBean> data) {
        this.context = context;
        this.data= data;
    }

    boolean isChoiceMode;
    /**
     * Takes effect on rows drawn after the call, since getChildView reads the flag each time.
     */
    public void setChoiceMode(boolean choice){
        isChoiceMode = choice;
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return data.get(groupPosition).getItems().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getItems().get(childPosition);
    }

    /**
     * Ids are positions and hasStableIds is false, so an id does not follow its item when the list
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
        // The arrow image follows isExpanded: top when expanded, bottom when collapsed.
        View view = LayoutInflater.from(context).inflate(R.layout.service_list_group_item,parent,false);
        TextView groupName = (TextView)view.findViewById(R.id.name);
        ImageView indicator = (ImageView)view.findViewById(R.id.iv_group_indicator);
        groupName.setText(data.get(groupPosition).getName());
        indicator.setImageResource(isExpanded?R.drawable.bg_arrow_top:R.drawable.bg_arrow_bottom);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloud_service_item_list,parent,false);

        final TextView nameTv = (TextView)view.findViewById(R.id.tv_name);
        final CheckBox checkBox = (CheckBox)view.findViewById(R.id.item_check_box);

        final TextView priceTv = (TextView)view.findViewById(R.id.tv_price);
        final ServiceItemVO.DataBean.ItemsBean item = data.get(groupPosition).getItems().get(childPosition);
        Log.i("debug", "getChildView: groupPosition:"+groupPosition+" , childPosition:"+childPosition +" item ->"+item.getCategoryName()+" - "+item.getName());
        checkBox.setChecked(item.isChecked());
        checkBox.setVisibility(isChoiceMode? View.VISIBLE:View.GONE);
        nameTv.setText(item.getName());
        // When myPrice is 0 the base price is shown: myPrice 0 with price 35.0 shows ¥35.0, while
        // myPrice 30.0 shows ¥30.0.
        double price = item.getMyPrice() == 0?item.getPrice():item.getMyPrice();
        priceTv.setText("¥"+String.valueOf(price));
        // Underline is added to the paint's existing flag set.
        priceTv.getPaint().setFlags(priceTv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // context must be a ServiceItemsActivity, or the cast fails on tap. childPosition is the
        // index within its group, and it reaches modifyPrice as the order parameter.
        priceTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ServiceItemsActivity)context).showModifyPriceDialog(item,childPosition);
            }
        });
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
