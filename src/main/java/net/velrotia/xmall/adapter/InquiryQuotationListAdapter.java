/*
 * Shows quotations with vehicle, supplier, an optional expiry time, quotation number, total price,
 * item and piece counts, and an optional chain shop line. getView inflates a row only when none is
 * passed in, finds its views once and keeps them in a holder stored as the view's tag. Every
 * optional field is set in both branches, by text or by visibility, so a recycled row never keeps
 * values from the quotation it showed before.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.InquiryQuotationListVO;

public class InquiryQuotationListAdapter extends BaseAdapter {
    /**
     * Price pattern read from resources once and formatted with each quotation's total price.
     */
    private String priceStr;
    private Context context;
    private List<InquiryQuotationListVO.Quotation> data;
    /**
     * Expiry is shown with date and time down to seconds, unlike the day-only format of the bid
     * list.
     */
    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    public InquiryQuotationListAdapter(Context context, List<InquiryQuotationListVO.Quotation> data) {
        this.context = context;
        this.data = data;
        priceStr = context.getResources().getString(R.string.price);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryQuotationListVO.Quotation getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The row id is the position, so ids shift when entries are added or removed.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        //加载Item页面布局
        ViewHolder holder;
        // Lookups by id run only for a freshly inflated row; recycled rows reuse the holder from
        // the tag.
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_inquiry_quotation_list, viewGroup, false);
            holder.vehicleNameText = (TextView) view.findViewById(R.id.vehicleNameText);
            holder.supplierNameText = (TextView) view.findViewById(R.id.supplierNameText);
            holder.endDateShowText = (TextView) view.findViewById(R.id.endDateShowText);
            holder.endDateText = (TextView) view.findViewById(R.id.endDateText);
            holder.quotationSnText = (TextView) view.findViewById(R.id.quotationSnText);
            holder.quotationPriceText = (TextView) view.findViewById(R.id.quotationPriceText);
            holder.quotationNumText = (TextView) view.findViewById(R.id.quotationNumText);
            holder.shopNameLayout = (LinearLayout) view.findViewById(R.id.shopNameLayout);
            holder.shopNameText = (TextView) view.findViewById(R.id.shopNameText);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //获取对应位置的报价数据
        InquiryQuotationListVO.Quotation quotation = data.get(position);
        holder.vehicleNameText.setText(quotation.getVehicleName());
        // A null or empty shop name clears the text rather than leaving the previous row's
        // supplier in place.
        if (!TextUtils.isEmpty(quotation.getShopName())) {
            holder.supplierNameText.setText(quotation.getShopName());
        } else {
            holder.supplierNameText.setText("");
        }
        // A null expiry hides both the label and the value. Otherwise the value is taken as epoch
        // milliseconds and formatted with the shared formatter.
        if (quotation.getExpireDate() != null) {
            holder.endDateShowText.setVisibility(View.VISIBLE);
            holder.endDateText.setVisibility(View.VISIBLE);
            holder.endDateText.setText(simpleDateFormat.format(new Date(quotation.getExpireDate())));
        } else {
            holder.endDateShowText.setVisibility(View.GONE);
            holder.endDateText.setVisibility(View.GONE);
        }
        holder.quotationSnText.setText(quotation.getSn());
        holder.quotationPriceText.setText(String.format(priceStr, quotation.getTotalPrice()));
        // Item and piece counts are joined into one fixed phrase: 3 items and 5 pieces show 3
        // first, then 5.
        holder.quotationNumText.setText("共" + quotation.getItemCount() + "项" + quotation.getTotalQuantity() + "件");

        // When there is no chain shop name, the whole layout is hidden, including its label.
        if (!TextUtils.isEmpty(quotation.getChainShopName())) {
            holder.shopNameLayout.setVisibility(View.VISIBLE);
            holder.shopNameText.setText(quotation.getChainShopName());
        } else {
            holder.shopNameLayout.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 存放item里面的控件
     */
    private static class ViewHolder {
        private TextView vehicleNameText;
        private TextView supplierNameText;
        private TextView sourceText;
        private TextView endDateShowText;
        private TextView endDateText;
        private TextView quotationSnText;
        private TextView quotationPriceText;
        private TextView quotationNumText;
        private TextView shopNameText;
        private LinearLayout shopNameLayout;
    }
}
