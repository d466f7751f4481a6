/*
 * Shows quotation items for settlement, one row each with a selection state, image, name, brand
 * and quality, formatted price, a quantity stepper and a supply status label. getView reuses rows
 * through a ViewHolder kept in the view tag. The stepper buttons change the item objects inside
 * the list passed to the constructor, which is held by reference. After each change they post a
 * QuantityChangedEvent on the bus so that other code can recompute from the same list.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.QuantityChangedEvent;
import net.velrotia.xmall.vo.InquiryDetailQuotationVO;

public class InquiryDetailQuotationSettlementAdapter extends BaseAdapter {
    private Context context;
    private List<InquiryDetailQuotationVO.QuotationItem> data;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private String priceStr;
    /**
     * With the pattern "#0.00", 5 prints as "5.00" and 0.5 as "0.50", so the integer part always
     * has at least one digit and there are always two decimals.
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    public InquiryDetailQuotationSettlementAdapter(Context context, List<InquiryDetailQuotationVO.QuotationItem> data) {
        this.context = context;
        this.data = data;
        // The price format string is read once from resources. getView passes it to String.format
        // with a single argument, the already formatted price text.
        priceStr = context.getResources().getString(R.string.price);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder ;
        // Inflating with attachToRoot false lets the list attach the row itself. The ViewHolder
        // constructor binds the fields once, and the tag carries the holder to later recycled
        // calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_detail_quotation_settlement, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // The item is final so the click listeners below can capture it. Each click then changes
        // the item for this position, not whichever item the row showed before.
        final InquiryDetailQuotationVO.QuotationItem quotationItem = data.get(position);
        // The checkbox only shows isSelected. Nothing in this adapter changes that flag.
        holder.selectCheckBox.setChecked(quotationItem.isSelected());
        imageLoader.displayImage(quotationItem.getProductImage(), holder.productImage, XmallApplication.defaultOptions, null);
        holder.productNameText.setText(quotationItem.getProductName());
        holder.tvProductBrand.setText(quotationItem.getBrandName() + "/" + quotationItem.getQuality());
        holder.productPriceText.setText(String.format(priceStr, df.format(quotationItem.getQuotationPrice())));
        holder.textNum.setText(String.valueOf(quotationItem.getQuantity()));
        // The listeners are replaced on every getView call. A recycled row therefore never keeps a
        // listener bound to an earlier position's item.
        holder.btnCountSub.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = quotationItem.getQuantity()-1;
                quotationItem.setQuantity(quantity);
                holder.textNum.setText(String.valueOf(quantity));
                // Decreasing from 2 to 1 disables the minus button. As a result, this button alone
                // cannot take the quantity below 1.
                holder.btnCountSub.setEnabled(quantity > 1);
                // The event carries no data, so anyone handling it must read the quantities back
                // from the list.
                BusProvider.getBus().post(new QuantityChangedEvent());
            }
        });
        // The starting state matches the listeners' rule: quantities of 1 or less get a disabled
        // minus button, and 2 or more an enabled one.
        holder.btnCountSub.setEnabled(quotationItem.getQuantity() <= 1 ? false : true);
        holder.btnCountAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int quantity = quotationItem.getQuantity()+1;
                quotationItem.setQuantity(quantity);
                holder.textNum.setText(String.valueOf(quantity));
                // Increasing from 1 to 2 re-enables the minus button that was disabled at 1.
                holder.btnCountSub.setEnabled(quantity > 1);
                BusProvider.getBus().post(new QuantityChangedEvent());
            }
        });
        holder.productStatusText.setText(quotationItem.getSupplyWay());
        // Both branches set a background explicitly. Without that, a recycled row would keep the
        // previous item's reserve or in-stock style.
        if(quotationItem.isReserve()){
            holder.productStatusText.setBackgroundResource(R.drawable.shape_product_yuding);
        }else {
            holder.productStatusText.setBackgroundResource(R.drawable.shape_product_xianhuo);
        }



        return convertView;
    }

    /**
     * The fields are filled by ButterKnife.bind in the constructor through the matching binder
     * class. Their names and types must agree with that binder.
     */
    static class ViewHolder {
        @Bind(R.id.selectCheckBox)
        CheckBox selectCheckBox;
        @Bind(R.id.productImage)
        ImageView productImage;
        @Bind(R.id.productImageLayout)
        RelativeLayout productImageLayout;
        @Bind(R.id.productNameText)
        TextView productNameText;
        @Bind(R.id.tv_product_brand)
        TextView tvProductBrand;
        @Bind(R.id.productPriceText)
        TextView productPriceText;
        @Bind(R.id.ll_product_info)
        LinearLayout llProductInfo;
        @Bind(R.id.btn_count_sub)
        Button btnCountSub;
        @Bind(R.id.textNum)
        TextView textNum;
        @Bind(R.id.btn_count_add)
        Button btnCountAdd;
        @Bind(R.id.select_num)
        LinearLayout selectNum;
        @Bind(R.id.productStatusText)
        TextView productStatusText;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
