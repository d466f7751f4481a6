package net.velrotia.xmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public class ChatMainAdapter extends RecyclerView.Adapter<ChatMainAdapter.ViewHolder> {
    private LayoutInflater mInflater;
    private static Context context;
    private List<Conversation> mDataList;

    public ChatMainAdapter(Context context, List<Conversation> mDataList) {
        mInflater = LayoutInflater.from(context);
        this.mDataList = mDataList;
        ChatMainAdapter.context = context;
    }

    public LayoutInflater getInflater() {
        return mInflater;
    }

    public void notifyDataSetChanged(List<Conversation> mDataList) {
        this.mDataList = mDataList;
        super.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        return new ViewHolder(getInflater().inflate(R.layout.item_chat_im_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        holder.setData(mDataList.get(position));
    }

    public void refreshData(List<Conversation> conversationList){
        this.mDataList = conversationList;
        notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView unreadLabel;
        public TextView message;
        public TextView time;
        public ImageView avatar;
        public View msgState;
        public RelativeLayout list_item_layout;
        public BusinessType businessType;

        public ViewHolder(View v) {
            super(v);
            this.name = (TextView) v.findViewById(R.id.name);
            this.unreadLabel = (TextView) v.findViewById(R.id.unread_msg_number);
            this.message = (TextView) v.findViewById(R.id.message);
            this.time = (TextView) v.findViewById(R.id.time);
            this.avatar = (ImageView) v.findViewById(R.id.avatar);
            this.list_item_layout = (RelativeLayout) v.findViewById(R.id.list_item_layout);
        }

        public void setData(Conversation conversation) {

            String nickName = conversation.getName();
            BusinessType businessType = BusinessTypeUtil.businessTypeMap.get(nickName);

            if (!TextUtils.isEmpty(conversation.getAvatarHead()) && !TextUtils.isEmpty(conversation.getNickName())) {
                ImageLoader.getInstance().displayImage(conversation.getAvatarHead(), avatar, XmallApplication.roundedOptions);
                name.setText(conversation.getNickName());
            } else {
                String userInfo = (String) PreferenceUtils.getParam(context, nickName, "");
                if (!TextUtils.isEmpty(userInfo)) {
                    String username = userInfo.substring(0, userInfo.indexOf(","));
                    String url = userInfo.replace(username + ",", "");
                    ImageLoader.getInstance().displayImage(url, avatar, XmallApplication.roundedOptions);
                    if (!TextUtils.isEmpty(username)) {
                        name.setText(username);
                    } else {
                        name.setText(conversation.getName());
                    }
                } else {
                    name.setText(conversation.getName());
                }
            }

            if (!TextUtils.isEmpty(conversation.getLastMessageSummary())) {
                message.setText(conversation.getLastMessageSummary());
            } else {
                if (conversation instanceof NomalConversation) {
                    Message lastMessage = ((NomalConversation) conversation).getLastMessage();
                    if (lastMessage instanceof CustomMessage) {
                        if (!TextUtils.isEmpty(((CustomMessage) lastMessage).getExt())) {
                            String customData = ((CustomMessage) lastMessage).getExt();
                            CustomExtVO ext = new Gson().fromJson(customData, CustomExtVO.class);
                            if (TextUtils.equals(ext.getCustMsgTag(), "product")) {
                                message.setText("[商品]");
                            } else if (TextUtils.equals(ext.getCustMsgTag(), "tremble")) {
                                message.setText("[戳一下]");
                            }
                        }
                    }
                }
            }

            if (conversation.getUnreadNum() > 0) {
                unreadLabel.setText(String.valueOf(conversation.getUnreadNum()));
                unreadLabel.setVisibility(View.VISIBLE);
            } else {
                unreadLabel.setVisibility(View.INVISIBLE);
            }

            time.setText(TimeUtil.getTimeStr(conversation.getLastMessageTime()));
        }
    }

}
