/*
 * Shows the user's IM conversations, filtered, enriched and kept current as messages arrive.
 * Conversations come from the IM SDK's conversation list, minus system conversations and peers
 * that appear in the business maps. After each reload the list goes to the adapter, and two async
 * requests fill it in: one fetches user profiles to set nickname and avatar, the other asks the
 * server for each user's online state. The field conversationList and the adapter are shared by
 * the reload paths, the search watcher, updateMessage and the delete click handler, and callbacks
 * mutate whatever list that field holds when they return.
 */
package net.velrotia.xmall.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMFriendshipManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMUserProfile;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMManagerExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import net.velrotia.chaim.constant.ApiConstants;
import net.velrotia.chaim.model.Conversation;
import net.velrotia.chaim.model.MessageFactory;
import net.velrotia.chaim.model.NomalConversation;
import net.velrotia.chaim.util.BusinessTransType;
import net.velrotia.chaim.util.BusinessType;
import net.velrotia.chaim.util.PreferenceUtils;
import net.velrotia.chaim.vo.ChatUserStatusVO;
import net.velrotia.http.RestCallback;
import net.velrotia.http.RestRequest;
import net.velrotia.http.logger.Logger;
import net.velrotia.xmall.R;
import net.velrotia.xmall.adapter.ConversationChatListAdapter;
import net.velrotia.xmall.bus.BusProvider;
import net.velrotia.xmall.bus.event.ChatConversationDeletedEvent;
import net.velrotia.xmall.ui.supplier.SupplierCatalogActivity;
import net.velrotia.xmall.util.BarHeightUtil;
import net.velrotia.xmall.util.BusinessTypeUtil;
import net.velrotia.xmall.util.PushUtil;
import net.velrotia.xmall.util.UserAuthUtil;

/**
 * 消息界面
 */
public class ChatFragment extends Fragment {

    /**
     * Bundle keys under which newInstance stores its two strings and onCreate reads them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * Also passed as the flag of the user-status request.
     */
    private static final String TAG = ChatFragment.class.getSimpleName();
    /**
     * Replaced by an ArrayList in initUI and reassigned on every reload; the profile callbacks,
     * updateMessage and checkIsIm all work on the list this field holds at the time they run.
     */
    private List<Conversation> conversationList = new LinkedList<>();

    @Bind(R.id.titleText)
    TextView titleText;
    @Bind(R.id.toolbar)
    RelativeLayout toolbar;
    @Bind(R.id.v_status_bar)
    View vStatusBar;
    @Bind(R.id.ll_message)
    ListView listView;
    @Bind(R.id.et_search)
    EditText etSearch;
    @Bind(R.id.iv_supplier_menu)
    ImageView ivSupplierMenu;
    private ConversationChatListAdapter adapter;

    private boolean isOnSystemMessage = true;

    private String mParam1;
    private String mParam2;
    /**
     * Snapshot the search filter runs against; it is retaken whenever an edit begins at the first
     * character.
     */
    private List<Conversation> conversationTran;

    public static ChatFragment newInstance(String param1, String param2) {
        ChatFragment fragment = new ChatFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    public ChatFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Views must be bound before initUI, because initUI reads vStatusBar, listView, etSearch
        // and ivSupplierMenu right away.
        View view = inflater.inflate(R.layout.fragment_chat2, container, false);
        ButterKnife.bind(this, view);
        initUI();
        return view;
    }

    private void initUI() {
        //适应状态条，不自定义statusbar
        vStatusBar.getLayoutParams().height = BarHeightUtil.getStatusBarHeight(getActivity());

        conversationList = new ArrayList<>();

        // The adapter shares this list until the first refreshData, and it gets onClickListener,
        // which deletes the clicked conversation.
        adapter = new ConversationChatListAdapter(getActivity(), 1, conversationList, onClickListener);

        listView.setAdapter(adapter);

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A non-empty query filters locally, while clearing the box reloads everything
                // through refreshLogin, including the status request.
                if (!TextUtils.isEmpty(s)) {
                    // An edit at index 0 retakes the snapshot from what the adapter currently
                    // shows. Typing "ab" into an empty box snapshots the full list on "a" (start
                    // 0); then "b" (start 1) filters that same snapshot by "ab".
                    if (start == 0) {
                        //记住没有搜索前的数据
                        conversationTran = adapter.getDatas();
                    }
                    // With no snapshot or an empty one, the adapter is left as it is.
                    if (conversationTran == null || conversationTran.size() == 0) {
                        return;
                    }
                    List<Conversation> conversationList = new ArrayList<>();
                    for (int i = 0; i < conversationTran.size(); i++) {
                        // Case-sensitive substring match on the nickname: a query "nn" keeps a
                        // nickname "Anna" but "AN" does not.
                        if (conversationTran.get(i).getNickName().contains(s)) {
                            conversationList.add(conversationTran.get(i));
                        }
                    }
                    adapter.refreshData(conversationList);
                } else {
                    refreshLogin();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        ivSupplierMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), SupplierCatalogActivity.class);
                startActivity(intent);
            }
        });
        // Menu visibility follows a flag from UserAuthUtil and is read again each time the
        // fragment is shown.
        if (UserAuthUtil.getBlockSupplierMenu()) {
            ivSupplierMenu.setVisibility(View.GONE);
        } else {
            ivSupplierMenu.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Chat notifications are cancelled on both hide and show. Show/hide does not re-run
        // onResume, so the list and the menu flag are refreshed here when the fragment becomes
        // visible.
        PushUtil.getInstance().cancelNotificatonChat();
        if (!hidden) {
            refreshLogin();
            if (UserAuthUtil.getBlockSupplierMenu()) {
                ivSupplierMenu.setVisibility(View.GONE);
            } else {
                ivSupplierMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Returns, right away, the conversations whose name has no BusinessType entry, then requests
     * those users' profiles. When the profiles arrive, the callback matches each profile's
     * identifier against entries in the field conversationList, updates their nickname and avatar,
     * and redraws. Errors are ignored, so entries simply keep their old names. An empty input
     * yields an empty list.
     */
    private List<Conversation> setMessageList(List<Conversation> conversationList1) {
        List<Conversation> list = new ArrayList<>();
        final List<String> listStr = new ArrayList<>();
        for (Conversation conversation : conversationList1) {
            String businessType = conversation.getName();
            BusinessType type = BusinessTypeUtil.businessTypeMap.get(businessType);
            if (type == null) {
                list.add(conversation);
                listStr.add(businessType);
            }
        }
        TIMFriendshipManager.getInstance().getUsersProfile(listStr, true, new TIMValueCallBack<List<TIMUserProfile>>() {
            @Override
            public void onError(int i, String s) {
            }

            @Override
            public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                for (TIMUserProfile timUserProfile : timUserProfiles) {
                    for (int i = 0; i < conversationList.size(); i++) {
                        // The getActivity check skips entries when the fragment has been detached
                        // before the profiles return.
                        if (TextUtils.equals(timUserProfile.getIdentifier(), conversationList.get(i).getIdentify()) && getActivity() != null) {
                            // Caches the profile under the user's identifier as
                            // "nickname,faceUrl"; for example, nickname "Ann" with face URL "u" is
                            // stored as "Ann,u".
                            PreferenceUtils.setParam(getActivity(), timUserProfile.getIdentifier(), timUserProfile.getNickName() + "," + timUserProfile.getFaceUrl());
                            conversationList.get(i).setNickName(timUserProfile.getNickName());
                            conversationList.get(i).setAvatarHead(timUserProfile.getFaceUrl());
                            adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        return list;
    }

    /**
     * 重新加载会话列表，返回值固定为0
     */
    private int getHuihuaMessageCount() {
        int size = 0;
        List<Conversation> conversationTemp = loadConversationsWithRecentChatIm();
        return size;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rebuilds the list from the SDK and clears the search box. If the box held
        // text, the watcher then sees it empty and calls refreshLogin.
        conversationList = setMessageList(loadConversationsWithRecentChatIm());
        adapter.refreshData(conversationList);
        etSearch.setText("");
    }

    public void refresh() {
        // The null check lets this be called before onCreateView has built the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Refreshes the profile of a single peer, and only for names that are not business types. One
     * profile request goes out for each SDK conversation whose peer equals name, and matching rows
     * get the new nickname and avatar and are cached in preferences.
     */
    public void refreshChat(String name) {
        BusinessType type = BusinessTypeUtil.businessTypeMap.get(name);
        if (type == null) {
            List<TIMConversation> conversations = TIMManagerExt.getInstance().getConversationList();
            for (int i = 0; i < conversations.size(); i++) {
                if (conversations.get(i).getPeer().equals(name)) {
                    List<String> list = new ArrayList<>();
                    list.add(name);
                    TIMFriendshipManager.getInstance().getUsersProfile(list, true, new TIMValueCallBack<List<TIMUserProfile>>() {
                        @Override
                        public void onError(int i, String s) {
                        }

                        @Override
                        public void onSuccess(List<TIMUserProfile> timUserProfiles) {
                            for (TIMUserProfile timUserProfile : timUserProfiles) {
                                for (int i = 0; i < conversationList.size(); i++) {
                                    if (TextUtils.equals(timUserProfile.getIdentifier(), conversationList.get(i).getIdentify())) {
                                        if (getActivity() != null) {
                                            PreferenceUtils.setParam(getActivity(), timUserProfile.getIdentifier(), timUserProfile.getNickName() + "," + timUserProfile.getFaceUrl());
                                            conversationList.get(i).setNickName(timUserProfile.getNickName());
                                            conversationList.get(i).setAvatarHead(timUserProfile.getFaceUrl());
                                            adapter.notifyDataSetChanged();
                                        }
                                    }
                                }
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Does nothing until the adapter exists. Clearing a non-empty search box makes the watcher
     * call refreshLogin once more; that second pass finds the box empty and stops there, so the
     * list is reloaded twice in that case.
     */
    public void refreshLogin() {
        if (adapter != null) {
            conversationList = setMessageList(loadConversationsWithRecentChatIm());
            adapter.refreshData(conversationList);
            if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                etSearch.setText("");
            }
            refreshUserStatus(conversationList);
        }
    }


    /**
     * Sends the identifiers as JSON {"userList":[...]} and copies each returned state onto every
     * conversation whose identifier equals its To_Account. The parameter shadows the field, so the
     * update lands on the list passed in, not on a later reload. Failures are ignored.
     */
    public void refreshUserStatus(final List<Conversation> conversationList) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < conversationList.size(); i++) {
            list.add(conversationList.get(i).getIdentify());
        }
        Map map = new HashMap();
        map.put("userList", list);
        new RestRequest.Builder<ChatUserStatusVO>()
                .url(ApiConstants.URL_USERS_STATUS)
                .paramJSON(map)
                .method(3)
                .clazz(ChatUserStatusVO.class)
                .flag(TAG)
                .setContext(getActivity())
                .build()
                .request(new RestCallback<ChatUserStatusVO>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(ChatUserStatusVO chatUserStatusVO) {
                        // isAdded guards the adapter call when the fragment has gone away before
                        // the response arrives.
                        if (isAdded()) {
                            Gson gson = new Gson();
                            // Logs the whole response as JSON.
                            Logger.i(gson.toJson(chatUserStatusVO));
                            for (int i = 0; i < conversationList.size(); i++) {
                                for (int j = 0; j < chatUserStatusVO.getData().size(); j++) {
                                    if (TextUtils.equals(conversationList.get(i).getIdentify(), chatUserStatusVO.getData().get(j).getTo_Account())) {
                                        conversationList.get(i).setUserStatus(chatUserStatusVO.getData().get(j).getState());
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }

                    @Override
                    public void onFinish(Object... params) {

                    }
                });
    }


    /**
     * 加载会话列表
     */
    private List<Conversation> loadConversationsWithRecentChatIm() {
        // Keeps a conversation only if it is not of System type and its peer has no non-empty
        // entry in businessTransMap, and wraps each survivor in NomalConversation. Nothing is
        // sorted here, so the order is the order the SDK returns.
        List<Conversation> conversationList = new LinkedList<>();
        List<TIMConversation> originConversations = TIMManagerExt.getInstance().getConversationList();
        List<TIMConversation> sortedConversations = new ArrayList<>();
        for (TIMConversation timConversation : originConversations) {
            if (timConversation.getType() != TIMConversationType.System && TextUtils.isEmpty(BusinessTransType.businessTransMap.get(timConversation.getPeer()))) {
                sortedConversations.add(timConversation);
            }
        }
        for (TIMConversation conversation1 : sortedConversations) {
            NomalConversation conversation = new NomalConversation(conversation1);
            conversationList.add(conversation);
        }
        return conversationList;
    }

    /**
     * 刷新会话
     */
    public void updateMessage(TIMMessage message) {
        // A null message only redraws the current rows.
        if (message == null) {
            adapter.notifyDataSetChanged();
            return;
        }
        // Reuses the existing entry that Conversation.equals matches, removing it so checkIsIm can
        // reinsert it with the new last message at its sorted position. A conversation not in the
        // list yet is added new. A business-type name is removed and not re-added.
        NomalConversation conversation = new NomalConversation(message.getConversation());
        Iterator<Conversation> listIterator = conversationList.iterator();
        while (listIterator.hasNext()) {
            Conversation c = listIterator.next();
            if (conversation.equals(c)) {
                conversation = (NomalConversation) c;
                listIterator.remove();
                break;
            }
        }
        conversation.setLastMessage(MessageFactory.getMessage(message));
        checkIsIm(conversation);

    }

    public void checkIsIm(NomalConversation conversation) {
        String businessType = conversation.getName();
        BusinessType type = BusinessTypeUtil.businessTypeMap.get(businessType);
        if (type == null) {
            // Only names with no BusinessType entry are inserted.
            conversationList.add(conversation);
        }
        // Reorders by Conversation's natural ordering before redrawing, so an updated conversation
        // moves to wherever its compareTo places it.
        Collections.sort(conversationList);
        refresh();
    }

    private void checkEmptyTip() {
        if (conversationList != null && conversationList.isEmpty()) {
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null until the view is recreated.
        ButterKnife.unbind(this);
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            // The clicked view's tag must hold the row position as an Integer, or the cast fails.
            int position = (int) v.getTag();
            Conversation conversation = adapter.getItem(position);
            // Deletes the C2C conversation named by getName from the SDK, then removes the row
            // locally and posts ChatConversationDeletedEvent so bus subscribers can react.
            TIMManagerExt.getInstance().deleteConversation(TIMConversationType.C2C, conversation.getName());
            adapter.deleteItem(position);
            BusProvider.getBus().post(new ChatConversationDeletedEvent());
        }


    };

}
