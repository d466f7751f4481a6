/*
 * Lists the measure units for a part as plain one-line rows from the platform simple_list_item_1
 * layout. The adapter holds the list passed in and no selection state. getItem returns the unit
 * object itself, so a click handler can read the chosen unit by position.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.vo.PartUnitSelectVO;

/**
 * Measure units a part can be counted in, one name per row.
 */
public class CloudPartUnitSelectAdapter extends BaseAdapter {

    private Context context;
    private List<PartUnitSelectVO.PartUnitVO> data;

    public CloudPartUnitSelectAdapter(Context context, List<PartUnitSelectVO.PartUnitVO> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // The constructor's list must be non-null, because its size is read directly.
        return data.size();
    }

    @Override
    public PartUnitSelectVO.PartUnitVO getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        // Found again on each bind, as the row stores no view holder.
        TextView nameText = (TextView) convertView.findViewById(android.R.id.text1);
        nameText.setText(data.get(position).getName());
        return convertView;
    }
}
