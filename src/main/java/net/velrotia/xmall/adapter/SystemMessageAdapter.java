/*
 * Fills a ListView of system messages, one row per MessageListBean. Each row shows the description
 * as content, a title taken from the JSON in the ext field, and the send time from the nested data
 * object. getView inflates item_sys_msg only when no recycled view is supplied and caches its
 * children in a ViewHolder stored as the view's tag. On each bind the title and time are first
 * blanked, then filled only if their sources are present. The date, show, line, image and equal
 * views are always hidden. BusinessTypeSpan is a link span that routes clicks to an
 * ItemContentClickListener.
 */
package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.SimpleDateFormat;
import java.util.List;

import net.velrotia.xmall.R;
import net.velrotia.xmall.view.EqualView;
import net.velrotia.xmall.vo.SystemMessageListVO;

public class SystemMessageAdapter extends BaseAdapter {
    private List<SystemMessageListVO.DataBeanX.MessageListBean> listMessage;
    private Context context;
    private LayoutInflater inflater;
    private Gson gson = new Gson();
    private ItemContentClickListener listener;
    private ImageLoader imageLoader = ImageLoader.getInstance();
    private SimpleDateFormat simpleDateFormat=new SimpleDateFormat("MM月dd日");

    public SystemMessageAdapter(Context context, List<SystemMessageListVO.DataBeanX.MessageListBean> listMessage, ItemContentClickListener listener) {
        this.listMessage = listMessage;
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public static class ViewHolder {
        public TextView messageDateText;
        public TextView messageTitleText;
        public TextView messageContentText;
        public TextView messageShowText;
        public View messageLineText;
        public ImageView messageImageView;
        private LinearLayout messageLayout;
        private EqualView equalView;
        public TextView time;
    }

    @Override
    public int getCount() {
        // Reads the list's current size, so the caller must call notifyDataSetChanged after
        // changing it.
        return listMessage.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SystemMessageListVO.DataBeanX.MessageListBean getItem(int position) {
        return listMessage.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates with the parent but not attached, so the ListView's layout params apply. The
        // holder tag lets recycled rows skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_sys_msg, parent, false);
            holder.messageTitleText = (TextView) convertView.findViewById(R.id.messageTitleText);
            holder.messageDateText = (TextView) convertView.findViewById(R.id.messageDateText);
            holder.messageContentText = (TextView) convertView.findViewById(R.id.messageContentText);
            holder.messageShowText = (TextView) convertView.findViewById(R.id.messageShowText);
            holder.messageLineText = convertView.findViewById(R.id.messageLineText);
            holder.messageImageView = (ImageView) convertView.findViewById(R.id.messageImageView);
            holder.messageLayout = (LinearLayout) convertView.findViewById(R.id.messageLayout);
            holder.time = (TextView) convertView.findViewById(R.id.item_sys_msg_time);
            holder.equalView = (EqualView) convertView.findViewById(R.id.equalView);

            convertView.setTag(holder);
        } else {

            holder = (ViewHolder) convertView.getTag();
        }
        final SystemMessageListVO.DataBeanX.MessageListBean itemMessage = getItem(position);
        holder.messageContentText.setText(itemMessage.getDesc());
        // Title and time are cleared first because the row may be recycled. Otherwise a message
        // without ext JSON or data would show another message's values.
        holder.messageTitleText.setText("");
        holder.time.setText("");
        JsonObject eve = null;
        // If ext is malformed JSON, is not an object, or has no title key, this block jumps to the
        // catch, and the title stays empty for this row.
        try {
            if (!TextUtils.isEmpty(itemMessage.getExt())) {
                JsonElement je = new JsonParser().parse(itemMessage.getExt());
                if (je != null) {
                    eve = je.getAsJsonObject();
                }
            }
            if (eve != null) {
                // toString on the title element returns JSON text, so a string value arrives
                // quoted. For example "Order shipped" becomes \"Order shipped\" and, with every
                // double quote removed, Order shipped. A numeric title such as 5 comes through as
                // 5.
                String text = eve.get("title").toString().replaceAll("\"", "");
                holder.messageTitleText.setText(text);
            }
        } catch (Exception e) {

        }
        // These five views are hidden on every bind regardless of the message, so nothing in this
        // method ever shows them.
        holder.messageDateText.setVisibility(View.GONE);
        holder.messageShowText.setVisibility(View.GONE);
        holder.messageLineText.setVisibility(View.GONE);
        holder.messageImageView.setVisibility(View.GONE);
        holder.equalView.setVisibility(View.GONE);
        // When data is null the time stays blank from the reset above.
        if (itemMessage.getData() != null) {
            holder.time.setText(itemMessage.getData().getSendTime());
        }


        return convertView;

    }

    /**
     * Overrides URLSpan.onClick, so tapping the span calls the listener instead of opening param
     * as a URL. With a null listener the tap does nothing.
     */
    public static class BusinessTypeSpan extends URLSpan {

        private String param;
        private ItemContentClickListener listener;
        public BusinessTypeSpan(String param, ItemContentClickListener listener) {
            super(param);
            this.param = param;
            this.listener = listener;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null) {
                listener.onClick(widget);
            }
        }
    }


    /**
     * Adds no methods. Implementers only supply View.OnClickListener.onClick(View).
     */
    public static interface ItemContentClickListener extends View.OnClickListener {

    }

}
