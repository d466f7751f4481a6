package net.velrotia.xmall.vo;

import net.velrotia.xmall.bean.User;

/**
 * Answer of the third-party sign-in check (WeChat, QQ, Alipay): the user when the third-party
 * account is bound (verifyStatus other than "unRelated"), else the third party's own details.
 */
public class OtherLoginResultVO extends BaseVO {
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
