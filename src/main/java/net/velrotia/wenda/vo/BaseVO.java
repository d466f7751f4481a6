package net.velrotia.wenda.vo;

/** The common part of every Q&A answer: whether the call succeeded and the message to show. */
public class BaseVO {
    private boolean success;
    private String msg;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
