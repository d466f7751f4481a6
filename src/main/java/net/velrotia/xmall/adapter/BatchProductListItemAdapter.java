package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.BatchProductCategoryVO;

import java.util.List;

/**
 * The values of the bulk-order product filter panel. The panel lists categories ("category"),
 * brands ("brand") or one attribute's values ("attr", with the attribute's id); the value whose
 * id is the current pick is shown in the accent colour.
 */
public class BatchProductListItemAdapter extends BaseAdapter {
    private Context context;
    private List<BatchProductCategoryVO.ProductCategory> data;
    private String isCategory = "";
    private String attributeId;
    private String selectedId;

    public BatchProductListItemAdapter(Context context, List<BatchProductCategoryVO.ProductCategory> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Sets what the panel lists, the attribute it belongs to (null for categories and brands) and
     * the id picked so far (null if none).
     */
    public void editIsCategory(String isCategory, String attributeId, String selectedId) {
        this.isCategory = isCategory;
        this.attributeId = attributeId;
        this.selectedId = selectedId;
    }

    public String getIsCategory() {
        return isCategory;
    }

    public String getAttributeId() {
        return attributeId;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public BatchProductCategoryVO.ProductCategory getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView instanceof TextView) {
            textView = (TextView) convertView;
        } else {
            textView = new TextView(context);
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, context.getResources().getDisplayMetrics());
            textView.setPadding(pad, pad, pad, pad);
            textView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        BatchProductCategoryVO.ProductCategory item = getItem(position);
        textView.setText(item.getName());
        boolean picked = TextUtils.equals(selectedId, String.valueOf(item.getId()));
        textView.setTextColor(context.getResources().getColor(picked ? R.color.colorPrimary : R.color.cor6));
        return textView;
    }
}
