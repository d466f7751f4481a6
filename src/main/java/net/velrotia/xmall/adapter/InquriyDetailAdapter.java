/*
 * Drives an expandable list for one inquiry: each group is a shop, and each child is one of that
 * shop's quotations. A group row shows the shop name and either a count of quotations or the
 * shop's quotation status, plus an arrow that follows the expanded state. A child row shows the
 * quotation number, item and piece counts, total price and expiry. Group and child rows share one
 * holder class, each filling only its own fields, and IDs are plain positions.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.InquiryDetailShopVO;

public class InquriyDetailAdapter extends BaseExpandableListAdapter {

    private List<InquiryDetailShopVO.InquiryDetailShop> data;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Format pattern read once from the price string resource. getChildView fills it with the
     * quotation's total price through String.format.
     */
    private String priceStr;

    /**
     * One formatter per adapter, used only in getChildView to render the expiry as year-month-day
     * hour:minute:second before 前有效 is appended.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public InquriyDetailAdapter(Context context, List<InquiryDetailShopVO.InquiryDetailShop> data) {
        this.data = data;

        this.context = context;

        inflater = LayoutInflater.from(context);

        priceStr = context.getResources().getString(R.string.price);
    }


    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A shop with a null quotation list counts as having no children rather than failing, so
        // its group expands to nothing.
        return data.get(groupPosition).getQuotations() != null ? data.get(groupPosition).getQuotations().size() : 0;
    }

    @Override
    public InquiryDetailShopVO.InquiryDetailShop getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public InquiryDetailShopVO.InquiryQuotation getChild(int groupPosition, int childPosition) {
        // Assumes a non-null quotation list. getChildrenCount reports zero for a null list, so no
        // child index is requested for such a shop.
        return data.get(groupPosition).getQuotations().get(childPosition);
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
        // IDs are only positions, so they are reported as unstable and rows are not tracked by ID
        // across data changes.
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();

            convertView = inflater.inflate(R.layout.layout_inquiry_detail_parent, parent, false);
            holder.shopNameText = (TextView) convertView.findViewById(R.id.shopNameText); //店名
            holder.quotedText = (TextView) convertView.findViewById(R.id.quotedText);
            holder.quoteNotText = (TextView) convertView.findViewById(R.id.quoteNotText);
            holder.menuImgLayout = (LinearLayout) convertView.findViewById(R.id.menuImgLayout);
            holder.menuImg = (ImageView) convertView.findViewById(R.id.menuImg);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InquiryDetailShopVO.InquiryDetailShop group = getGroup(groupPosition);
        holder.shopNameText.setText(group.getShop().getShopName());
        // Both status texts first receive the shop name; the branch below then overwrites
        // whichever one it shows and hides the other.
        holder.quotedText.setText(group.getShop().getShopName());
        holder.quoteNotText.setText(group.getShop().getShopName());

        // With quotations, the count text and the arrow are shown; for example, 3 quotations give
        // 已报价3单. Without quotations, the status name is shown instead and the arrow is hidden,
        // coloured colorPrimary for notSee or cor2 for saw.
        if ( group.getQuotations() != null && group.getQuotations().size() !=0 ){
            holder.quoteNotText.setVisibility(View.GONE);
            holder.quotedText.setVisibility(View.VISIBLE);
            holder.quotedText.setText("已报价" + group.getQuotations().size() + "单");
            holder.menuImg.setVisibility(View.VISIBLE);
        }else{
            holder.quoteNotText.setVisibility(View.VISIBLE);
            holder.quotedText.setVisibility(View.GONE);
            holder.quoteNotText.setText( group.getShop().getQuotationStatusName() );
            if ( group.getShop().getQuotationStatus().equals("notSee") ){
                holder.quoteNotText.setTextColor( context.getResources().getColor(R.color.colorPrimary) );
            }else if ( group.getShop().getQuotationStatus().equals("saw")){
                holder.quoteNotText.setTextColor( context.getResources().getColor(R.color.cor2) );
            }
            holder.menuImg.setVisibility(View.GONE);
        }

        // The arrow image follows isExpanded on every bind, pointing up when the group is open and
        // down when it is closed.
        if (isExpanded) {
            holder.menuImg.setImageResource(R.drawable.bg_arrow_top);
        } else {
            holder.menuImg.setImageResource(R.drawable.bg_arrow_bottom);
        }

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // A child row inflates its own layout, so only the child fields of the shared holder
            // are filled and the group fields stay null in this holder.
            convertView = inflater.inflate(R.layout.layout_inquiry_detail_child, parent, false); //设置报价单
            holder.inquirySnText = (TextView) convertView.findViewById(R.id.inquirySnText);
            holder.inquiryNumText = (TextView) convertView.findViewById(R.id.inquiryNumText);
            holder.priceText = (TextView) convertView.findViewById(R.id.priceText);  // 价格
            holder.dataText = (TextView) convertView.findViewById(R.id.dataText);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InquiryDetailShopVO.InquiryQuotation child = getChild(groupPosition, childPosition);
        holder.inquirySnText.setText(child.getSn());
        // For example, itemCount 2 and totalQuantity 5 give 共2项5件.
        holder.inquiryNumText.setText("共" +child.getItemCount() + "项" + child.getTotalQuantity() + "件");
        holder.priceText.setText(String.format(priceStr, child.getTotalPrice()));

        holder.dataText.setText(simpleDateFormat.format(new Date(child.getExpireDate())) + "前有效");
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children report themselves selectable, so a tap on a quotation row can reach the list's
        // child-click handling.
        return true;
    }

    /**
     * Shared by group and child rows. Each view fills only the fields its own layout contains, and
     * the rest stay null.
     */
    private static class ViewHolder {
        TextView quoteNotText; //待报价
        TextView quotedText; //已报价
        TextView shopNameText; // 店名
        LinearLayout menuImgLayout;
        ImageView menuImg; // 菜单图标

        TextView inquirySnText; // 报价单编号
        TextView inquiryNumText; // 商品个数
        TextView priceText; // 价格
        TextView dataText; // 有效日期


    }
}
