/*
 * Shows part qualities as tickable text rows. A row is drawn selected and in the primary colour
 * when its item's checked flag is set. The adapter only reflects the flags; toggling them and
 * refreshing is left to the caller. Rows are reused, but the text view is looked up again on every
 * bind.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.InquiryQualityVO;

/**
 * Part qualities to tick for an inquiry (original, brand, aftermarket ...).
 */
public class InquiryQualitySelectAdapter extends BaseAdapter {
    private Context context;
    private List<InquiryQualityVO.DataBean> data;

    public InquiryQualitySelectAdapter(Context context, List<InquiryQualityVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquiryQualityVO.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_check_text, parent, false);
        }
        InquiryQualityVO.DataBean item = data.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(item.getName());
        // Selection and colour are both set from the same flag on every bind, so a recycled row
        // never keeps the previous row's state.
        tvName.setSelected(item.isChecked());
        tvName.setTextColor(context.getResources().getColor(item.isChecked() ? R.color.colorPrimary : R.color.cor6));
        return convertView;
    }
}
