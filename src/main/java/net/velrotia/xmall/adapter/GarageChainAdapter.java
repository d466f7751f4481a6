/*
 * Shows the garage's chain shops in rows from item_inquiry_check_text and highlights the one whose
 * id matches the chain id given to the constructor. That id is fixed for the life of the adapter,
 * so showing a different pick takes a new adapter.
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
import android.text.TextUtils;
import net.velrotia.xmall.vo.GarageChainVO;

/**
 * Chain shops of the garage to filter the inquiry list by; the chosen one is highlighted.
 */
public class GarageChainAdapter extends BaseAdapter {
    private Context context;
    private List<GarageChainVO.DataBean> data;
    private String selectChainId;

    public GarageChainAdapter(Context context, List<GarageChainVO.DataBean> data, String selectChainId) {
        this.context = context;
        this.data = data;
        this.selectChainId = selectChainId;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public GarageChainVO.DataBean getItem(int position) {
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
        GarageChainVO.DataBean item = data.get(position);
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        tvName.setText(item.getName());
        // Ids are compared as strings, so the item's id goes through String.valueOf. For example,
        // selectChainId "12" matches an item with id 12. A null selectChainId matches no item.
        boolean selected = TextUtils.equals(selectChainId, String.valueOf(item.getId()));
        // Both the selected state and the text colour are set on every bind, so a recycled row
        // loses an earlier highlight.
        tvName.setSelected(selected);
        tvName.setTextColor(context.getResources().getColor(selected ? R.color.colorPrimary : R.color.cor6));
        return convertView;
    }
}
