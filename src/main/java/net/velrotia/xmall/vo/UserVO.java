package net.velrotia.xmall.vo;

import net.velrotia.xmall.bean.User;

/**
 * Answer of log in (and of binding a third-party account): the signed-in user with its tokens.
 */
public class UserVO extends BaseVO {
    private User data;

    public User getData() {
        return data;
    }

    public void setData(User data) {
        this.data = data;
    }
}
