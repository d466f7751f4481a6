package net.velrotia.xmall.vo;

/**
 * The common part of the server's answers: whether the call succeeded and the message to show;
 * each VO adds its own data.
 */
public class BaseVO {
    private boolean success;
    private String msg;
    /** Status code of the answer (200 when it went through). */
    private int status;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
