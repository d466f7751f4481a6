/*
 * Shows the shops available for an inquiry with name, intro, deal count, score, a radio button for
 * selection and a favorite marker. A row's views are found by id once, when the row is inflated,
 * and kept in a holder stored as the row's tag, so recycled rows skip the lookups. Selection is
 * only read here from each shop's checked flag; changing it and refreshing the list is left to the
 * caller.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.InquiryProductSelectShopVO;

public class InquiryProductSelectShopAdapter extends BaseAdapter {

    private Context context;//上下文对象
    /**
     * Kept by reference, so getCount and getView read the current list at each call.
     */
    private List<InquiryProductSelectShopVO.InquiryShop> data;

    public InquiryProductSelectShopAdapter(Context context, List<InquiryProductSelectShopVO.InquiryShop> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public InquiryProductSelectShopVO.InquiryShop getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        //加载Item页面布局
        ViewHolder holder;
        if (view == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_inquiry_product_shop, viewGroup, false);
            holder.productShopNameText = (TextView) view.findViewById(R.id.productShopNameText);
            holder.productShopDescText = (TextView) view.findViewById(R.id.productShopDescText);
            holder.productShopSaleSizeText = (TextView) view.findViewById(R.id.productShopSaleSizeText);
            holder.scoreNumText = (TextView) view.findViewById(R.id.scoreNumText);
            holder.favorateText = (TextView) view.findViewById(R.id.favorateText);
            holder.typeCheckBox = (RadioButton) view.findViewById(R.id.typeCheckBox);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        //获取对应位置的商铺数据
        InquiryProductSelectShopVO.InquiryShop shop = data.get(position);
        holder.productShopNameText.setText(shop.getShopName());
        holder.productShopDescText.setText(shop.getShopIntro());
        // The deal count sits between fixed prefix and suffix text; a count of 12 shows 12 between
        // them.
        holder.productShopSaleSizeText.setText("商铺成交量：" + shop.getDealCount() + "单");
        holder.scoreNumText.setText(shop.getTotalScore());
        // Checked state is set on every bind because a recycled radio button would otherwise keep
        // the state of another shop.
        holder.typeCheckBox.setChecked(shop.getChecked());
        // The favorite marker is shown or removed from the layout in both cases, so recycled rows
        // do not carry it over.
        if (shop.getFavorited()) {
            holder.favorateText.setVisibility(View.VISIBLE);
        } else {
            holder.favorateText.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * 存放item里面的控件
     */
    private static class ViewHolder {
        private TextView productShopNameText;
        private TextView productShopDescText;
        private TextView productShopSaleSizeText;
        private TextView scoreNumText;
        private TextView favorateText;
        private RadioButton typeCheckBox;
    }
}
