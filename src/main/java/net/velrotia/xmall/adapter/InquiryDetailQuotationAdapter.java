/*
 * Shows one quotation row per item: name, brand, optional original part number, quality, warranty,
 * serial number, logistics, quantity, unit and total price, remark, and a reserve or in-stock
 * badge. The checkbox mirrors isSelected, and the serial number opens the product detail screen.
 * The cart icon posts an InquiryDetailQuotationAddCarEvent with the row position on the shared
 * bus, unless the item is already carted. Rows are recycled through a ButterKnife-bound ViewHolder
 * kept in the row view's tag.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.bus.event.InquiryDetailQuotationAddCarEvent;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.vo.InquiryDetailQuotationVO;

public class InquiryDetailQuotationAdapter extends BaseAdapter {

    private Context context;
    private List<InquiryDetailQuotationVO.QuotationItem> data;

    private ImageLoader imageLoader = ImageLoader.getInstance();

    /**
     * Two fixed decimals with at least one integer digit: 12.5 formats as "12.50" and 0.5 as
     * "0.50".
     */
    DecimalFormat df = new DecimalFormat("#0.00");

    /**
     * A format pattern read from the price string resource and filled with String.format. The unit
     * price passes an already formatted string, while the subtotal passes getSubTotalPrice() as
     * returned, so the placeholder must accept both.
     */
    private String priceStr;

    public InquiryDetailQuotationAdapter(Context context, List<InquiryDetailQuotationVO.QuotationItem> data) {
        this.context = context;
        this.data = data;
        // The resource is read once here, so changes to the configured string need a new adapter.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A null convertView means no recycled row. Otherwise every view below is reset, because
        // the reused holder still shows the last item it displayed.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_detail_quotation, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final InquiryDetailQuotationVO.QuotationItem product = data.get(position);
        // One-based index: position 0 shows "1".
        holder.tvPartIndex.setText(String.valueOf(position + 1));
        holder.tvProductName.setText(product.getProductName());
        // The brand is followed by " / " to separate it from the stock badge text; a null brand
        // shows as "null / ".
        holder.tvProductBrand.setText(product.getBrandName() + " / ");
        // The original part number line is hidden with GONE when empty, so it takes no space in
        // the row.
        if (!TextUtils.isEmpty(product.getOriginalPartnoDesc())) {
            holder.tvProductOem.setVisibility(View.VISIBLE);
            holder.tvProductOem.setText(product.getOriginalPartnoDesc());
        } else {
            holder.tvProductOem.setVisibility(View.GONE);
        }
        holder.tvProductQuality.setText(product.getQuality());
        // A missing warranty shows "无", as does a missing remark further down.
        holder.tvProductWarry.setText(TextUtils.isEmpty(product.getWarrantyName()) ? "无" : product.getWarrantyName());
        holder.tvProductSn.setText(product.getProductSn());
        holder.tvProductLogic.setText(product.getLogisticsInfo());
        // Quantity 3 shows as "x3".
        holder.tvProductNum.setText(String.valueOf("x" + product.getQuantity()));
        // A quotation price of 12.5 becomes "12.50" before being placed into the price pattern.
        holder.tvProductPrice.setText(String.format(priceStr, df.format(product.getQuotationPrice())));
        holder.tvTotalPrice.setText(String.format(priceStr, product.getSubTotalPrice()));
        holder.tvNote.setText(TextUtils.isEmpty(product.getRemark()) ? "无" : product.getRemark());
        holder.cbCheck.setChecked(product.isSelected());
        // Tapping the serial number opens the product detail for getProductId, passed as a String
        // under "goodsID".
        holder.tvProductSn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ProductDetailActivity.class);
                intent.putExtra("goodsID", String.valueOf(product.getProductId()));
                context.startActivity(intent);
            }
        });
        holder.tvProductStock.setText(product.getSupplyWay());
        // Reserved items get the reserve badge background; all others get the in-stock one.
        if (product.isReserve()) {
            holder.tvProductStock.setBackgroundResource(R.drawable.shape_product_yuding);
        } else {
            holder.tvProductStock.setBackgroundResource(R.drawable.shape_product_xianhuo);
        }
        // A carted item shows the filled icon and has its listener removed. This matters on
        // recycled rows, which may still carry the listener set for an uncarted item.
        if (product.isCarted()) {
            holder.ivAddCar.setImageResource(R.drawable.icon_gouwuche);
            holder.ivAddCar.setOnClickListener(null);
        } else {
            holder.ivAddCar.setImageResource(R.drawable.icon_gouwuche_weijiaru);
            holder.ivAddCar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event is posted only when FastClickUtil.isFastClick returns true. It
                    // carries just the position, so the subscriber looks the item up in the same
                    // list. The icon switches only after isCarted becomes true and the list is
                    // redrawn.
                    if (FastClickUtil.isFastClick()) {
                        BusProvider.getBus().post(new InquiryDetailQuotationAddCarEvent(position));
                    }
                }
            });
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.tv_part_index)
        TextView tvPartIndex;
        @Bind(R.id.tv_product_name)
        TextView tvProductName;
        @Bind(R.id.tv_product_brand)
        TextView tvProductBrand;
        @Bind(R.id.tv_product_stock)
        TextView tvProductStock;
        @Bind(R.id.tv_product_oem)
        TextView tvProductOem;
        @Bind(R.id.tv_product_quality)
        TextView tvProductQuality;
        @Bind(R.id.tv_product_warry)
        TextView tvProductWarry;
        @Bind(R.id.tv_product_sn)
        TextView tvProductSn;
        @Bind(R.id.tv_product_logic)
        TextView tvProductLogic;
        @Bind(R.id.tv_product_num)
        TextView tvProductNum;
        @Bind(R.id.tv_product_price)
        TextView tvProductPrice;
        @Bind(R.id.tv_total_price)
        TextView tvTotalPrice;
        @Bind(R.id.cb_check)
        CheckBox cbCheck;
        @Bind(R.id.iv_add_car)
        ImageView ivAddCar;
        @Bind(R.id.ll_operation)
        LinearLayout llOperation;
        @Bind(R.id.tv_note)
        TextView tvNote;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
