package net.velrotia.chaim.viewfeatures;

import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.ext.message.TIMMessageDraft;
import com.tencent.imsdk.ext.message.TIMMessageLocator;

import java.util.List;

/**
 * The chat screen as its presenter ({@link net.velrotia.chaim.presenter.MessagePresenter}) and
 * its input panel ({@link ChatInput}) talk to it.
 */
public interface ChatCallback {

    // ---- from the presenter ----

    /** A message of this conversation arrived or was sent (null: redraw and scroll down). */
    void onNewMessage(TIMMessage message);

    /** A page of older messages, newest first. */
    void onMessagesLoaded(List<TIMMessage> messages);

    /** The message at locator changed (e.g. was revoked). */
    void onMessageLocatorChanged(TIMMessageLocator locator);

    void clearMessages();

    void onMessageSent(TIMMessage message);

    void onSendMessageFail(int code, String desc, TIMMessage message);

    /** The peer's status text (e.g. typing). */
    void onPeerStatusChanged(String status);

    void onChatTypeChecked();

    /** The draft saved for this conversation, to put back into the input. */
    void onDraftChanged(TIMMessageDraft draft);

    void onDraftCleared();

    void showToast(String msg);

    void refreshMessages();

    // ---- from the input panel ----

    void pickImages();

    void takePhoto();

    void sendText();

    void pickFile();

    void startVoiceRecording();

    void stopVoiceRecording();

    void onInputCleared();

    /** Calls the peer (its phone number). */
    void dialSupplier();

    /** Sends a nudge. */
    void sendTrembleMessage();

    /** Shows the common phrases to pick from. */
    void showPhrasePopup();
}
