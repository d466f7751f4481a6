package net.velrotia.xmall.vo;

/**
 * Answer of /im/horn/user/sign.jhtml: the user's IM signature (userSig) to log in to IM with.
 */
public class TencentSignVO extends BaseVO {
    private String data;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
