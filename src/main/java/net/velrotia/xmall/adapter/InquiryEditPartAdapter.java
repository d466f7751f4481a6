/*
 * Shows named part items as buttons whose style depends on each item's isCheck flag. Every button
 * stores its list position as its tag and shares the one listener passed in. That listener unwraps
 * the tag and calls myOnClick with the position. The adapter only reads isCheck, so the listener
 * must update the items and refresh the list for a click to change any style.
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
import net.velrotia.xmall.vo.InquiryEditPartVO;

public class InquiryEditPartAdapter extends BaseAdapter{
    private Context context;
    private List<InquiryEditPartVO.Items> data;
    private InquiryClickListener inquiryClickListener;
    private int position;


    public InquiryEditPartAdapter(Context context, List<InquiryEditPartVO.Items> data, InquiryClickListener inquiryClickListener) {
        this.context = context;
        this.data = data;
        this.position = position;
        this.inquiryClickListener = inquiryClickListener;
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
        ViewHolder holder ;

        if(convertView ==null){
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_filtrate_inquiry_repair_item, parent, false);
            holder.filtrateBtn = (Button) convertView.findViewById(R.id.filtrateBtn);

            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        InquiryEditPartVO.Items items = data.get(position);
        // Both branches set background and text color. A recycled button therefore always shows
        // the current item's state.
        if(items.isCheck()){
            holder.filtrateBtn.setBackgroundResource(R.drawable.btn_inquiry_part_item_pressed);
            holder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.filtrateBtn.setBackgroundResource(R.drawable.btn_inquiry_part_item_normal);
            holder.filtrateBtn.setTextColor(context.getResources().getColor(R.color.cor6));
        }

        holder.filtrateBtn.setText(items.getName());
        // The tag must be an Integer, because InquiryClickListener casts it. It is reset on every
        // call so a recycled button reports its current position.
        holder.filtrateBtn.setTag(position);
        holder.filtrateBtn.setOnClickListener(inquiryClickListener);
        return convertView;
    }

    private class ViewHolder{
        private Button filtrateBtn;
    }

    /**
     * Subclasses implement only myOnClick. onClick works for any view whose tag is an Integer,
     * such as the buttons set up in getView.
     */
    public static abstract class InquiryClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            myOnClick((Integer) v.getTag(), v);
        }

        public abstract void myOnClick(int position, View v);
    }

}
