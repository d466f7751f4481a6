package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;

import java.util.List;

import net.velrotia.chaim.model.Conversation;
import net.velrotia.chaim.model.CustomExtVO;
import net.velrotia.chaim.model.CustomMessage;
import net.velrotia.chaim.model.Message;
import net.velrotia.chaim.model.NomalConversation;
import net.velrotia.chaim.util.BusinessType;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.chaim.util.TimeUtil;
import net.velrotia.xmall.R;
import net.velrotia.xmall.XmallApplication;
import net.velrotia.xmall.util.BusinessTypeUtil;

public class ConversationListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Conversation> conversationList;
    private Context context;

    public ConversationListAdapter(Context context, int resource, List<Conversation> conversationList) {
        this.conversationList = conversationList;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    public void refreshData(List<Conversation> conversationList) {
        this.conversationList = conversationList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return conversationList.size();
    }

    @Override
    public Conversation getItem(int position) {
        return conversationList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_history, parent, false);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.unreadLabel = (TextView) convertView.findViewById(R.id.unread_msg_number);
            holder.message = (TextView) convertView.findViewById(R.id.message);
            holder.time = (TextView) convertView.findViewById(R.id.time);
            holder.avatar = (ImageView) convertView.findViewById(R.id.avatar);
            holder.list_item_layout = (RelativeLayout) convertView.findViewById(R.id.list_item_layout);
            convertView.setTag(holder);
        }
        holder.list_item_layout.setBackgroundResource(R.drawable.mm_listitem);
        Conversation conversation = conversationList.get(position);
        String nickName = conversation.getName();
        BusinessType businessType = BusinessTypeUtil.businessTypeMap.get(nickName);
        if (businessType != null) {
            holder.avatar.setImageResource(BusinessTypeUtil.businessAvatar.get(businessType));
            holder.name.setText(businessType.getTitle());
            if (!TextUtils.isEmpty(conversation.getTheLastMessage())) {
                holder.message.setText(conversation.getTheLastMessage());
            } else {
                holder.message.setText("无");
            }
            holder.time.setText(conversation.getSendTime());
        } else {
            if (!TextUtils.isEmpty(conversation.getAvatarHead()) && !TextUtils.isEmpty(conversation.getNickName())) {
                ImageLoader.getInstance().displayImage(conversation.getAvatarHead(), holder.avatar, XmallApplication.roundedOptions);
                holder.name.setText(conversation.getNickName());
            } else {
                String userInfo = (String) PreferenceUtils.getParam(context, nickName, "");
                if (!TextUtils.isEmpty(userInfo)) {
                    String username = userInfo.substring(0, userInfo.indexOf(","));
                    String url = userInfo.replace(username + ",", "");
                    ImageLoader.getInstance().displayImage(url, holder.avatar, XmallApplication.roundedOptions);
                    if (!TextUtils.isEmpty(username)) {
                        holder.name.setText(username);
                    } else {
                        holder.name.setText(conversation.getName());
                    }
                } else {
                    holder.name.setText(conversation.getName());
                }
            }

            if (!TextUtils.isEmpty(conversation.getLastMessageSummary())) {
                holder.message.setText(conversation.getLastMessageSummary());
            } else {
                if (conversation instanceof NomalConversation) {
                    Message lastMessage = ((NomalConversation) conversation).getLastMessage();
                    if (lastMessage instanceof CustomMessage) {
                        if (!TextUtils.isEmpty(((CustomMessage) lastMessage).getExt())) {

                            String customData = ((CustomMessage) lastMessage).getExt();
                            CustomExtVO ext = new Gson().fromJson(customData, CustomExtVO.class);
                            if (TextUtils.equals(ext.getCustMsgTag(), "product")) {
                                holder.message.setText("[商品]");
                            } else if (TextUtils.equals(ext.getCustMsgTag(), "tremble")) {
                                holder.message.setText("[戳一下]");
                            }
                        }
                    }
                }
            }
            holder.time.setText(TimeUtil.getTimeStr(conversation.getLastMessageTime()));
        }
        if (conversation.getUnreadNum() > 0) {
            holder.unreadLabel.setText(String.valueOf(conversation.getUnreadNum()));
            holder.unreadLabel.setVisibility(View.VISIBLE);
        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    String getStrng(Context context, int resId) {
        return context.getResources().getString(resId);
    }

    public static class ViewHolder {
        public TextView name;
        public TextView unreadLabel;
        public TextView message;
        public TextView time;
        public ImageView avatar;
        public View msgState;
        public RelativeLayout list_item_layout;
        public BusinessType businessType;
    }
}
