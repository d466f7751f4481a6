/*
 * Wraps an SDK message with a file element. A received message is wrapped as is; a new one is
 * built from a local path and named after the path's last segment. getFileName reads the first
 * file element, while the summary is a fixed label.
 */
package net.velrotia.chaim.model;

import com.tencent.imsdk.TIMElem;
import com.tencent.imsdk.TIMFileElem;
import com.tencent.imsdk.TIMMessage;

import java.io.File;

/**
 * A file message: a file sent with its name.
 */
public class FileMessage extends Message {

    public FileMessage(TIMMessage message) {
        this.message = message;
    }

    public FileMessage(String path) {
        message = new TIMMessage();
        TIMFileElem elem = new TIMFileElem();
        elem.setPath(path);
        // For example, a path ending in /docs/a.pdf gives the name a.pdf.
        elem.setFileName(new File(path).getName());
        message.addElement(elem);
    }

    /** Name of the file, "" when the message has none. */
    public String getFileName() {
        // Only the first file element counts; a message without one yields "".
        for (int i = 0; i < message.getElementCount(); i++) {
            TIMElem elem = message.getElement(i);
            if (elem instanceof TIMFileElem) {
                return ((TIMFileElem) elem).getFileName();
            }
        }
        return "";
    }

    @Override
    public String getSummary() {
        return "[文件]";
    }
}
