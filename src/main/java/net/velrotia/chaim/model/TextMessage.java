/*
 * Wraps an SDK message made of text elements. A new message holds one element, with null text
 * stored as "". getText joins every text element in order, and the summary is that same text.
 */
package net.velrotia.chaim.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMMessage;
import com.tencent.imsdk.TIMTextElem;

/**
 * A text message: its text elements in order.
 */
public class TextMessage extends Message {

    public TextMessage(TIMMessage message) {
        this.message = message;
    }

    /** A new text message to send. */
    public TextMessage(CharSequence text) {
        message = new TIMMessage();
        TIMTextElem elem = new TIMTextElem();
        elem.setText(text == null ? "" : text.toString());
        message.addElement(elem);
    }

    public String getText() {
        // Elements of other kinds are skipped; a message without text elements yields "".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMTextElem) {
                sb.append(((TIMTextElem) elem).getText());
            }
        }
        return sb.toString();
    }

    @Override
    public String getSummary() {
        return getText();
    }
}
