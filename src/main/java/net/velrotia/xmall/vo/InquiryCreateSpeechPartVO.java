/*
 * Mirrors a response with capitalized keys Status, Message and Content; the fields keep those
 * exact names. Status is a String although the listed value is 946, and Content is a plain list of
 * strings.
 */
package net.velrotia.xmall.vo;

import java.util.List;

/**
 *  语音识别件号
 */
public class InquiryCreateSpeechPartVO {

    /**
     * Status : 946
     * Message : 缺少车型名qq
     * Content : ["没事啊"]
     */

    private String Status;
    private String Message;
    private List<String> Content;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String Status) {
        this.Status = Status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public List<String> getContent() {
        return Content;
    }

    public void setContent(List<String> Content) {
        this.Content = Content;
    }
}
