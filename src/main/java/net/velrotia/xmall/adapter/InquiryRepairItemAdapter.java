/*
 * Shows one group of repair items as toggle-style buttons, each labelled with the item's name and
 * styled by its checked flag. A click changes no state here; it posts a selection event on the
 * shared bus. For a new style to appear, the checked flag has to be changed elsewhere and this
 * adapter refreshed.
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
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.InquiryRepairItemSelectedEvent;
import net.velrotia.xmall.vo.InquiryRepairItemVO;

public class InquiryRepairItemAdapter extends BaseAdapter {

    /**
     * Rows of this group, held by reference. getCount and getView read whatever the list holds at
     * bind time.
     */
    private List<InquiryRepairItemVO.DataBean.ItemListBean> data;
    private Context context;
    /**
     * Index of this item group among its siblings, fixed at construction. getView's own position
     * parameter shadows it, which is why the click handler writes
     * InquiryRepairItemAdapter.this.position to reach the field.
     */
    private int position;


    public InquiryRepairItemAdapter(Context context, List<InquiryRepairItemVO.DataBean.ItemListBean> data, int position){
        this.context = context;
        this.data = data;
        this.position = position;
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

        // Standard holder reuse: a new row is inflated and its button looked up once, and a
        // recycled row gets the holder back from its tag.
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filtrate_inquiry_repair_item, parent, false);
            viewHolder.filtrateBtn = (Button) convertView.findViewById(R.id.filtrateBtn);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // Both branches set background and text colour, so a recycled button never keeps the
        // previous row's checked look.
        final InquiryRepairItemVO.DataBean.ItemListBean itemListBean = data.get(position);
        if (itemListBean.isChecked()){
            viewHolder.filtrateBtn.setBackgroundResource(R.drawable.btn_inquiry_part_item_pressed);
            viewHolder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else {
            viewHolder.filtrateBtn.setBackgroundResource(R.drawable.btn_inquiry_part_item_normal);
            viewHolder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.cor6));
        }
        viewHolder.filtrateBtn.setText(itemListBean.getItemName());
        // A new listener is attached on every bind so the captured row index matches the row now
        // shown. For example, a view recycled from row 0 to row 4 posts 4, not 0.
        viewHolder.filtrateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // posts the adapter's position together with the clicked item's position
                BusProvider.getBus().post(new InquiryRepairItemSelectedEvent(InquiryRepairItemAdapter.this.position,position));
            }
        });

        return convertView;
    }

    private class ViewHolder{
        private Button filtrateBtn;
    }
}
