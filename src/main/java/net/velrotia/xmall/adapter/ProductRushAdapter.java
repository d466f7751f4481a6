/*
 * Feeds a two-level expandable list of flash-sale sections. Each ProductRush in the list is a
 * group row showing its main and sub titles, and each entry of its product list is a child row.
 * Child rows combine product fields with the parent group's status string to choose the button
 * look and whether the price or an overlay image shows. Views are recycled through a ViewHolder
 * stored as the row's tag, so every bind must overwrite each field it uses. The list passed in is
 * held by reference, not copied, so callers change it and then notify the adapter.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.ProductRush;

public class ProductRushAdapter extends BaseExpandableListAdapter {
    private Context context;
    private List<ProductRush> data;
    private LayoutInflater inflater;

    /**
     * Format pattern read once from resources in the constructor; getChildView passes each
     * product's price into it.
     */
    private String priceStr;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    public ProductRushAdapter(Context context, List<ProductRush> data) {
        this.context = context;
        this.data = data;

        inflater = LayoutInflater.from(this.context);

		priceStr =context.getResources().getString(R.string.price);
    }

    @Override
    public int getGroupCount() {
        return data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // An empty product list gives a group with no children; a null product list throws here
        // when the group is measured.
        return data.get(groupPosition).getProductList().size();
    }

    @Override
    public ProductRush getGroup(int groupPosition) {
        return data.get(groupPosition);
    }

    @Override
    public ProductRush.Product getChild(int groupPosition, int childPosition) {
        return data.get(groupPosition).getProductList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * False because both kinds of id are plain positions that shift when the list changes; group 2
     * and child 2 of any group both get id 2.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // Group and child rows use different layouts but share the ViewHolder type; each method
        // fills only the fields of its own layout.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_product_rush_group, parent, false);

            viewHolder.rushMainTitleText = (TextView) convertView.findViewById(R.id.rushMainTitleText);
            viewHolder.rushSubTitleText = (TextView) convertView.findViewById(R.id.rushSubTitleText);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductRush productRush = getGroup(groupPosition);
        viewHolder.rushMainTitleText.setText(productRush.getMainTitle());
        viewHolder.rushSubTitleText.setText(productRush.getSubTitle());

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_product_rush, parent, false);

            viewHolder.productNameText = (TextView) convertView.findViewById(R.id.productNameText);
            viewHolder.productPriceText = (TextView) convertView.findViewById(R.id.productPriceText);
            viewHolder.productSaleText = (TextView) convertView.findViewById(R.id.productSaleText);
            viewHolder.productImg = (ImageView) convertView.findViewById(R.id.productImg);
            viewHolder.rushBtn = (TextView) convertView.findViewById(R.id.rushBtn);
            viewHolder.tvProductSn = (TextView) convertView.findViewById(R.id.tv_product_sn);
            viewHolder.ivRubHidden = (ImageView) convertView.findViewById(R.id.iv_rub_hidden);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ProductRush.Product product = getChild(groupPosition, childPosition);
        viewHolder.productNameText.setText(product.getName());
        // String.format throws if the resource pattern's placeholders don't match the price
        // value's type.
        viewHolder.productPriceText.setText(String.format(priceStr, product.getPrice()));
        viewHolder.productSaleText.setText("剩余" + product.getLeftQuantity() + "件");
        viewHolder.tvProductSn.setText(product.getProductSn());
        // The status comes from the parent group, so every product in one section shares the same
        // button and price rules.
        String status =getGroup(groupPosition).getStatus();

        imageLoader.displayImage(product.getImage(), viewHolder.productImg, XmallApplication.defaultOptions);

        // Sold-out is checked first. A sold-out product in a started section therefore gets the
        // hidden-style button and sold-out label, while its price visibility, set below, still
        // follows the section status.
        if (product.isOutStock()) {
            viewHolder.rushBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_product_rush_hide));
            viewHolder.rushBtn.setText("已抢完");
        } else if ("begined".equals(status)) {
            viewHolder.rushBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_product_rush_show));
            viewHolder.rushBtn.setText("立即抢购 >");
        }else if ("notBegin".equals(status)) {
            viewHolder.rushBtn.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.btn_product_rush_hide));
            viewHolder.rushBtn.setText("未开始");
        }
        // Price visibility is decided apart from the button. "begined" shows the price and hides
        // the overlay image, and "notBegin" hides the price and shows the overlay instead.
        if (status.equals("begined")){

            viewHolder.productPriceText.setVisibility(View.VISIBLE);
            viewHolder.ivRubHidden.setVisibility(View.GONE);

        }else if (status.equals("notBegin")){

            viewHolder.productPriceText.setVisibility(View.GONE);
            viewHolder.ivRubHidden.setVisibility(View.VISIBLE);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Holds the views of both row layouts. A group row fills only the two title fields, and a
     * child row fills only the other seven.
     */
    private static class ViewHolder {
        TextView rushMainTitleText;
        TextView rushSubTitleText;
        TextView productNameText;
        TextView productPriceText;
        TextView productSaleText;
        ImageView productImg;
        TextView rushBtn;
        TextView tvProductSn;
        ImageView ivRubHidden;
    }
}
