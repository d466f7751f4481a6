/*
 * Shows one level of material categories in the platform single-choice row layout. Each row's
 * check mark comes from the category's own select flag. Which category is checked is decided by
 * whoever sets those flags on the items before notifying the adapter.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import java.util.List;

import net.velrotia.xmall.vo.CloudCategoryVO;

/**
 * Material categories of one level: each row shows the name, checked when the category is the
 * selected one.
 */
public class CloudCategorySelectAdapter extends BaseAdapter {

    private Context context;
    private List<CloudCategoryVO> data;

    public CloudCategorySelectAdapter(Context context, List<CloudCategoryVO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CloudCategoryVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_single_choice, parent, false);
        }
        // Looked up on every bind because no holder is kept. In simple_list_item_single_choice,
        // android.R.id.text1 is the CheckedTextView.
        CheckedTextView nameText = (CheckedTextView) convertView.findViewById(android.R.id.text1);
        CloudCategoryVO category = data.get(position);
        nameText.setText(category.getName());
        // Set each time so a recycled row does not keep the check mark of the category it showed
        // before.
        nameText.setChecked(category.getSelect());
        return convertView;
    }
}
