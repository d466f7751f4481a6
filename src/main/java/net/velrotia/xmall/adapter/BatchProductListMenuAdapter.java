/*
 * Drives the category list in a filter drawer: each row shows a category name and the name of the
 * value currently selected for it. Selections come from a map given through setMap, keyed by
 * category id as a string with the selected value id as a string. With no map, or no selection for
 * a category, the row shows "全部" in cor6.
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
import java.util.Map;

import net.velrotia.xmall.R;
import net.velrotia.xmall.vo.BatchProductCategoryVO;

public class BatchProductListMenuAdapter extends BaseAdapter {
    private Context context;

    private List<BatchProductCategoryVO.ProductCategory> data;

    public BatchProductListMenuAdapter(Context context, List<BatchProductCategoryVO.ProductCategory> data) {
        this.data = data;
        this.context = context;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public BatchProductCategoryVO.ProductCategory getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int key, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        if (view == null) {
            viewHolder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_menudrawer_main, null);
            viewHolder.type_title_text = (TextView) view.findViewById(R.id.type_title_text);
            viewHolder.type_name = (TextView) view.findViewById(R.id.type_name);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }

        final BatchProductCategoryVO.ProductCategory productCategory = data.get(key);

        viewHolder.type_title_text.setText(productCategory.getName());
        // Defaults are reset on every bind because a recycled row may still show a previous
        // category's selected name and colour.
        viewHolder.type_name.setText("全部");
        viewHolder.type_name.setTextColor(context.getResources().getColor(R.color.cor6));

        if (map != null) {
            String selectedName = map.get(String.valueOf(productCategory.getId()));

            if (!TextUtils.isEmpty(selectedName)) {
                // Scans the category's values for the selected id; e.g. map {"5":"12"} and value
                // 12 named "Gold" show "Gold" in colorPrimary. A value with id -1 shows its name
                // but keeps cor6, and if nothing matches the default text stays.
                for (int i = 0; i < productCategory.getValues().size(); i++) {
                    BatchProductCategoryVO.ProductCategory productCategoryValue = productCategory.getValues().get(i);
                    if (TextUtils.equals(selectedName, String.valueOf(productCategoryValue.getId()))) {
                        viewHolder.type_name.setText(productCategoryValue.getName());
                        if (!TextUtils.equals("-1", String.valueOf(productCategoryValue.getId()))) {
                            viewHolder.type_name.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        }
                    }
                }
            }
        }

        return view;
    }


    private static class ViewHolder {
        private TextView type_title_text;
        private TextView type_name;
    }


    /**
     * Null until setMap is called; setMap only stores the reference, so visible rows change only
     * when the list rebinds them.
     */
    private Map<String,String> map;

    public void setMap(Map<String, String> map) {
        this.map = map;
    }
}
