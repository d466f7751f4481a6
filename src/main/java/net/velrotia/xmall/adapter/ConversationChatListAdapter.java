package net.velrotia.xmall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.List;

import net.velrotia.chaim.MyChatActivity;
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
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.MessageReadEvent;
import net.velrotia.xmall.util.BusinessTypeUtil;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.view.swipemenulib.SwipeMenuLayout;

public class ConversationChatListAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<Conversation> conversationList;
    private Context context;
    private View.OnClickListener onClickListener;
    public ConversationChatListAdapter(Context context, int resource, List<Conversation> conversationList,
                                       View.OnClickListener listener) {
        this.conversationList = conversationList;
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.onClickListener = listener;
    }

    public List<Conversation> getDatas(){
        return this.conversationList;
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

    public void deleteItem(int position) {
        conversationList.remove(position);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_chat_im_history, parent, false);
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
            holder.btnDelete = (Button) convertView.findViewById(R.id.btnDelete);
            holder.rootView = (SwipeMenuLayout) convertView.findViewById(R.id.rootView);

            holder.iv_user_status = (ImageView) convertView.findViewById(R.id.iv_user_status);

            convertView.setTag(holder);
        }

        // a recycled row may still have its swipe menu open
        holder.rootView.closeMenu();

        Conversation conversation = conversationList.get(position);
        String nickName = conversation.getName();

        if (!TextUtils.isEmpty(conversation.getUserStatus())){
            holder.iv_user_status.setVisibility(View.VISIBLE);//有状态, 需要显示状态图标
            if (TextUtils.equals("Offline",conversation.getUserStatus())){
                holder.iv_user_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_dian_lx));
            }else {
                holder.iv_user_status.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_dian_zx));
            }
        }else {
            holder.iv_user_status.setVisibility(View.GONE);//没有状态, 不需要显示状态图标
        }

        BusinessType businessType = BusinessTypeUtil.businessTypeMap.get(nickName);
        if (businessType != null) {
            holder.avatar.setImageResource(BusinessTypeUtil.businessAvatar.get(businessType));
            holder.name.setText(businessType.getTitle());

            holder.message.setText(conversation.getLastMessageSummary());
            if (conversation instanceof NomalConversation) {
                Message lastMessage = ((NomalConversation) conversation).getLastMessage();
                if (lastMessage instanceof CustomMessage) {
                    holder.message.setText(((CustomMessage) lastMessage).getDesc().replaceAll("\"", ""));
                }
            }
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

                        try {
                            String str = ((CustomMessage) lastMessage).getExt();
                            if (!((CustomMessage) lastMessage).getExt().startsWith("{") && !((CustomMessage) lastMessage).getExt().endsWith("}")) {
                                str = "{" + str + "}";
                            }
                            CustomExtVO ext = new Gson().fromJson(str , new TypeToken<CustomExtVO>() {}.getType());
                            if (TextUtils.equals(ext.getCustMsgTag(), "product")) {
                                holder.message.setText("[商品]");
                            } else if (TextUtils.equals(ext.getCustMsgTag(), "tremble")) {
                                holder.message.setText("[戳一下]");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        }
        if (conversation.getUnreadNum() > 0) {
            holder.unreadLabel.setText(String.valueOf(conversation.getUnreadNum()));
            holder.unreadLabel.setVisibility(View.VISIBLE);
        } else {
            holder.unreadLabel.setVisibility(View.INVISIBLE);
        }

        holder.time.setText(TimeUtil.getTimeStr(conversation.getLastMessageTime()));

        holder.btnDelete.setTag(position);
        holder.btnDelete.setOnClickListener(onClickListener);

        holder.list_item_layout.setTag(holder);
        holder.list_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (FastClickUtil.isFastClick()){
                    ViewHolder holder = (ViewHolder) v.getTag();
                    if (holder.unreadLabel.getVisibility() == View.VISIBLE) {
                        holder.unreadLabel.setText("0");
                        holder.unreadLabel.setVisibility(View.INVISIBLE);
                    }

                    Conversation conversation = getItem(position);
                    String name = conversation.getName();

                    MyChatActivity.startChat(context,name);
                    ((NomalConversation)conversation).readAllMessage();

                    BusProvider.getBus().post(new MessageReadEvent());
                }
            }
        });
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
        private Button btnDelete;
        private SwipeMenuLayout rootView;
        public ImageView iv_user_status;
    }

}
