/*
 * Two-level adapter over OwnerOrderBean groups, each holding a list of OwnerOrder children shown
 * as order rows. Group headers are inflated and given the group's date, but that title is hidden
 * on every bind, so only child rows show text. Child rows show the plate and vehicle name, owner
 * name, expected return date and a status name whose color comes from the order or falls back to
 * the layout's original color. Both view methods reuse convertView with a tag-stored holder, and
 * editOrderStatusByLocation edits the caller's list in place and refreshes.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bean.OwnerOrderBean;

public class OwnerOrderAdapter extends BaseExpandableListAdapter{
    private Context context;
    private List<OwnerOrderBean> ownerOrderBeans;

    public OwnerOrderAdapter(Context context, List<OwnerOrderBean> ownerOrderBeans) {
        this.ownerOrderBeans = ownerOrderBeans;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return ownerOrderBeans.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each group's getOwnerOrders() must be non-null; a null child list would throw here when
        // the list asks for counts.
        return ownerOrderBeans.get(groupPosition).getOwnerOrders().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return ownerOrderBeans.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return ownerOrderBeans.get(groupPosition).getOwnerOrders().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Every child reports id 0, and hasStableIds returns false, so the list does not use ids
        // to track rows across data changes.
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolderGroup groupHolder;
        if (convertView == null) {
            groupHolder = new ViewHolderGroup();
            // Inflating with a null root drops the layout_* attributes of the XML root, so the
            // header takes default layout parameters.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_owner_order_head, null);
            groupHolder.ownerOrderTitleText = (TextView) convertView.findViewById(R.id.ownerOrderTitleText);
            convertView.setTag(groupHolder);
        }else {
            groupHolder = (ViewHolderGroup)convertView.getTag();
        }
        final OwnerOrderBean ownerOrderBean = ownerOrderBeans.get(groupPosition);
        groupHolder.ownerOrderTitleText.setText(ownerOrderBean.getDate());
        // The date is set but the view is hidden on every bind, so no header, fresh or recycled,
        // ever shows its title.
        groupHolder.ownerOrderTitleText.setVisibility(View.GONE);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolderChild childHolder;
        if (convertView == null) {
            childHolder = new ViewHolderChild();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_cloud_order_list, null);
            childHolder.tvCarName = (TextView) convertView.findViewById(R.id.carNameText);
            childHolder.tvCustomerName = (TextView) convertView.findViewById(R.id.tv_customer_name);
            childHolder.tvHandUpTime = (TextView) convertView.findViewById(R.id.tv_hand_up);
            childHolder.tvOrderStauts = (TextView) convertView.findViewById(R.id.tv_order_status);
            // The status view's original colors are captured once at inflation, so a row reused
            // after showing a custom color can go back to them.
            childHolder.defaultStatusColors = childHolder.tvOrderStauts.getTextColors();
            convertView.setTag(childHolder);
        } else {
            childHolder = (ViewHolderChild) convertView.getTag();
        }
        OwnerOrderBean.OwnerOrder ownerOrders = ownerOrderBeans.get(groupPosition).getOwnerOrders().get(childPosition);

        if (!TextUtils.isEmpty(ownerOrders.getVehicleNumber())) {
            // Example: plate "ab123" and name "Sedan" give "[AB123] Sedan"; upper-casing uses the
            // default locale.
            childHolder.tvCarName.setText("[" + ownerOrders.getVehicleNumber().toUpperCase() + "] " + ownerOrders.getVehicleName());
        } else {
            childHolder.tvCarName.setText(ownerOrders.getVehicleName());
        }
        childHolder.tvCustomerName.setText(ownerOrders.getOwnerName());

        // TextUtils.isEmpty treats null and "" alike, so either shows the "暂无" placeholder.
        if (TextUtils.isEmpty(ownerOrders.getExpectReturnDate())) {
            childHolder.tvHandUpTime.setText("暂无");
        }else {
            childHolder.tvHandUpTime.setText(ownerOrders.getExpectReturnDate());
        }
        childHolder.tvOrderStauts.setText(ownerOrders.getOrderStatusName());
        // Color.parseColor accepts forms such as "#FF0000" or "#80FF0000" and throws
        // IllegalArgumentException on text it cannot parse.
        if(!TextUtils.isEmpty(ownerOrders.getServiceShopListColor())){
            childHolder.tvOrderStauts.setTextColor(Color.parseColor(ownerOrders.getServiceShopListColor()));
        } else {
            // Resetting here undoes a color left by the previous order this recycled row showed.
            childHolder.tvOrderStauts.setTextColor(childHolder.defaultStatusColors);
        }
        return convertView;
    }

    /**
     * 更改二级列表中指定位置订单的状态码
     */
    public void editOrderStatusByLocation(int newPos, String code,  int group, int child) {
        // group and child must be valid indices into the caller's list; the status code is changed
        // in place and notifyDataSetChanged makes visible rows rebind.
        ownerOrderBeans.get(group).getOwnerOrders().get(child).setOrderStatusCode(code);
        notifyDataSetChanged();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets child rows receive click callbacks from the ExpandableListView.
        return true;
    }

    private static class ViewHolderGroup {
        private TextView ownerOrderTitleText;
    }

    /**
     * Holder for one child row, created once per inflated view and reused through the view tag.
     */
    private static class ViewHolderChild {
        private TextView tvCarName;
        private TextView tvCustomerName;
        private TextView tvHandUpTime;
        private TextView tvOrderStauts;
        private ColorStateList defaultStatusColors;
    }
}
