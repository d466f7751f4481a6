package net.velrotia.chaim.model;

import com.tencent.imsdk.TIMCustomElem;
import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;
import com.tencent.imsdk.TIMTextElem;

/**
 * Makes the chat's Message for an SDK message, by the kind of its first element; null for a
 * message without elements or of a kind the chat does not show.
 */
public class MessageFactory {

    private MessageFactory() {
    }

    public static Message getMessage(TIMMessage message) {
        if (message == null || message.getElementCount() == 0) {
            return null;
        }
        TIMElem first = message.getElement(0);
        if (first instanceof TIMTextElem) {
            return new TextMessage(message);
        }
        if (first instanceof TIMCustomElem) {
            return new CustomMessage(message);
        }
        if (first instanceof TIMImageElem) {
            return new ImageMessage(message);
        }
        if (first instanceof TIMSoundElem) {
            return new VoiceMessage(message);
        }
        if (first instanceof TIMFileElem) {
            return new FileMessage(message);
        }
        return null;
    }
}
