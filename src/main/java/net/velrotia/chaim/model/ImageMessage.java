package net.velrotia.chaim.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMImageElem;
import com.tencent.imsdk.TIMMessage;

/**
 * A picture message.
 */
public class ImageMessage extends Message {

    public ImageMessage(TIMMessage message) {
        this.message = message;
    }

    /**
     * A new picture message of the file at path; isOri: sent as the original picture (not
     * compressed).
     */
    public ImageMessage(String path, boolean isOri) {
        message = new TIMMessage();
        TIMImageElem elem = new TIMImageElem();
        elem.setPath(path);
        elem.setLevel(isOri ? 0 : 1);
        message.addElement(elem);
    }

    /** The picture's file path, "" when the message has none. */
    public String getPath() {
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMImageElem) {
                return ((TIMImageElem) elem).getPath();
            }
        }
        return "";
    }

    @Override
    public String getSummary() {
        return "[图片]";
    }
}
