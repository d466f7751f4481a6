/*
 * Lists part inventory entries: a source label chosen by isSnControl, name, part number, price,
 * stock amount, unit, spec/OEM text, optional quality and brand tags that are hidden when empty,
 * and the first image from a comma-separated list of image URLs. Rows are inflated only when no
 * recycled view is offered and keep their child views in a tag-stored holder. The ImageView's own
 * tag remembers the URL it shows, so rebinding the same entry skips a reload.
 */
package net.velrotia.xmall.adapter;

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

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.PartDepotVO;

public class PartDepotListAdapter extends BaseAdapter {

	private Context context;
	private List<PartDepotVO.PartDepot> data;
	private ImageLoader imageLoader = ImageLoader.getInstance();
    private String price;

	public PartDepotListAdapter(Context context, List<PartDepotVO.PartDepot> data) {
		this.context = context;
		this.data = data;
        // price is a format string from resources, filled with the client price in getView.
        this.price = context.getResources().getString(R.string.price);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public PartDepotVO.PartDepot getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if ( convertView == null ) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_part_depot_list, parent, false);
			holder.productNameImg = (ImageView) convertView.findViewById(R.id.productNameImg);
            holder.partTypeText = (TextView) convertView.findViewById(R.id.partTypeText);
            holder.partNameText = (TextView) convertView.findViewById(R.id.partNameText);
            holder.partSnText = (TextView) convertView.findViewById(R.id.partSnText);
			holder.partPriceText = (TextView) convertView.findViewById(R.id.partPriceText);
			holder.partStoreNumText = (TextView) convertView.findViewById(R.id.partStoreNumText);
            holder.partOemText = (TextView) convertView.findViewById(R.id.partOemText);
            holder.partQualityText = (TextView) convertView.findViewById(R.id.partQualityText);
			holder.partBrandText = (TextView) convertView.findViewById(R.id.partBrandText);
            holder.partUnitText = (TextView) convertView.findViewById(R.id.partUnitText);
            convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}


		PartDepotVO.PartDepot depot = data.get(position);

//      true 为修车人，false 为自采
       if (depot.isSnControl()){
           holder.partTypeText.setText("修车人");
       }else{
           holder.partTypeText.setText("自采");
       }

		holder.partNameText.setText(depot.getName());
		// A null code shows "无"; an empty string shows nothing after the label.
		holder.partSnText.setText("配件编号："+(depot.getXxCode() == null ? "无" : depot.getXxCode()));

		// A missing client price is formatted with the integer 0 instead, so the resource
		// placeholder has to accept both that value and the price's type.
		holder.partPriceText.setText(depot.getClientPrice() == null ? String.format(price, 0) : String.format(price, depot.getClientPrice()));
		holder.partStoreNumText.setText(String.valueOf(depot.getAmount()));
        holder.partUnitText.setText(String.valueOf(depot.getMeasureUnitName()));
        holder.partOemText.setText("规格型号/OEM："+(depot.getCode() == null ? "无" : depot.getCode()));
        // Visibility is set in both branches because a recycled row may carry the previous entry's
        // state.
        if (TextUtils.isEmpty(depot.getMaterialTypeName())){
            holder.partQualityText.setVisibility(View.GONE);
        }else {
            holder.partQualityText.setVisibility(View.VISIBLE);
            holder.partQualityText.setText(String.valueOf(depot.getMaterialTypeName()));
        }
        // Same pattern as quality: hidden for null or empty brand, explicitly shown otherwise.
        if (TextUtils.isEmpty(depot.getBrand())){
            holder.partBrandText.setVisibility(View.GONE);
        }else {
            holder.partBrandText.setVisibility(View.VISIBLE);
            holder.partBrandText.setText(String.valueOf(depot.getBrand()));
        }
		depot.getImage();
		if ( !TextUtils.isEmpty(depot.getImage()) ) {
			// Only the first URL is used, e.g. "a.jpg,b.jpg" shows "a.jpg".
			String images[] = depot.getImage().split(",");
			// Only reload when the first image differs from the one already shown
			if ( !TextUtils.equals(images[0], (String) holder.productNameImg.getTag()) ) {
				imageLoader.displayImage(images[0], holder.productNameImg, XmallApplication.defaultOptions, null);
			}
			// The tag is stored after the check, so the next bind of this view compares against
			// the URL just requested.
			holder.productNameImg.setTag(images[0]);
		} else {
			// Cancelling the pending load stops a slow request for the previous entry from filling
			// this row later; clearing the tag makes the next entry with a URL load it.
			imageLoader.cancelDisplayTask(holder.productNameImg);
			holder.productNameImg.setImageDrawable(null);
			holder.productNameImg.setTag(null);
		}
		return convertView;
	}

	private static class ViewHolder {
		ImageView productNameImg;
        TextView partTypeText;
		TextView partNameText;
        TextView partUnitText;
		TextView partSnText;
		TextView partPriceText;
        TextView partOemText;
        TextView partQualityText;
		TextView partBrandText;
		TextView partStoreNumText;
	}



}
