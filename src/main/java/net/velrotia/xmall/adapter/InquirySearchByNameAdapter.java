/*
 * Shows part-name suggestions for the typed text, marking each occurrence of the keyword inside a
 * name in red through an HTML font tag. addAll swaps in a new result set together with the keyword
 * it belongs to, so the highlighting always matches the rows shown.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.InquirySearchByNameVO;

/**
 * Part names the server suggests for what was typed; the typed text is shown in red inside each
 * name.
 */
public class InquirySearchByNameAdapter extends BaseAdapter {
    private Context context;
    private List<InquirySearchByNameVO.DataBean> data;
    /**
     * Starts empty, so rows bound before the first addAll are shown as plain names.
     */
    private String keyword = "";

    public InquirySearchByNameAdapter(Context context, List<InquirySearchByNameVO.DataBean> data) {
        this.context = context;
        this.data = data;
    }

    /** Shows the suggestions for keyword in place of the current ones. */
    public void addAll(List<InquirySearchByNameVO.DataBean> list, String keyword) {
        this.keyword = keyword == null ? "" : keyword;
        // Clears and refills the same list object instead of replacing the reference, so the list
        // passed to the constructor is changed in place.
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public InquirySearchByNameVO.DataBean getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_search_name, parent, false);
        }
        TextView tvName = (TextView) convertView.findViewById(R.id.tv_name);
        String name = data.get(position).getName();
        if (name != null && !TextUtils.isEmpty(keyword) && name.contains(keyword)) {
            // String.replace marks every occurrence: the name "front brake disc brake" with
            // keyword "brake" gets both words wrapped in the font tag, and Html.fromHtml turns
            // that into coloured text.
            tvName.setText(Html.fromHtml(name.replace(keyword, "<font color='#EA2929'>" + keyword + "</font>")));
        } else {
            // With no keyword, or no match, the name is set as plain text. This also clears the
            // colouring from a recycled row that showed a highlighted name.
            tvName.setText(name);
        }
        return convertView;
    }
}
