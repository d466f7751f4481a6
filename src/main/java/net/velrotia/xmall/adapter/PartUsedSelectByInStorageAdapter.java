/*
 * Displays stock parts for selection, one row each with source label, name, part code, client
 * price, stock amount, unit, specification code, optional material type and brand, and the first
 * product image. The row checkbox mirrors the record's selection flag but is disabled, so it only
 * reflects the flag. Rows are recycled through a ViewHolder in the row's tag, and optional labels
 * are shown or hidden again on every bind. A nested abstract listener passes clicks on to
 * myOnClick with a position read from the clicked view's tag.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.PartDepotVO.PartDepot;

public class PartUsedSelectByInStorageAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list object is held and read directly by getCount and getView.
     */
    public List<PartDepot> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private int index = -1;
    /**
     * Price format string loaded once in the constructor and filled with one number per row.
     */
    private String price;

    public PartUsedSelectByInStorageAdapter(Context context, List<PartDepot> data) {
        this.context = context;
        this.data = data;
        price = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public PartDepot getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so it shifts if items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Views are inflated and looked up only for a new row; recycled rows reuse the cached
        // holder.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_part_used_select_by_in_storage, parent, false);
            viewHolder.productNameImg = (ImageView) convertView.findViewById(R.id.productNameImg);
            viewHolder.partTypeText = (TextView) convertView.findViewById(R.id.partTypeText);
            viewHolder.partNameText = (TextView) convertView.findViewById(R.id.partNameText);
            viewHolder.partSnText = (TextView) convertView.findViewById(R.id.partSnText);
            viewHolder.partPriceText = (TextView) convertView.findViewById(R.id.partPriceText);
            viewHolder.partStoreNumText = (TextView) convertView.findViewById(R.id.partStoreNumText);
            viewHolder.partOemText = (TextView) convertView.findViewById(R.id.partOemText);
            viewHolder.partQualityText = (TextView) convertView.findViewById(R.id.partQualityText);
            viewHolder.partBrandText = (TextView) convertView.findViewById(R.id.partBrandText);
            viewHolder.partUnitText = (TextView) convertView.findViewById(R.id.partUnitText);
            viewHolder.checkBox=(CheckBox)convertView.findViewById(R.id.checkBox);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PartDepot partDepot=data.get(position);
        // The control flag chooses between the two source labels.
        if(partDepot.isSnControl()){
            viewHolder.partTypeText.setText("示例商城");
        }else{
            viewHolder.partTypeText.setText("自采");
        }
        viewHolder.partNameText.setText(partDepot.getName());
        // A null part code is replaced by the fallback text.
        viewHolder.partSnText.setText("配件编号："+(partDepot.getXxCode()==null?"无":partDepot.getXxCode()));
        // A null client price is formatted as 0 so the format string always receives a number.
        viewHolder.partPriceText.setText(partDepot.getClientPrice()==null?String.format(price,0):String.format(price,partDepot.getClientPrice() ));
        // The stock amount goes through String.valueOf so setText does not treat the number as a
        // resource id.
        viewHolder.partStoreNumText.setText(String.valueOf(partDepot.getAmount()));
        // String.valueOf on a null unit name shows the text "null" rather than leaving the field
        // blank.
        viewHolder.partUnitText.setText(String.valueOf(partDepot.getMeasureUnitName()));
        // A null specification code shows the fallback text after the label.
        viewHolder.partOemText.setText("规格型号/OEM："+(partDepot.getCode()==null?"无":partDepot.getCode()));
        // The material label is hidden for null or empty and made visible otherwise. Both branches
        // are needed, because a recycled row may arrive hidden from an earlier record.
        if(TextUtils.isEmpty(partDepot.getMaterialTypeName())){
            viewHolder.partQualityText.setVisibility(View.GONE);
        }else{
            viewHolder.partQualityText.setVisibility(View.VISIBLE);
            viewHolder.partQualityText.setText(String.valueOf(partDepot.getMaterialTypeName()));
        }
        // Brand follows the same rule as material type: hidden when null or empty, visibility
        // restored when present.
        if(TextUtils.isEmpty(partDepot.getBrand())){
            viewHolder.partBrandText.setVisibility(View.GONE);
        }else{
            viewHolder.partBrandText.setVisibility(View.VISIBLE);
            viewHolder.partBrandText.setText(String.valueOf(partDepot.getBrand()));
        }

        String images=partDepot.getImage();
        // Only the first of the comma-separated image URLs is shown, e.g. "x.png,y.png" shows
        // "x.png".
        if (!TextUtils.isEmpty(images)) {
            String[] imagesUrls = images.split(",");
            // The ImageView's tag remembers the last URL loaded into it, so a recycled row with
            // the same URL skips a new load.
            if (!TextUtils.equals(imagesUrls[0], (String) viewHolder.productNameImg.getTag())) {
                imageLoader.displayImage(imagesUrls[0], viewHolder.productNameImg, XmallApplication.defaultOptions, null);
                viewHolder.productNameImg.setTag(imagesUrls[0]);
            }
            viewHolder.productNameImg.setTag(imagesUrls[0]);
        }else{
            // With no image, the loader is called with a null URL under the default options, and
            // the tag is cleared so a later URL always loads.
            imageLoader.displayImage(null, viewHolder.productNameImg, XmallApplication.defaultOptions, null);
            viewHolder.productNameImg.setTag(null);
        }
        // The check state is set from the record on each bind, replacing what a recycled row held.
        viewHolder.checkBox.setChecked(partDepot.getSelect());
        // Disabling the checkbox stops taps from toggling it, so its state comes only from the
        // record's select flag.
        viewHolder.checkBox.setEnabled(false);

        return convertView;
    }

    private static class ViewHolder {
        ImageView productNameImg;
        TextView partTypeText;
        TextView partNameText;
        TextView partSnText;
        TextView partPriceText;
        TextView partStoreNumText;
        TextView partUnitText,partQualityText,partBrandText,partOemText;
        CheckBox checkBox;
    }


    /**
     * A subclass implements myOnClick. onClick casts the view's tag to Integer, so the view must
     * carry its row position as its tag.
     */
    public static abstract class PartUsedSelectByOrderClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
    }
}
