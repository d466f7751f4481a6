/*
 * Lists the sentences of a voice inquiry. Each row gives the recognised text (the group's key),
 * the number of entries in its options, and edit and delete buttons. Both buttons report to one
 * SpeechStringOnClickListener, passing the row position and the tapped view, so the listener tells
 * the two actions apart by that view. The text turns the primary colour when the group's multiple
 * flag is set.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.request.FilterGroup;

/**
 * Recognised sentences of the voice inquiry: one row per recording with its text, the number of
 * parts found in it, and edit / delete buttons reported through SpeechStringOnClickListener. The
 * expanded row (isMultiple) is highlighted.
 */
public class InquirySpeechStringAdapter extends BaseAdapter {

    /**
     * Called with the row's position and the edit or delete view that was tapped. If no listener
     * was given, taps do nothing.
     */
    public interface SpeechStringOnClickListener {
        void myOnClick(int position, View view);
    }

    private Context context;
    private List<FilterGroup> data;
    private SpeechStringOnClickListener listener;

    public InquirySpeechStringAdapter(Context context, List<FilterGroup> data, SpeechStringOnClickListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data == null ? 0 : data.size();
    }

    @Override
    public FilterGroup getItem(int position) {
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_inquiry_speech_string, parent, false);
            holder = new ViewHolder();
            holder.tvSpeechString = (TextView) convertView.findViewById(R.id.tv_speech_string);
            holder.tvPartCount = (TextView) convertView.findViewById(R.id.tv_part_count);
            holder.ivEdit = (ImageView) convertView.findViewById(R.id.iv_edit);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        FilterGroup item = data.get(position);
        holder.tvSpeechString.setText(item.getKey());
        // A group with null options shows "0个配件" instead of failing; a group with three options
        // shows "3个配件".
        int count = item.getOptions() == null ? 0 : item.getOptions().size();
        holder.tvPartCount.setText(count + "个配件");
        // The colour is set on every bind, so a recycled row does not keep another group's
        // highlight.
        holder.tvSpeechString.setTextColor(context.getResources().getColor(item.isMultiple() ? R.color.colorPrimary : R.color.cor6));
        // A new handler is made on each bind to capture this bind's position. A recycled row
        // therefore reports the position it shows now, not the one it was first inflated for.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.myOnClick(position, v);
                }
            }
        };
        holder.ivEdit.setOnClickListener(click);
        // The same handler serves both buttons; only the view argument separates edit from delete.
        holder.ivDelete.setOnClickListener(click);
        return convertView;
    }

    private static class ViewHolder {
        TextView tvSpeechString;
        TextView tvPartCount;
        ImageView ivEdit;
        ImageView ivDelete;
    }
}
