/*
 * Holds three string fields, Status, Message and Content, with plain getters and setters. Unlike
 * the other VOs here it does not extend BaseVO, and Content stays an unparsed String.
 */
package net.velrotia.xmall.vo;

public class BaseShenzhenEpcVO {
    private String Status;
    private String Message;
    private String Content;

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
