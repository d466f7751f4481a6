package net.velrotia.xmall.bean;

/**
 * The chat connection's state as the main screen reports it: a status code and its message.
 */
public class HxConnectStatus {
    private int status;
    private String msg;

    public HxConnectStatus(int status, String msg) {
        this.status = status;
        this.msg = msg;
    }

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
