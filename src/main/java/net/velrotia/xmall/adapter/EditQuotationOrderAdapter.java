/*
 * Shows editable quotation lines where the user can tick items, change quantities and read a
 * line's remark in a dialog. Every tick or quantity change is written twice: to the QuotationItem
 * and to the EditQuotationItemValue at the same index of editItemValueList. After that,
 * updateCallback.updateTotalAmount lets the owner recompute the total. Both lists must have the
 * same length and order. setUpdateCallback must be called before the first tick or quantity tap,
 * because the listeners call the callback without a null check.
 */
package net.velrotia.xmall.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.ui.inquiry.EditQuotationOrderActivity;
import net.velrotia.xmall.vo.InquiryDetailQuotationVO;

public class EditQuotationOrderAdapter extends BaseAdapter{

    private Context context;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private List<InquiryDetailQuotationVO.QuotationItem> data;

    private String priceStr;
    private UpdateTotalAmountCallback updateCallback;

    /**
     * Parallel to data, indexed by the same position. Listeners update it alongside the item so
     * the owner can read the edited values.
     */
    private List<EditQuotationOrderActivity.EditQuotationItemValue> editItemValueList;

    public EditQuotationOrderAdapter(Context context, List<InquiryDetailQuotationVO.QuotationItem> data, List<EditQuotationOrderActivity.EditQuotationItemValue> editItemValueList){
        this.context = context;
        this.data = data;
        this.editItemValueList = editItemValueList;
        // A format pattern, not plain text. getView passes it to String.format with the item's
        // quotation price.
        priceStr = context.getResources().getString(R.string.price);
    }

    /**
     * Sets the receiver of total-amount updates. Every selection or quantity listener in getView
     * calls it directly, so it must be set before the list can be touched.
     */
    public void setUpdateCallback(UpdateTotalAmountCallback updateCallback){
        this.updateCallback = updateCallback;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryDetailQuotationVO.QuotationItem getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        if(convertView == null){
            viewHolder = new ViewHolder();
            // Inflating with the parent and attachToRoot false applies the row root's layout
            // params without adding the view here. The list adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_quotion_order_edit,parent,false);
            viewHolder.productImg= (ImageView)convertView.findViewById(R.id.productImg);
            viewHolder.productNameText = (TextView)convertView.findViewById(R.id.productNameText);
            viewHolder.productOemText = (TextView)convertView.findViewById(R.id.productOemText);
            viewHolder.productPriceText = (TextView)convertView.findViewById(R.id.productPriceText);
            viewHolder.partQualityText = (TextView)convertView.findViewById(R.id.partQualityText);
            viewHolder.productNumText = (TextView)convertView.findViewById(R.id.productNumText);
            viewHolder.warrantyNameText = (TextView) convertView.findViewById(R.id.warrantyNameText);
            viewHolder.originalLocationText = (TextView) convertView.findViewById(R.id.originalLocationText);
            viewHolder.noticeText = (TextView) convertView.findViewById(R.id.noticeText);
            viewHolder.viewCheck = convertView.findViewById(R.id.view_check);
            viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.checkBox);
            viewHolder.tvSubNum = (TextView) convertView.findViewById(R.id.num_minus);
            viewHolder.tvAddNum = (TextView) convertView.findViewById(R.id.num_add);
            viewHolder.tvTextSize = (TextView) convertView.findViewById(R.id.text_size);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final InquiryDetailQuotationVO.QuotationItem quotationItem = data.get(position);
        viewHolder.productNameText.setText(quotationItem.getProductName());
        viewHolder.productOemText.setText(quotationItem.getProductSn());
        viewHolder.productPriceText.setText(String.format(priceStr, quotationItem.getQuotationPrice()));
        viewHolder.partQualityText.setText(quotationItem.getQuality());

        // Loads the product image into the reused ImageView using the application-wide default
        // display options.
        imageLoader.displayImage(quotationItem.getProductImage(), viewHolder.productImg, XmallApplication.defaultOptions, null);

        // An empty warranty clears the text but keeps the view visible. The origin line below is
        // hidden instead when empty.
        if(!TextUtils.isEmpty(quotationItem.getWarrantyName())){
            viewHolder.warrantyNameText.setText("三包：" + quotationItem.getWarrantyName());
        }else{
            viewHolder.warrantyNameText.setText("");
        }

        if(!TextUtils.isEmpty(quotationItem.getOriginalLocation())){
            viewHolder.originalLocationText.setText("产地：" + quotationItem.getOriginalLocation());
            viewHolder.originalLocationText.setVisibility(View.VISIBLE);
        }else{
            viewHolder.originalLocationText.setVisibility(View.GONE);
        }
        // The notice link appears only when the item has a remark. Tapping it opens a dialog
        // showing that remark under the title "备注".
        if(!TextUtils.isEmpty(quotationItem.getRemark())){
            viewHolder.noticeText.setVisibility(View.VISIBLE);
            viewHolder.noticeText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    View dialogView= LayoutInflater.from(context).inflate(R.layout.layout_inquiry_part_dialog, null);
                    TextView descText = (TextView) dialogView.findViewById(R.id.descText);
                    TextView titleText = (TextView) dialogView.findViewById(R.id.titleText);

                    descText.setText(quotationItem.getRemark());
                    titleText.setText("备注");

                    Dialog dialog = new AlertDialog.Builder(context).setCancelable(true).create();
                    // The custom view is set after show() because AlertDialog fills its window
                    // with its own layout when shown. Setting the content earlier would be
                    // replaced.
                    dialog.show();
                    dialog.getWindow().setContentView(dialogView);
                    // Clearing these flags lets the dialog window take focus and work with the
                    // soft keyboard, which is then asked to show.
                    dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
                    dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
                    // Casts the adapter's context to Activity, so the adapter must be built with
                    // an Activity context or this tap throws ClassCastException.
                    Display display = (((Activity) context).getWindowManager().getDefaultDisplay());
                    WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
                    // Dialog width is 80% of the display width, truncated to int. For example,
                    // 1080 px gives 864 px.
                    layoutParams.width = (int) (display.getWidth()*0.8);
                    dialog.getWindow().setAttributes(layoutParams);
                }
            });
        }else {
            // With no remark the notice is hidden. A listener from a previous bind of the row may
            // stay attached but cannot be tapped while gone.
            viewHolder.noticeText.setVisibility(View.GONE);
        }

        // This listener is set before setChecked below, so a recycled row's state change writes to
        // this position's item. If the order were reversed, the old listener would write this
        // item's state into the previous item and its entry in editItemValueList.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                quotationItem.setSelected(isChecked);
                editItemValueList.get(position).setSelected(isChecked);
                updateCallback.updateTotalAmount();
            }
        });


        // Fires the listener above only when the recycled box's state differs from the item's. In
        // that case it writes the same value back and triggers a total update.
        viewHolder.checkBox.setChecked(quotationItem.isSelected());
        // Tapping the wider check area toggles the box relative to its current state, then records
        // the new state on the item and in the parallel list.
        viewHolder.viewCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = !viewHolder.checkBox.isChecked();
                viewHolder.checkBox.setChecked(selected);
                quotationItem.setSelected(selected);
                editItemValueList.get(position).setSelected(selected);
                updateCallback.updateTotalAmount();
            }
        });

        // The quantity label is set from the item on every bind. The buttons below also update it
        // in place, without rebinding the row.
        viewHolder.tvTextSize.setText(String.valueOf(quotationItem.getQuantity()));

        viewHolder.tvAddNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper limit. For example, a quantity of 3 becomes 4 in the item, in
                // the parallel list and in the label before the total is recomputed.
                int newNum = quotationItem.getQuantity() + 1;
                quotationItem.setQuantity(newNum);
                editItemValueList.get(position).setQuantity(newNum);
                viewHolder.tvTextSize.setText(String.valueOf(newNum));
                updateCallback.updateTotalAmount();
            }
        });

        viewHolder.tvSubNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity never goes below 1. At 1 the tap does nothing and the total is not
                // recomputed.
                if(quotationItem.getQuantity() > 1){
                    int newNum = quotationItem.getQuantity() - 1;
                    quotationItem.setQuantity(newNum);
                    editItemValueList.get(position).setQuantity(newNum);
                    viewHolder.tvTextSize.setText(String.valueOf(newNum));

                    updateCallback.updateTotalAmount();
                }
            }
        });

        return convertView;
    }


    /**
     * Caches the row's views once per inflated row so rebinding skips findViewById.
     */
    private static class ViewHolder{
        ImageView productImg;
        TextView productNameText;
        TextView productOemText;
        TextView productPriceText;
        TextView partQualityText;
        TextView productNumText;
        TextView warrantyNameText;
        TextView originalLocationText;
        TextView noticeText;
        CheckBox checkBox;
        View viewCheck;
        TextView tvAddNum;
        TextView tvSubNum;
        TextView tvTextSize;
    }

    /**
     * Implemented by the owner of the adapter to recompute the total after each selection or
     * quantity change. The adapter passes no values, so the owner reads the edited lists itself.
     */
    public interface UpdateTotalAmountCallback{
        void updateTotalAmount();
    }
}
