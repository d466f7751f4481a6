/*
 * Lists insurance companies under letter headers and highlights the chosen one. A row shows its
 * letter only when its sub differs from the previous row's sub. The list therefore has to arrive
 * grouped by sub, or the same letter would appear as a header more than once. The chosen company
 * is found by comparing selectIds with each item's id as text; selectIds is fixed at construction.
 * setData swaps the list and redraws.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.InquiryInsuranceInfosVO;

/**
 * Insurance companies to pick for an insurance inquiry, grouped by their index letter (sub): the
 * first row of each letter shows the letter. The company whose id is the current choice is
 * highlighted.
 */
public class InquirySelectInsuranceAdapter extends BaseAdapter {
    private Context context;
    private List<InquiryInsuranceInfosVO.DataBean> data;
    /**
     * Compared whole against each id's text. A null value matches no row, so nothing is
     * highlighted.
     */
    private String selectIds;

    public InquirySelectInsuranceAdapter(Context context, List<InquiryInsuranceInfosVO.DataBean> data, String selectIds) {
        this.context = context;
        this.data = data;
        this.selectIds = selectIds;
    }

    public List<InquiryInsuranceInfosVO.DataBean> getData() {
        return data;
    }

    public void setData(List<InquiryInsuranceInfosVO.DataBean> data) {
        // Replaces the reference instead of copying, so later edits to the given list show on the
        // next refresh.
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquiryInsuranceInfosVO.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_select_insurance, parent, false);
            holder = new ViewHolder();
            holder.tvLetter = (TextView) convertView.findViewById(R.id.tv_letter);
            holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        InquiryInsuranceInfosVO.DataBean item = data.get(position);
        // Example: subs A, A, B put headers on rows 0 and 2 only. Row 0 always gets one.
        // TextUtils.equals treats two null subs as equal, so consecutive null subs share one
        // header.
        boolean firstOfLetter = position == 0 || !TextUtils.equals(item.getSub(), data.get(position - 1).getSub());
        // Visibility is set on every bind, because a recycled header row may now hold a row that
        // must hide the letter.
        holder.tvLetter.setVisibility(firstOfLetter ? View.VISIBLE : View.GONE);
        holder.tvLetter.setText(item.getSub());
        holder.tvName.setText(item.getName());
        // Example: selectIds "12" highlights only the company whose id turns into the text "12".
        boolean selected = TextUtils.equals(selectIds, String.valueOf(item.getId()));
        holder.tvName.setTextColor(context.getResources().getColor(selected ? R.color.colorPrimary : R.color.cor6));
        return convertView;
    }

    private static class ViewHolder {
        TextView tvLetter;
        TextView tvName;
    }
}
