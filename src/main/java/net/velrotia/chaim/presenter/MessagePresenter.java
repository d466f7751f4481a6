package net.velrotia.chaim.presenter;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMConversation;
import com.tencent.imsdk.TIMConversationType;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.message.TIMConversationExt;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageExt;

import net.velrotia.chaim.event.MessageEvent;
import net.velrotia.chaim.event.RefreshEvent;
import net.velrotia.chaim.viewfeatures.ChatCallback;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * Runs one conversation of the chat screen on the IM SDK: loads its history a page at a time,
 * sends messages (shown at once, marked failed if the send fails), passes arriving messages of
 * this conversation to the screen, keeps the draft and the read state.
 */
public class MessagePresenter implements Observer {

    private static final int PAGE_SIZE = 20;

    private final ChatCallback view;
    private final TIMConversation conversation;
    private boolean isGetingMessage = false;
    private int loadGeneration = 0;
    /** Set while the screen is paused: arriving messages are then not marked read. */
    public boolean paused;

    public MessagePresenter(ChatCallback view, String identify, TIMConversationType type) {
        this.view = view;
        this.conversation = TIMManager.getInstance().getConversation(type, identify);
    }

    /** Starts following the conversation: shows the draft and the latest page of messages. */
    public void start() {
        MessageEvent.getInstance().addObserver(this);
        RefreshEvent.getInstance().addObserver(this);
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (ext.hasDraft()) {
            view.onDraftChanged(ext.getDraft());
        }
        getMessage(null);
    }

    public void stop() {
        MessageEvent.getInstance().deleteObserver(this);
        RefreshEvent.getInstance().deleteObserver(this);
    }

    public void sendMessage(final TIMMessage message) {
        conversation.sendMessage(message, new TIMValueCallBack<TIMMessage>() {
            @Override
            public void onError(int code, String desc) {
                view.onSendMessageFail(code, desc, message);
            }

            @Override
            public void onSuccess(TIMMessage msg) {
                // the list shows it through the message event below; this only redraws
                MessageEvent.getInstance().onNewMessage(null);
            }
        });
        if (message.getConversation() != null) {
            // sent: shown here and in the conversation lists through the message event
            MessageEvent.getInstance().onNewMessage(message);
        } else {
            // not sent: shown here only, marked failed
            view.onNewMessage(message);
        }
    }

    public void sendImageMessage(TIMMessage message) {
        sendMessage(message);
    }

    public void revokeMessage(final TIMMessage message) {
        new TIMConversationExt(conversation).revokeMessage(message, new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
                view.showToast(desc);
            }

            @Override
            public void onSuccess() {
                view.onMessageLocatorChanged(new TIMMessageExt(message).getMessageLocator());
            }
        });
    }

    /** Marks every message of the conversation read. */
    public void readMessages() {
        new TIMConversationExt(conversation).setReadMessage(null, null);
    }

    /** Saves what is typed as the draft (null clears it). */
    public void saveDraft(TIMMessage message) {
        TIMConversationExt ext = new TIMConversationExt(conversation);
        if (message == null || message.getElementCount() == 0) {
            ext.setDraft(null);
            return;
        }
        TIMMessageDraft draft = new TIMMessageDraft();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            draft.addElem(elem);
        }
        ext.setDraft(draft);
    }

    /** Loads the page of messages older than message (the oldest shown). */
    public void loadMoreMessages(TIMMessage message) {
        getMessage(message);
    }

    private void getMessage(TIMMessage message) {
        if (isGetingMessage) {
            return;
        }
        isGetingMessage = true;
        final int generation = loadGeneration;
        new TIMConversationExt(conversation).getMessage(PAGE_SIZE, message, new TIMValueCallBack<List<TIMMessage>>() {
            @Override
            public void onError(int code, String desc) {
                if (generation == loadGeneration) {
                    isGetingMessage = false;
                }
            }

            @Override
            public void onSuccess(List<TIMMessage> messages) {
                if (generation != loadGeneration) {
                    return;
                }
                isGetingMessage = false;
                view.onMessagesLoaded(messages);
            }
        });
    }

    @Override
    public void update(Observable observable, Object data) {
        if (observable instanceof MessageEvent) {
            if (data instanceof TIMMessage || data == null) {
                TIMMessage msg = (TIMMessage) data;
                if (msg == null || (msg.getConversation() != null
                        && conversation.getPeer().equals(msg.getConversation().getPeer())
                        && conversation.getType() == msg.getConversation().getType())) {
                    view.onNewMessage(msg);
                    if (!paused) {
                        readMessages();
                    }
                }
            }
        } else if (observable instanceof RefreshEvent) {
            loadGeneration++;
            isGetingMessage = false;
            view.clearMessages();
            getMessage(null);
        }
    }
}
