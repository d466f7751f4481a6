/*
 * Shows the IM conversations whose names are registered business (system notification) senders,
 * and fills in each one's latest message text and send time from an HTTP endpoint. Conversations
 * are read from the IM SDK, filtered twice (loadConversationsWithRecentChatIm, then
 * setNotificationList) and stored in conversationList. That list is handed to the adapter, and
 * assembleData and initData then write the fetched last messages back into it. As an observer of
 * MessageEvent, the activity passes each new message from a business sender to refreshChat, which
 * replaces that entry, re-sorts the list and reloads the entry's last message and profile.
 * onCreate registers with the bus and both event singletons, and onDestroy removes those
 * registrations again.
 */
package net.velrotia.xmall.ui.message;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meizu.cloud.pushsdk.PushManager;
import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

import net.velrotia.chaim.MyChatActivity;
import net.velrotia.chaim.event.MessageEvent;
import net.velrotia.chaim.event.RefreshEvent;
import net.velrotia.chaim.model.Conversation;
import net.velrotia.chaim.model.MessageFactory;
import net.velrotia.chaim.model.NomalConversation;
import net.velrotia.chaim.util.BusinessTransType;
import net.velrotia.chaim.util.BusinessType;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.chaim.viewfeatures.ConversationView;
import net.velrotia.chaim.viewfeatures.MessageView;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.ConversationListAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.ui.BaseActivity;
import net.velrotia.xmall.util.BusinessTypeUtil;
import net.velrotia.xmall.util.FastClickUtil;
import net.velrotia.xmall.util.PushUtil;
import net.velrotia.xmall.vo.MessageGetLastVO;

/**
 * Receives updates from the IM event singletons and acts as the conversation and message view. The
 * conversationList field is the one list that the adapter, refreshChat, checkIsIm and the HTTP
 * callback all read and change.
 */
public class MessageActivity extends BaseActivity implements Observer, ConversationView, MessageView {
    private static final String TAG = MessageActivity.class.getSimpleName();
    private int HX_STATUS = 100;
    private String HX_STATUS_MSG;
    private RadioButton btnMessage;
    private RadioButton btnNotification;
    private ListView listView;
    private ConversationListAdapter adapter;
    /**
     * After each rebuild this holds only conversations whose name is a key of
     * BusinessTypeUtil.businessTypeMap. refreshData and login success replace it with a new list,
     * while refreshChat, updateMessage and checkIsIm change it in place.
     */
    private List<Conversation> conversationList = new ArrayList<>();
    private ImageView tipImage;
    private DestoryReceiver destoryReceiver;
    public RelativeLayout errorItem;
    public TextView errorText;
    public AlertDialog conflictDialog = null;
    public RelativeLayout nullMsgItem;
    /**
     * Starts true, matching the notification tab. In the shown code only clickListener writes it.
     */
    private boolean isOnSystemMessage = true;
    private ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.i("进入消息界面--------------");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        // The matching unregister in onDestroy must stay paired with this, or the bus keeps a
        // reference to a destroyed activity.
        BusProvider.getBus().register(this);

        //取消推送弹窗
        if(PushUtil.getInstance()!=null){
            PushUtil.getInstance().cancelNotificaton();
        }
        // Notifications from the app's own helper, Xiaomi push and Meizu push are all cleared once
        // the user is looking at the messages.
        MiPushClient.clearNotification(this);
        //清除魅族推送通知
        PushManager.clearNotification(this);

        backBtn = (ImageButton) findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnMessage = (RadioButton) findViewById(R.id.btn_message);
        btnNotification = (RadioButton) findViewById(R.id.btn_notification);
        //异常显示
        errorItem = (RelativeLayout) findViewById(R.id.rl_error_item);
        errorText = (TextView) findViewById(R.id.tv_connect_errormsg);
        //暂无数据显示
        nullMsgItem = (RelativeLayout) findViewById(R.id.rl_nullmsg_item);
        tipImage = (ImageView) findViewById(R.id.tipImage);

        listView = (ListView) findViewById(R.id.frag_message_list);
        // The adapter starts on the current list object. Later lists reach it only through
        // refreshData.
        adapter = new ConversationListAdapter(this, 0, conversationList);
        listView.setAdapter(adapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap is handled only when isFastClick returns true; otherwise it does
                // nothing.
                if (FastClickUtil.isFastClick()) {
                    // The holder comes from the row's tag, set by the adapter. Resetting the badge
                    // to "0" and hiding it gives immediate feedback before the next screen opens.
                    ConversationListAdapter.ViewHolder holder = (ConversationListAdapter.ViewHolder) view.getTag();

                    if (holder.unreadLabel.getVisibility() == View.VISIBLE) {
                        holder.unreadLabel.setText("0");
                        holder.unreadLabel.setVisibility(View.INVISIBLE);
                    }

                    String identifier = adapter.getItem(position).getName();

                    // A name found in businessTypeMap opens SystemMessageActivity with that name
                    // as the "userId" extra; any other name opens a one-to-one chat.
                    BusinessType type = BusinessTypeUtil.businessTypeMap.get(identifier);
                    if (type != null) {
                        Intent intent = new Intent(MessageActivity.this, SystemMessageActivity.class);
                        intent.putExtra("userId", identifier);
                        startActivity(intent);
                    } else {
                        MyChatActivity.startChat(MessageActivity.this, identifier);
                    }
                }
            }
        });

        // Both observers must be added before messages arrive, or update() never sees them.
        // onDestroy deletes them.
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);

        // The login runs only when the IM SDK reports no logged-in user. Credentials come
        // from preferences and default to empty strings.
        if (TextUtils.isEmpty(TIMManager.getInstance().getLoginUser())) {
            String hornBizUsername = (String) PreferenceUtils.getParam(MessageActivity.this, "hornBizUsername", "");
            String tecentSign = (String) PreferenceUtils.getParam(MessageActivity.this, "tecentSign", "");
            TIMManager.getInstance().login(hornBizUsername, tecentSign, new TIMCallBack() {// 登录IM后台
                @Override
                public void onError(int i, String s) {
                    Logger.i("loginonError failed. code: " + i + " errmsg: " + s);
                }

                @Override
                public void onSuccess() {
                    PushUtil.getInstance();
                    MessageEvent.getInstance();
                    Logger.i("loginonSuccess succ");
                    //这里要做的为系统消息卡片
                    conversationList = setNotificationList(loadConversationsWithRecentChatIm());

                    //设置按钮事件
                    btnMessage.setOnClickListener(clickListener);
                    // When a login is needed, the tab buttons get this listener only after it succeeds,
                    // so before that tapping them does not run clickListener.
                    btnNotification.setOnClickListener(clickListener);
                }
            });
        } else {
            btnMessage.setOnClickListener(clickListener);
            btnNotification.setOnClickListener(clickListener);
        }
        // Runs at once in onCreate, without waiting for the login callback above.
        refreshData();

    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /* 重新刷新数据 */
    public void refreshData() {
        //这里要做的为系统消息卡片
        conversationList = setNotificationList(loadConversationsWithRecentChatIm());
        // The adapter gets the rebuilt list before any network call, so the rows show up even if
        // the last-message request fails.
        adapter.refreshData(conversationList);
        // Skipping an empty list keeps assembleData from sending a request with an empty groups
        // value.
        if (conversationList.size() != 0) {
            assembleData(conversationList);
        }
    }

    /**
     * Checks the radio buttons by hand so that exactly one is checked. The notification tab shows
     * the conversation list and the message tab hides it (GONE).
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.btn_notification) {
                isOnSystemMessage = true;
                btnNotification.setChecked(true);
                btnMessage.setChecked(false);
                listView.setVisibility(View.VISIBLE);
            } else if (v.getId() == R.id.btn_message) {
                isOnSystemMessage = false;
                btnNotification.setChecked(false);
                btnMessage.setChecked(true);
                listView.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Keeps the input order and drops every conversation with no businessTypeMap entry. For
     * example, names [a, b, c] where only b is mapped give [b].
     */
    private List<Conversation> setNotificationList(List<Conversation> conversations) {
        List<Conversation> listConversation = new ArrayList<Conversation>();
        for (Conversation conversation : conversations) {
            String identify = conversation.getName();
            BusinessType type = BusinessTypeUtil.businessTypeMap.get(identify);
            if (type != null) {
                listConversation.add(conversation);
            }
        }
        Logger.i("获取所有的消息-过滤系统消息" + listConversation.size());
        return listConversation;
    }

    /* 加载会话列表 */
    private List<Conversation> loadConversationsWithRecentChatIm() {
        Logger.i("获取所有的消息");
        //获取所有会话数据
        List<Conversation> conversationsList = new LinkedList<>();
        // This local list shadows the field of the same name and is the SDK's current set of
        // conversations.
        List<TIMConversation> conversationList = TIMManagerExt.getInstance().getConversationList();

        List<TIMConversation> listTIMConvers = new ArrayList<>();
        for (TIMConversation conversation : conversationList) {
            // System-type conversations are dropped, and so is any peer with a transfer mapping. A
            // missing (null) mapping and an empty one both pass, because TextUtils.isEmpty treats
            // them the same.
            if (conversation.getType() != TIMConversationType.System && TextUtils.isEmpty(BusinessTransType.businessTransMap.get(conversation.getPeer()))) {
                listTIMConvers.add(conversation);
            }
        }
        for (TIMConversation item : listTIMConvers) {
            Conversation conversation = new NomalConversation(item);
            conversationsList.add(conversation);
        }
        Logger.i("获取所有的消息" + conversationsList.size());
        return conversationsList;
    }

    /* 观察者接收消息 */
    @Override
    public void update(Observable o, Object arg) {
        //消息刷新
        if (o instanceof net.velrotia.chaim.event.MessageEvent) {
            // A null argument also passes this check and casts without error. The next check then
            // ignores it, so only a non-null message from a business sender reaches refreshChat.
            // RefreshEvent updates are received but change nothing.
            if (arg instanceof TIMMessage || arg == null) {
                TIMMessage timMessage = (TIMMessage) arg;
                if (timMessage != null && BusinessTypeUtil.businessTypeMap.get(timMessage.getSender()) != null) {
                    refreshChat(timMessage.getSender());
                }
            }
        } else if (o instanceof RefreshEvent) {
        }

    }

    /* 刷新个人聊天 */
    public void refreshChat(String sender) {
        //拿到聊天列表
        List<TIMConversation> conversationList = TIMManagerExt.getInstance().getConversationList();
        //遍历聊天列表
        for (int i = 0; i < conversationList.size(); i++) {
            //获取一个聊天对象
            TIMConversation conv = conversationList.get(i);
            // The sender string must equal the peer exactly. Each matching SDK conversation
            // replaces the stored entries for that sender.
            if (conv.getPeer().equals(sender)) {
                //会话列表里删除该会话
                for (int x = this.conversationList.size() - 1; x >= 0; x--) {
                    if (this.conversationList.get(x).getName().equals(sender)) {
                        this.conversationList.remove(x);
                    }
                }
                //把这个会话加入
                Conversation mConversation = new NomalConversation(conv);
                // After the add, refresh re-sorts the whole list. assembleData then gets a
                // one-item list, so the request asks only for this sender's latest message.
                this.conversationList.add(mConversation);
                refresh();
                List<Conversation> list = new ArrayList<>();
                list.add(mConversation);
                assembleData(list);
            }
        }
        List<String> list = new ArrayList<>();
        list.add(sender);
        // Runs even when no SDK conversation matched. On success each profile is cached in
        // preferences under its identifier as "nickname,faceUrl", for example "Ann,u1", and the
        // entries whose getIdentify equals that identifier are updated.
        TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {//从服务器获取最新的用户信息
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                for (TIMUserProfile timUserProfile : timUserProfiles) {
                    for (int x = 0; x < MessageActivity.this.conversationList.size(); x++) {
                        if (TextUtils.equals(timUserProfile.getIdentifier(), MessageActivity.this.conversationList.get((x)).getIdentify())) {
                            PreferenceUtils.setParam(MessageActivity.this, timUserProfile.getIdentifier(), timUserProfile.getNickName() + "," + timUserProfile.getFaceUrl());
                            MessageActivity.this.conversationList.get(x).setNickName(timUserProfile.getNickName());
                            MessageActivity.this.conversationList.get(x).setAvatarHead(timUserProfile.getFaceUrl());
                            // The adapter is notified once for each matching entry, right after
                            // its nickname and avatar are set.
                            adapter.notifyDataSetChanged();

                        }
                    }

                }
            }
        });

    }


    /**
     * Finishes the activity on any broadcast it receives, whatever the intent holds.
     */
    private class DestoryReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Mirrors the registrations made in onCreate, so the singletons stop calling back into
        // this activity.
        BusProvider.getBus().unregister(this);
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
        //取消推送弹窗
        if(PushUtil.getInstance()!=null){
            PushUtil.getInstance().cancelNotificaton();
        }
        super.onDestroy();

    }

    @Override
    public void initView(List<TIMConversation> conversationList) {

    }

    @Override
    public void updateMessage(TIMMessage message) {
        if (message != null) {
            // The new wrapper is only a probe for equals. If an equal entry exists, that stored
            // object is reused and gets the new last message.
            NomalConversation mConversation = new NomalConversation(message.getConversation());
            Iterator<Conversation> iterator = this.conversationList.iterator();
            while (iterator.hasNext()) {
                Conversation item = iterator.next();
                if (mConversation.equals(item)) {
                    mConversation = (NomalConversation) item;
                    // The matched entry is taken out here and put back only if checkIsIm accepts
                    // it. break stops at the first match.
                    iterator.remove();
                    break;
                }
            }
            mConversation.setLastMessage(MessageFactory.getMessage(message));
            checkIsIm(mConversation);
        } else {
            // A null message only redraws the current rows.
            adapter.notifyDataSetChanged();
        }
    }

    public void checkIsIm(NomalConversation mConversation) {
        // A conversation with a non-empty transfer mapping is neither added nor refreshed here, so
        // an entry removed in updateMessage stays out of the list.
        String peer = BusinessTransType.businessTransMap.get(mConversation.getName());
        if (TextUtils.isEmpty(peer)) {
            String identify = mConversation.getName();
            BusinessType type = BusinessTypeUtil.businessTypeMap.get(identify);
            // Only business-type conversations are appended. refresh runs for both kinds, and its
            // sort moves the new entry into position.
            if (type != null) {
                conversationList.add(mConversation);
            }
            refresh();
        }
    }

    @Override
    public void updateFriendshipMessage() {

    }

    @Override
    public void removeConversation(String identifier) {

    }

    @Override
    public void refresh() {
        // Uses the natural ordering of Conversation, which Collections.sort requires to be
        // Comparable.
        Collections.sort(conversationList);
        adapter.refreshData(conversationList);
    }

    /* 拼接会话名并请求最新消息 */
    private void assembleData(List<Conversation> conversationList) {
        // Joins the names with commas and no trailing comma. For example, [a, b, c] gives "a,b,c",
        // and a single item gives just its name.
        String groups = "";
        for (int i = 0; i < conversationList.size(); i++) {
            if (i != conversationList.size() - 1) {
                groups += conversationList.get(i).getName() + ",";
            } else {
                groups += conversationList.get(i).getName();
            }
        }
        initData(groups);
    }

    private void initData(String groups) {
        // %1$s is replaced by the joined names, which the request sends as the groups query value.
        String url = String.format("https://www.shop.example/api/admin/im/message/garage/group/latest.jhtml?groups=%1$s", groups);
        RestRequest.Builder<MessageGetLastVO> builder = new RestRequest.Builder<>();
        RestRequest<MessageGetLastVO> restRequest = builder.url(url)
                .method(1)
                .clazz(MessageGetLastVO.class)
                .flag(TAG)
                .setContext(this)
                .build();
        restRequest.request(new RestCallback<MessageGetLastVO>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(MessageGetLastVO result) {
                // The response is used only when the success flag is set and the data map is
                // non-null and non-empty. A failure leaves the rows unchanged.
                if (result.isSuccess() && result.getData() != null && result.getData().size() != 0) {
                    // This loop runs over the conversationList field, not the list passed to
                    // assembleData. Any stored entry whose name is a key in the response gets that
                    // message and send time; for example, key "b" updates the entry named b.
                    for (int i = 0; i < conversationList.size(); i++) {
                        if (result.getData().get(conversationList.get(i).getName()) != null) {
                            conversationList.get(i).setTheLastMessage(result.getData().get(conversationList.get(i).getName()).getMsg());
                            conversationList.get(i).setSendTime(result.getData().get(conversationList.get(i).getName()).getSendTime());
                        }
                    }
                    // The list is not re-sorted after the new send times are set. The adapter
                    // simply redraws it in its current order.
                    adapter.refreshData(conversationList);
                }
            }

            @Override
            public void onFailure(Exception ex) {

            }

            @Override
            public void onFinish(Object... params) {

            }
        });

    }
}
