package net.velrotia.xmall.vo;

import java.io.Serializable;

/**
 * 供应商联系电话: a contact name with the phone number to call
 */
public class ContactTel implements Serializable {
    private String username;
    private String userTel;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }
}
