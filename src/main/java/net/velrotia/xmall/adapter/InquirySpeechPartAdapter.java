/*
 * Renders a list of filter options as labelled chips whose look comes from two flags on each
 * option, selected and enabled. The adapter only reads those flags and changes none of them. To
 * change a chip's look, a caller updates the option and then refreshes the adapter.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.request.FilterOption;

public class InquirySpeechPartAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, so each bind reflects whatever state the options have at that moment.
     */
    private List<FilterOption> data;

    public InquirySpeechPartAdapter(Context context, List<FilterOption> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FilterOption getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if (convertView == null) {
            convertView =  LayoutInflater.from(context).inflate(R.layout.item_inquiry_speech_part,parent,false);
            // ButterKnife fills btnPart inside the holder's constructor, so the holder is usable
            // as soon as it is created.
            viewHolder = new ViewHolder(convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        FilterOption filterOption = data.get(position);
        viewHolder.btnPart.setText(filterOption.getLabel());

        // The four branches cover every combination of the two flags, so each bind sets both
        // background and text colour and a recycled chip never keeps an older look. Only the
        // unselected, disabled case moves the text colour away from colorPrimary, to cor10.
        if (filterOption.isSelected() && filterOption.isEnabled()){
            // 选中状态
            viewHolder.btnPart.setBackgroundResource(R.drawable.bg_speech_part_select_p);
            viewHolder.btnPart.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else if (filterOption.isSelected() && !filterOption.isEnabled()){
            // 被选中 置灰了
            viewHolder.btnPart.setBackgroundResource(R.drawable.bg_speech_part_select);
            viewHolder.btnPart.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else if (!filterOption.isSelected() && filterOption.isEnabled()){
            // 没有被选中 没有置灰
            viewHolder.btnPart.setBackgroundResource(R.drawable.bg_speech_part_normal_p);
            viewHolder.btnPart.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }else if (!filterOption.isSelected() && !filterOption.isEnabled()){
            // 没有被选中 置灰了
            viewHolder.btnPart.setBackgroundResource(R.drawable.bg_speech_part_normal);
            viewHolder.btnPart.setTextColor(context.getResources().getColor(R.color.cor10));
        }
        return convertView;
    }

    static class ViewHolder {
        @Bind(R.id.btn_part)
        TextView btnPart;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
