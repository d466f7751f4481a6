/*
 * Wraps an SDK message with a sound element. A new message is built from a recording path and its
 * duration. Duration and path are read from the first sound element, defaulting to 0 and "" when
 * there is none. The summary is a fixed label.
 */
package net.velrotia.chaim.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMSoundElem;

/**
 * A voice message: a recording and its length in seconds.
 */
public class VoiceMessage extends Message {

    public VoiceMessage(TIMMessage message) {
        this.message = message;
    }

    public VoiceMessage(long duration, String path) {
        message = new TIMMessage();
        TIMSoundElem elem = new TIMSoundElem();
        elem.setPath(path);
        elem.setDuration(duration);
        message.addElement(elem);
    }

    /**
     * Returns the first sound element, or null; both getters depend on this null for their
     * defaults.
     */
    private TIMSoundElem soundElem() {
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMSoundElem) {
                return (TIMSoundElem) elem;
            }
        }
        return null;
    }

    /** Length in seconds. */
    public long getDuration() {
        TIMSoundElem elem = soundElem();
        // 0 when the message has no sound element, so the adapter still shows a length.
        return elem == null ? 0 : elem.getDuration();
    }

    public String getPath() {
        TIMSoundElem elem = soundElem();
        return elem == null ? "" : elem.getPath();
    }

    @Override
    public String getSummary() {
        return "[语音]";
    }
}
