/*
 * Binds each chat Message to one row layout, reusing recycled rows through a ViewHolder kept as
 * the row's tag. A row shows an optional time header, then either the left (peer) or the right
 * (own) panel, with bubble text from contentText chosen by message kind. Own rows add a send-state
 * label and the message's description. The two avatar URLs are shared by every row, and their
 * setters redraw the list. Voice rows get a tap listener that plays the recording, and every other
 * row has its listener cleared so a reused row does not keep one.
 */
package net.velrotia.chaim.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.imsdk.TIMMessageStatus;

import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.chaim.model.FileMessage;
import net.velrotia.chaim.model.ImageMessage;
import net.velrotia.chaim.model.Message;
import net.velrotia.chaim.model.TextMessage;
import net.velrotia.chaim.model.VoiceMessage;
import net.velrotia.chaim.util.MediaUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * The messages of a chat: the peer's on the left, the user's own on the right with their send
 * state, the time above a message that comes more than five minutes after the one before, and a
 * message's notice (e.g. why it was refused) under it. Tapping a voice message plays it.
 */
public class MessageAdapter extends ArrayAdapter<Message> {

    /**
     * Layout inflated for every row; it must contain every id the holder looks up, because both
     * panels are filled in and toggled on each bind.
     */
    private final int resourceId;
    /**
     * Avatar URLs shared by all own rows and all peer rows; null or empty shows the default
     * drawable (see showAvatar).
     */
    private String selfFaceUrl;
    private String peerFaceUrl;

    public MessageAdapter(Context context, int resource, List<Message> objects) {
        super(context, resource, objects);
        this.resourceId = resource;
    }

    /**
     * notifyDataSetChanged rebinds the visible rows so they pick up the new avatar.
     */
    public void setSelfFaceUrl(String selfFaceUrl) {
        this.selfFaceUrl = selfFaceUrl;
        notifyDataSetChanged();
    }

    public void setPeerFaceUrl(String peerFaceUrl) {
        this.peerFaceUrl = peerFaceUrl;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Views are looked up only for a newly inflated row; a recycled row gets its cached holder
        // back from the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(resourceId, parent, false);
            holder = new ViewHolder();
            holder.systemMessage = (TextView) convertView.findViewById(R.id.systemMessage);
            holder.leftPanel = (LinearLayout) convertView.findViewById(R.id.leftPanel);
            holder.leftAvatar = (ImageView) convertView.findViewById(R.id.leftAvatar);
            holder.leftMessage = (TextView) convertView.findViewById(R.id.leftMessage);
            holder.rightPanel = (LinearLayout) convertView.findViewById(R.id.rightPanel);
            holder.rightAvatar = (ImageView) convertView.findViewById(R.id.rightAvatar);
            holder.rightMessage = (TextView) convertView.findViewById(R.id.rightMessage);
            holder.sendStatus = (TextView) convertView.findViewById(R.id.sendStatus);
            holder.rightDesc = (TextView) convertView.findViewById(R.id.rightDesc);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final Message message = getItem(position);
        // hasTime is decided earlier by Message.setHasTime; the adapter only reads it.
        if (message.hasTime()) {
            holder.systemMessage.setVisibility(View.VISIBLE);
            // timestamp() is in seconds and Date needs milliseconds, so 90 s becomes 90000 ms; the
            // pattern gives month-day and 24-hour time.
            holder.systemMessage.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                    .format(new Date(message.getMessage().timestamp() * 1000)));
        } else {
            holder.systemMessage.setVisibility(View.GONE);
        }

        String text = contentText(message);
        // A message whose getConversation() is null is drawn on the right as the user's own, as is
        // any message the SDK marks as self.
        boolean self = message.isSelf() || message.getMessage().getConversation() == null;
        // Both panels are set on every bind because a recycled row may have shown the other side.
        holder.leftPanel.setVisibility(self ? View.GONE : View.VISIBLE);
        holder.rightPanel.setVisibility(self ? View.VISIBLE : View.GONE);
        if (self) {
            holder.rightMessage.setText(text);
            showAvatar(selfFaceUrl, holder.rightAvatar);
            TIMMessageStatus status = message.getMessage().status();
            // Failed and sending states each show their label; any other status hides it.
            if (status == TIMMessageStatus.SendFail) {
                holder.sendStatus.setVisibility(View.VISIBLE);
                holder.sendStatus.setText("发送失败");
            } else if (status == TIMMessageStatus.Sending) {
                holder.sendStatus.setVisibility(View.VISIBLE);
                holder.sendStatus.setText("发送中");
            } else {
                holder.sendStatus.setVisibility(View.GONE);
            }
            // For a custom message getSummary returns desc, which may already be the bubble text,
            // so its description is not repeated under it.
            if (!TextUtils.isEmpty(message.getDesc()) && !(message instanceof CustomMessage)) {
                holder.rightDesc.setVisibility(View.VISIBLE);
                holder.rightDesc.setText(message.getDesc());
            } else {
                holder.rightDesc.setVisibility(View.GONE);
            }
        } else {
            holder.leftMessage.setText(text);
            showAvatar(peerFaceUrl, holder.leftAvatar);
            // Reset so a recycled row that last showed an own message does not keep its
            // description.
            holder.rightDesc.setVisibility(View.GONE);
        }

        // Stays null for non-voice rows; passing null below removes a listener left on a recycled
        // row.
        View.OnClickListener playListener = null;
        if (message instanceof VoiceMessage) {
            playListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MediaUtil.getInstance().play(((VoiceMessage) message).getPath());
                }
            };
        }
        holder.leftMessage.setOnClickListener(playListener);
        holder.rightMessage.setOnClickListener(playListener);
        // setOnClickListener(null) leaves a view clickable, so clickability is set explicitly to
        // match whether a listener exists.
        holder.leftMessage.setClickable(playListener != null);
        holder.rightMessage.setClickable(playListener != null);
        return convertView;
    }

    /** What the bubble of a message says. */
    private String contentText(Message message) {
        if (message instanceof TextMessage) {
            return ((TextMessage) message).getText();
        }
        if (message instanceof VoiceMessage) {
            // A 12-second recording gives the voice label followed by 12 and a double quote, which
            // marks seconds.
            return "[语音] " + ((VoiceMessage) message).getDuration() + "\"";
        }
        if (message instanceof FileMessage) {
            return "[文件] " + ((FileMessage) message).getFileName();
        }
        if (message instanceof ImageMessage) {
            return message.getSummary();
        }
        if (message instanceof CustomMessage) {
            CustomMessage custom = (CustomMessage) message;
            // A null, empty, non-JSON or non-object ext yields a null tag, which falls through to
            // the summary.
            String tag = extTag(custom.getExt());
            if ("tremble".equals(tag)) {
                return "[戳一下]";
            }
            if ("product".equals(tag)) {
                // If the product data cannot be read the name is "", and the bubble shows only the
                // product label.
                return "[商品] " + productName(custom.getData());
            }
            return custom.getSummary();
        }
        return message.getSummary();
    }

    /**
     * Returns custMsgTag as a string, or null when it is absent or anything fails, including a
     * non-string value.
     */
    private static String extTag(String ext) {
        try {
            JsonObject obj = new JsonParser().parse(ext).getAsJsonObject();
            return obj.has("custMsgTag") ? obj.get("custMsgTag").getAsString() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same parsing as extTag, but it yields "" instead of null so the result can be joined into
     * text.
     */
    private static String productName(String data) {
        try {
            JsonObject obj = new JsonParser().parse(data).getAsJsonObject();
            return obj.has("name") ? obj.get("name").getAsString() : "";
        } catch (Exception e) {
            return "";
        }
    }

    private static void showAvatar(String url, ImageView view) {
        // Loads only when there is a URL and the loader is initialized; otherwise both sides show
        // the same default head image.
        if (!TextUtils.isEmpty(url) && ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().displayImage(url, view, XmallApplication.roundedOptions);
        } else {
            view.setImageResource(R.drawable.img_header_oneself);
        }
    }

    /**
     * Views of one row, found once at inflation and reused on every later bind of that row.
     */
    static class ViewHolder {
        TextView systemMessage;
        LinearLayout leftPanel;
        ImageView leftAvatar;
        TextView leftMessage;
        LinearLayout rightPanel;
        ImageView rightAvatar;
        TextView rightMessage;
        TextView sendStatus;
        TextView rightDesc;
    }
}
