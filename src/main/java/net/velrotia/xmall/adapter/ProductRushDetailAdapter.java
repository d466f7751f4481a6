/*
 * Renders the specification values of the flash-sale detail screen as buttons, one per SpecsVal,
 * whose look depends on that value's enabled and checked flags. The adapter only reads those
 * flags. The code that owns the list changes them and must notify the adapter to redraw. Rows are
 * recycled, with a holder for the Button kept as the view tag.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.ui.product.ProductRushDetailActivity.SpecsVal;

public class ProductRushDetailAdapter extends BaseAdapter {
    private Context context;
    private List<SpecsVal> data;

    public ProductRushDetailAdapter(Context context, List<SpecsVal> data) {
        this.context = context;
        this.data = data;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {

            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_filtrate, parent, false);
            viewHolder.filtrateBtn = (Button) convertView.findViewById(R.id.filtrateBtn);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        SpecsVal specsVal = data.get(position);

        viewHolder.filtrateBtn.setText(specsVal.name);

        // Each of the three branches sets the enabled state, background and text colour together,
        // so a recycled button carries nothing over from the value it showed before. When a value
        // is enabled and checked, the button is disabled, with the pressed background and primary
        // colour, so the current choice can't be tapped again. When it is enabled but unchecked,
        // the button is clickable with the normal background. When it is not enabled, the button
        // is disabled with grey text.
        if (specsVal.isEnabled) {
            if (specsVal.isChecked) {
                viewHolder.filtrateBtn.setEnabled(false);
                viewHolder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_pressed);
                viewHolder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                viewHolder.filtrateBtn.setEnabled(true);
                viewHolder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_normal);
                viewHolder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.cor6));
            }
        } else {
            viewHolder.filtrateBtn.setEnabled(false);
            viewHolder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_normal);
            viewHolder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.grayLineColor));
        }

        return convertView;
    }

    private class ViewHolder {
        private Button filtrateBtn;
    }
}
