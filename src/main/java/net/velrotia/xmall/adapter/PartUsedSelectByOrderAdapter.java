/*
 * Binds each PartDepot in the shared list to a recycled row that shows part details, a used
 * quantity, a selection check and an editable price. Clicks on the row, the minus area and the add
 * area all go to one caller-supplied listener. Each of those views carries its row position as a
 * tag, and the listener's onClick turns that tag into the position passed to myOnClick. The price
 * field writes edits straight back into the list item, so the same list is both the display source
 * and the edit target. Quantity and selection are only read here; changing them is left to the
 * listener followed by a redraw.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.wenda.widget.QuestionCreateLayout;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.vo.PartDepotVO;

public class PartUsedSelectByOrderAdapter extends BaseAdapter {
    private int index = -1;
    /**
     * Public so the owner can read edited prices and quantities from the same objects this adapter
     * displays and updates.
     */
    public List<PartDepotVO.PartDepot> data;
    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String price;
    private PartUsedSelectByOrderClickListener partUsedSelectByOrderClickListener;

    public PartUsedSelectByOrderAdapter(Context context, List<PartDepotVO.PartDepot> data, PartUsedSelectByOrderClickListener partUsedSelectByOrderClickListener) {
        this.context = context;
        this.data = data;
        // Format string loaded once from resources; every row fills it with its client price.
        price = context.getResources().getString(R.string.price);
        this.partUsedSelectByOrderClickListener = partUsedSelectByOrderClickListener;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Found views are cached in the row's tag, so a recycled row skips the lookups and only
        // rebinds values below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflating against the parent with attachToRoot false keeps the layout's own
            // parameters without adding the row to the list here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_part_used_select_by_order, parent, false);
            viewHolder.productNameImg = (ImageView) convertView.findViewById(R.id.productNameImg);
            viewHolder.partTypeText = (TextView) convertView.findViewById(R.id.partTypeText);
            viewHolder.partNameText = (TextView) convertView.findViewById(R.id.partNameText);;
            viewHolder.partSnText = (TextView) convertView.findViewById(R.id.partSnText);
            viewHolder.partPriceText = (TextView) convertView.findViewById(R.id.partPriceText);
            viewHolder.partStoreNumText = (TextView) convertView.findViewById(R.id.partStoreNumText);
            viewHolder.partOemText = (TextView) convertView.findViewById(R.id.partOemText);
            viewHolder.partQualityText = (TextView) convertView.findViewById(R.id.partQualityText);
            viewHolder.partBrandText = (TextView) convertView.findViewById(R.id.partBrandText);
            viewHolder.partUnitText = (TextView) convertView.findViewById(R.id.partUnitText);
            viewHolder.minusLayout = (LinearLayout) convertView.findViewById(R.id.minusLayout);
            viewHolder.addLayout = (LinearLayout) convertView.findViewById(R.id.addLayout);
            viewHolder.textNum = (TextView) convertView.findViewById(R.id.textNum);
            viewHolder.partUsedSelectByOrderLayout = (QuestionCreateLayout) convertView.findViewById(R.id.partUsedSelectByOrderLayout);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            viewHolder.intentionPriceText = (EditText) convertView.findViewById(R.id.intentionPriceText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        PartDepotVO.PartDepot partDepot = data.get(position);

        // One of two fixed labels, chosen only by isSnControl.
        if(partDepot.isSnControl()){
            viewHolder.partTypeText.setText("修车人");
        }else{
            viewHolder.partTypeText.setText("自采");
        }
        viewHolder.partNameText.setText(partDepot.getName());
        viewHolder.partSnText.setText("配件编号：" +
                (partDepot.getXxCode() == null ? "无" : partDepot.getXxCode()));
        // A null client price is shown by formatting 0 in its place.
        viewHolder.partPriceText.setText(
                partDepot.getClientPrice() == null ?
                        String.format(price, 0) : String.format(price, partDepot.getClientPrice()));
        viewHolder.partStoreNumText.setText(String.valueOf(partDepot.getAmount()));
        viewHolder.partUnitText.setText(String.valueOf(partDepot.getMeasureUnitName()));
        viewHolder.partOemText.setText("规格型号/OEM：" +
                (partDepot.getCode() == null ? "无" : partDepot.getCode()));
        // Quality and brand are hidden when their text is null or empty and made visible again
        // otherwise, because a recycled row may still carry the previous item's visibility.
        if(TextUtils.isEmpty(partDepot.getMaterialTypeName())) {
            viewHolder.partQualityText.setVisibility(View.GONE);
        }else{
            viewHolder.partQualityText.setVisibility(View.VISIBLE);
            viewHolder.partQualityText.setText(String.valueOf(partDepot.getMaterialTypeName()));
        }
        if(TextUtils.isEmpty(partDepot.getBrand())) {
            viewHolder.partBrandText.setVisibility(View.GONE);
        }else{
            viewHolder.partBrandText.setVisibility(View.VISIBLE);
            viewHolder.partBrandText.setText(String.valueOf(partDepot.getBrand()));
        }

        // The image field may hold several addresses separated by commas, and only the first is
        // shown; for "a.jpg,b.jpg" the row loads a.jpg. The ImageView's tag holds the address last
        // requested for it, so a recycled row already showing that address skips a new load.
        if (!TextUtils.isEmpty(partDepot.getImage())) {
            String[] imgs = (partDepot.getImage()).split(",");
            if (!TextUtils.equals(imgs[0], (String)viewHolder.productNameImg.getTag())) {
                imageLoader.displayImage(imgs[0], viewHolder.productNameImg, XmallApplication.defaultOptions, null);
                viewHolder.productNameImg.setTag(imgs[0]);
            }
            viewHolder.productNameImg.setTag(imgs[0]);
        } else {
            // With no image, a null address is handed to the loader with the default options. The
            // tag is cleared so the next item that has an image is never mistaken for one already
            // loaded.
            final String pickURIStr = null;
            imageLoader.displayImage(pickURIStr, viewHolder.productNameImg, XmallApplication.defaultOptions, null);
            viewHolder.productNameImg.setTag(null);
        }

        // Position tags are reset on every bind because a recycled view would otherwise report the
        // row it was first built for.
        viewHolder.partUsedSelectByOrderLayout.setTag(position);
        viewHolder.partUsedSelectByOrderLayout.setOnClickListener(partUsedSelectByOrderClickListener);

        viewHolder.minusLayout.setTag(position);
        viewHolder.minusLayout.setOnClickListener(partUsedSelectByOrderClickListener);

        viewHolder.addLayout.setTag(position);
        viewHolder.addLayout.setOnClickListener(partUsedSelectByOrderClickListener);

        // The checkbox has no listener here; its state is redrawn from the item's select flag on
        // each bind.
        viewHolder.checkBox.setChecked(partDepot.getSelect());
        viewHolder.textNum.setText(String.valueOf(partDepot.getUsedNum()));


        // The tag is set before the setText below fires the new watcher, so that write-back lands
        // on this row's item.
        viewHolder.intentionPriceText.setTag(position);
        // Removing the watcher from the previous bind keeps a recycled field from writing its text
        // into an earlier row's item.
        viewHolder.intentionPriceText.removeTextChangedListener(viewHolder.priceWatcher);
        viewHolder.priceWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The position is read from the tag at the moment the text changes, not captured
                // when the row is bound.
                int position = (Integer) viewHolder.intentionPriceText.getTag();
                try {
                    // Text that does not parse, such as an empty field, prints a trace and leaves
                    // usedPrice unchanged; typing "12.5" sets usedPrice to 12.5.
                    double price = Double.parseDouble(s.toString());
                    data.get(position).setUsedPrice(price);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        viewHolder.intentionPriceText.addTextChangedListener(viewHolder.priceWatcher);
        // This setText fires the watcher just added, which parses the same value back into
        // usedPrice.
        viewHolder.intentionPriceText.setText(String.valueOf(partDepot.getUsedPrice()));
        viewHolder.intentionPriceText.clearFocus();

        return convertView;
    }

    /**
     * Subclasses receive the row index and the clicked view, and can tell row, minus and add
     * clicks apart by the view. Every view it is attached to must carry an Integer tag.
     */
    public static abstract class PartUsedSelectByOrderClickListener implements View.OnClickListener {
        public abstract void myOnClick(int position, View v);

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }
    }

    private static class ViewHolder {
        ImageView productNameImg;
        TextView partTypeText;//配件类型
        TextView partNameText;//配件名称
        TextView partPriceText;
        TextView partSnText;
        TextView partStoreNumText;
        TextView partOemText;
        TextView partQualityText;
        TextView partBrandText;
        TextView partUnitText;
        QuestionCreateLayout partUsedSelectByOrderLayout;
        int ref;
        LinearLayout minusLayout;
        LinearLayout addLayout;
        TextView textNum;
        CheckBox checkBox;
        EditText intentionPriceText;
        TextWatcher priceWatcher;
    }
}
