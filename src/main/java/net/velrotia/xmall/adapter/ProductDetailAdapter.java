/*
 * Shows a product's specification values as one button per value and keeps a single value
 * selected. A tap clears the checked flag on every entry in the shared list, marks the tapped
 * entry, then reports it to the activity's callback and logs an analytics event. The checked
 * button is disabled so it cannot be tapped again. Values flagged as not enabled are disabled and
 * greyed.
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
import net.velrotia.xmall.ui.product.ProductDetailActivity;
import net.velrotia.xmall.util.UmengUtil;

public class ProductDetailAdapter extends BaseAdapter {

    /**
     * Spec values owned by the activity; this adapter changes their isChecked flags in place.
     */
    private List<ProductDetailActivity.SpecsVal> data;
    private Context context;
    /**
     * Told which position and value became checked after each tap.
     */
    ProductDetailActivity.ProductDetailSpecsCallback specsCallback;

    public ProductDetailAdapter(Context context, List<ProductDetailActivity.SpecsVal> list, ProductDetailActivity.ProductDetailSpecsCallback specsCallback) {
        this.context = context;
        this.data = list;
        this.specsCallback = specsCallback;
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
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating against the parent without attaching keeps the layout parameters the list
            // gives the button's root.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filtrate,parent,false);
            holder.filtrateBtn = (Button) convertView.findViewById(R.id.filtrateBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ProductDetailActivity.SpecsVal specsVal = data.get(position);
        holder.filtrateBtn.setText(specsVal.name);

        // Three outcomes: enabled and checked gives a disabled highlighted button, enabled and
        // unchecked a normal tappable one, and not enabled a greyed disabled one.
        if (specsVal.isEnabled) {
            if (specsVal.isChecked) {
                holder.filtrateBtn.setEnabled(false);
                holder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_pressed);
                holder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            } else {
                holder.filtrateBtn.setEnabled(true);
                holder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_normal);
                holder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.cor6));
            }
        }else{
            holder.filtrateBtn.setEnabled(false);
            holder.filtrateBtn.setBackgroundResource(R.drawable.btn_filtrate_normal);
            holder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.grayLineColor));
        }

        // The listener is rebuilt on every bind so it captures the position this recycled view now
        // shows.
        holder.filtrateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every flag first means exactly one entry is checked after the tap,
                // whatever the list held before.
                for (ProductDetailActivity.SpecsVal specs : data) {
                    if (specs.isChecked == true) {
                        specs.isChecked = false;
                    }
                }

                ProductDetailActivity.SpecsVal item = data.get(position);
                item.isChecked = true;
                specsCallback.onChecked(position,data.get(position));
                // Logs the tapped value's name under a fixed event id.
                UmengUtil.umengMobclick(context, item.name,"product_detail_standard");
            }
        });

        return convertView;
    }

    private class ViewHolder {
        private Button filtrateBtn;
    }

}
