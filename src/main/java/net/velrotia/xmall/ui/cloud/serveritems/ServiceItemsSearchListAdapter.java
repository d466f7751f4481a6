/*
 * Renders the flat search results for ServiceItemsFragment: each row shows "category -> name" with
 * the matched text colored, a checkbox shown only in choice mode, and an underlined price. The
 * item list is the fragment's own searchData, held by reference, so the fragment refills it and
 * then calls notifyDataSetChanged. The context must be a ServiceItemsActivity, because it is cast
 * to one both for the choice mode and for the price-edit dialog.
 */
package net.velrotia.xmall.ui.cloud.serveritems;

import android.content.Context;
import android.graphics.Paint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.ServiceItemVO;

public class ServiceItemsSearchListAdapter extends BaseAdapter {

    Context context;

    List<ServiceItemVO.DataBean.ItemsBean> data;

    String searchKey;

    boolean isChoiceMode;

    public ServiceItemsSearchListAdapter(Context context, List<ServiceItemVO.DataBean.ItemsBean> data) {
        this.context = context;
        this.data = data;
        // The context is cast at construction, so passing any other context type fails right here.
        isChoiceMode = ((ServiceItemsActivity)context).isChoiceMode();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cloud_service_item_list, parent, false);
        CheckBox checkBox = (CheckBox) view.findViewById(R.id.item_check_box);
        final ServiceItemVO.DataBean.ItemsBean itemsBean = data.get(position);
        checkBox.setChecked(itemsBean.isChecked());
        checkBox.setVisibility(isChoiceMode ? View.VISIBLE : View.GONE);
        TextView textView = (TextView) view.findViewById(R.id.tv_name);
        // A fresh row is inflated for every call, and the label is then built from the item's
        // category and name.
        setSearchKeyHighlight(textView, data.get(position).getCategoryName(), itemsBean.getName());
        TextView tvPrice = (TextView)view.findViewById(R.id.tv_price);
        tvPrice.setText("¥" + itemsBean.getMyPrice());
        // Underline is added to the paint's existing flag set.
        tvPrice.getPaint().setFlags(tvPrice.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
        tvPrice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((ServiceItemsActivity)context).showModifyPriceDialog(itemsBean, position);
            }
        });
        return view;
    }

    /**
     * The label is set only when a key is present. If the name contains the key, the label is
     * highlighted; otherwise it is shown as plain "category -> name".
     */
    private void setSearchKeyHighlight(TextView textView, String categoryName, String itemName) {
        if (!TextUtils.isEmpty(searchKey)) {
            if (itemName.contains(searchKey)) {
                String fullText = categoryName + " -> " + itemName;
                SpannableStringBuilder highlightText = getSSB(fullText);
                textView.setText(highlightText);
            } else {
                textView.setText(categoryName + " -> " + itemName);
            }
        }
    }

    // Colors the last occurrence of the search key in red
    private SpannableStringBuilder getSSB(String text) {
        SpannableStringBuilder highlightText = new SpannableStringBuilder(text);
        int start = text.lastIndexOf(searchKey);
        if (start > -1) {
            int end = start + searchKey.length();
            highlightText.setSpan(new ForegroundColorSpan(context.getResources().getColor(android.R.color.holo_red_light)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return highlightText;
    }

    /**
     * The fragment shares this list, so clearing it here also empties the fragment's search
     * results.
     */
    void clearData() {
        this.data.clear();
        notifyDataSetChanged();
    }

    /**
     * The key is only stored here. It takes effect when rows are next drawn through getView.
     */
    public void setSearchKey(String key) {
        searchKey = key;
    }
}
